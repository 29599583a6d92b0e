/*
 * Declares a rate, a position in microseconds and a BrushType snapshot.
 */
package unnamed;

public interface AlphaProvider {
    float getRate();
    long getPositionUs();
    BrushType getSnapshot();
}
