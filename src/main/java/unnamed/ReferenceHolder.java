/*
 * Base type that keeps one object reference fixed at construction.
 */
package unnamed;

public abstract class ReferenceHolder {
    public final Object referent;

    public ReferenceHolder(Object referent) {
        this.referent = referent;
    }
}
