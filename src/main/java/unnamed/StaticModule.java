package unnamed;

/** The shared module instance that AppFailure keeps; no caller reads members of it. */
public final class StaticModule {
}
