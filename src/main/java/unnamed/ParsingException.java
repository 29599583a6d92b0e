/*
 * A container parse exception built from a message alone, with the other superclass arguments
 * fixed.
 */
package unnamed;

public final class ParsingException
        extends ContainerParseException {
    public ParsingException(String str) {
        super(str, null, false, 1);
    }
}
