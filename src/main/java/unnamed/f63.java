/*
 * Holds one j53 state, set at construction and never replaced.
 */
package unnamed;

public final class f63 {
    public final j53 i;

    public f63(j53 state) {
        this.i = state;
    }
}
