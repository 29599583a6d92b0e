/*
 * Immutable key and value string pair; a null for either makes the constructor throw
 * NullPointerException.
 */
package unnamed;

public final class NamePair {
    public final String key;
    public final String value;

    public NamePair(String str, String str2) {
        str.getClass();
        str2.getClass();
        this.key = str;
        this.value = str2;
    }
}
