package unnamed;

/** A field container that a parse can copy before it tries one of several branches. */
public interface CopyableFields {
    Object copy();
}
