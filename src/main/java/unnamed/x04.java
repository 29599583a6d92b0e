package unnamed;

public final class x04 {
}
