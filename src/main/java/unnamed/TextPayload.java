/*
 * Serializable text and label pair built from a presence bitmask. Bit 0 keeps text, otherwise text
 * is an empty string. Bit 1 keeps label, otherwise label is null.
 */
package unnamed;

import kotlinx.serialization.Serializable;

@Serializable
public final class TextPayload {
    public static final MetadataCompanion Companion;
    public final String text;
    public final String label;

    public TextPayload(final int mask, final String text, final String label) {
        // Mask 1 keeps text and sets label to null; mask 3 keeps both.
        this.text = ((mask & 0x1) == 0x0) ? "" : text;
        if ((mask & 0x2) == 0x0) {
            this.label = null;
            return;
        }
        this.label = label;
    }

    static {
        Companion = new MetadataCompanion();
    }
}
