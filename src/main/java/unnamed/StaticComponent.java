package unnamed;

/** The shared component instance that AppFailure keeps; no caller reads members of it. */
public final class StaticComponent {
}
