/*
 * Base VideoEffect that holds a string and returns it from toString.
 */
package unnamed;

public abstract class TextValue implements VideoEffect {
    public final String text;

    public TextValue(final String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
