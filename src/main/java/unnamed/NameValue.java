/*
 * Mutable name and value string pair, both null until they are set.
 */
package unnamed;

public final class NameValue {
    public String name;
    public String value;
}
