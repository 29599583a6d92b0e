/*
 * Holds a COMM frame's language, description and text, and compares and hashes frames by those
 * three strings.
 */
package unnamed;

import java.util.Objects;

public final class CommentFrame extends Id3Frame {
    public final String language;
    public final String description;
    public final String text;

    public CommentFrame(String language, String description, String text) {
        super("COMM");
        this.language = language;
        this.description = description;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Language and description are compared with equals and so are expected to be non-null,
        // while text may be null on either side.
        return obj != null && CommentFrame.class == obj.getClass() && this.description.equals(((CommentFrame) obj).description) && this.language.equals(((CommentFrame) obj).language) && Objects.equals(this.text, ((CommentFrame) obj).text);
    }

    @Override
    public final int hashCode() {
        // The hash starts at 527, folds in language and then description with multiplier 31, and
        // adds the hash of text last, or 0 when text is null.
        int result = ValueHelpers.combineStringHash(ValueHelpers.combineStringHash(527, 31, this.language), 31, this.description);
        String text = this.text;
        return result + (text != null ? text.hashCode() : 0);
    }

    @Override // unnamed.Id3Frame
    public final String toString() {
        return this.id + ": language=" + this.language + ", description=" + this.description + ", text=" + this.text;
    }
}
