/*
 * Tokenizer helpers for CSS text held in a ChunkPayload byte buffer, plus patterns for voice
 * selectors and font sizes. parseNextToken skips whitespace and comments, then returns either an
 * identifier or a single other character, moving the buffer's position past what it returns. The
 * caller passes in the StringBuilder, and each identifier parse clears it, so one builder can be
 * reused across calls.
 */
package unnamed;

import java.util.regex.Pattern;

public final class WebvttCssParser {

    /**
     * Captures in group 1 the quoted name of a selector such as [voice="narrator"].
     */
    public static final Pattern VOICE_NAME_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Splits a size into number and unit: "1.5em" gives "1.5" and "em", and ".5px" also matches,
     * while "1.px" does not.
     */
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");

    public final ChunkPayload buffer = new ChunkPayload();

    public final StringBuilder stringBuilder = new StringBuilder();

    /**
     * Reads letters, digits and '#', '-', '.', '_' from the current position up to the limit; for
     * example, "p.note{" gives "p.note" and leaves the position at '{'. An empty result means the
     * first character is none of these.
     */
    public static String parseIdentifier(ChunkPayload parsableByteArray, StringBuilder builder) {
        boolean inLevel = false;
        builder.setLength(0);
        int position = parsableByteArray.position;
        int limit = parsableByteArray.limit;
        while (position < limit && !inLevel) {
            char charAt = (char) parsableByteArray.data[position];
            if ((charAt < 'A' || charAt > 'Z') && ((charAt < 'a' || charAt > 'z') && ((charAt < '0' || charAt > '9') && charAt != '#' && charAt != '-' && charAt != '.' && charAt != '_'))) {
                inLevel = true;
            } else {
                position++;
                builder.append(charAt);
            }
        }
        // Advances the buffer by the number of characters consumed.
        parsableByteArray.skip(position - parsableByteArray.position);
        return builder.toString();
    }

    public static String parseNextToken(ChunkPayload parsableByteArray, StringBuilder builder) {
        skipWhitespaceAndComments(parsableByteArray);
        // null signals the end of input.
        if (parsableByteArray.remaining() == 0) {
            return null;
        }
        String identifier = parseIdentifier(parsableByteArray, builder);
        if (!identifier.isEmpty()) {
            return identifier;
        }
        // Any other character is consumed and returned alone, such as '{' or ':'.
        return "" + ((char) parsableByteArray.read());
    }

    public static void skipWhitespaceAndComments(ChunkPayload parsableByteArray) {
        boolean skipped = true;
        // Loops until a character is neither whitespace nor the start of a comment, or until the
        // input is used up.
        while (parsableByteArray.remaining() > 0 && skipped) {
            int position = parsableByteArray.position;
            byte[] data = parsableByteArray.data;
            char charAt = (char) data[position];
            if (charAt == '\t' || charAt == '\n' || charAt == '\f' || charAt == '\r' || charAt == ' ') {
                parsableByteArray.skip(1);
            } else {
                int limit = parsableByteArray.limit;
                int commentBody = position + 2;
                // 47 and 42 are the bytes '/' and '*', and both must lie before the limit.
                if (commentBody <= limit && data[position] == 47 && data[position + 1] == 42) {
                    // Skip a "/* ... */" block; an unterminated one runs to the limit
                    int cursor = commentBody;
                    while (true) {
                        int next = cursor + 1;
                        if (next >= limit) {
                            break;
                        } else if (((char) data[cursor]) == '*' && ((char) data[next]) == '/') {
                            cursor += 2;
                            limit = cursor;
                        } else {
                            cursor = next;
                        }
                    }
                    parsableByteArray.skip(limit - parsableByteArray.position);
                } else {
                    skipped = false;
                }
            }
        }
    }
}
