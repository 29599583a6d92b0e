/*
 * Declares a single abstract method that returns the implementer's String label.
 */
package unnamed;

public interface Labeled {
    public abstract String getLabel();
}
