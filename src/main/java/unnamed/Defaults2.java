/*
 * Holds one shared DocumentImporter, created once with the byte 16.
 */
package unnamed;

public abstract class Defaults2 {
    public static final DocumentImporter DEFAULT = new DocumentImporter((byte) 16);
}
