/*
 * Holds an in-stream event message and gives it value equality over all five fields. The payload
 * is compared by its contents, not by reference.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/** An in-stream event message: scheme, value, duration, id and its payload bytes. */
public final class MessageEntry implements VideoEffect {
    public final String schemeIdUri;
    public final String value;
    public final long durationMs;
    public final long id;
    public final byte[] messageData;

    public MessageEntry(String schemeIdUri, String value, long durationMs, long id, byte[] messageData) {
        this.schemeIdUri = schemeIdUri;
        this.value = value;
        this.durationMs = durationMs;
        this.id = id;
        // The array is stored as given, so later changes to its bytes change equals and hashCode.
        this.messageData = messageData;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof MessageEntry)) {
            return false;
        }
        MessageEntry entry = (MessageEntry) other;
        // Arrays.equals compares the payload byte by byte, so two entries holding different arrays
        // with the same bytes are equal; two null payloads are also equal.
        return durationMs == entry.durationMs && id == entry.id && Objects.equals(schemeIdUri, entry.schemeIdUri)
                && Objects.equals(value, entry.value) && Arrays.equals(messageData, entry.messageData);
    }

    @Override
    public int hashCode() {
        // Hashes the payload by its contents, which keeps hashCode consistent with equals.
        return Objects.hash(schemeIdUri, value, durationMs, id) * 31 + Arrays.hashCode(messageData);
    }

    @Override
    public String toString() {
        // The payload bytes are left out of the text.
        return "EMSG: scheme=" + schemeIdUri + ", id=" + id + ", durationMs=" + durationMs + ", value=" + value;
    }
}
