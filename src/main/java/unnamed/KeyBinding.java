/*
 * Immutable holder of a text, a symbol, a shift byte and an index; the three-argument constructor
 * sets the index to -1.
 */
package unnamed;

public final class KeyBinding {
    public final String text;
    public final char symbol;
    public final byte shift;
    public final int index;

    public KeyBinding(String text, int symbol, int shift) {
        this.text = text;
        this.symbol = (char) symbol;
        // Only the low 8 bits survive the cast, so a shift of 300 is stored as 44.
        this.shift = (byte) shift;
        this.index = -1;
    }

    public KeyBinding(String text, int symbol, int shift, int index) {
        this.text = text;
        this.symbol = (char) symbol;
        this.shift = (byte) shift;
        this.index = index;
    }
}
