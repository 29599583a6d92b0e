package unnamed;

/** Builds window insets type by type (core's WindowInsetsCompat.BuilderImpl); one subclass per platform level. */
public abstract class InsetsBuilder {
    public abstract void setInsets(int type, Bounds bounds);

    public abstract WindowInsetsCompat build();

    /** Sets the insets of the types in type. */
    public void set(int type, Bounds bounds) {
        setInsets(type, bounds);
    }
}
