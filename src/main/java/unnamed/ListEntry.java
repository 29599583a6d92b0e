package unnamed;

/** An entry of a list, handed on unchanged by DispatchFunction kind 21. */
public final class ListEntry {
}
