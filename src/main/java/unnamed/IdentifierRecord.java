/*
 * Holds a UUID, flags narrowed to a short, a byte payload and related UUIDs; the arrays are stored
 * as given.
 */
package unnamed;

import java.util.UUID;

public final class IdentifierRecord {
    public final UUID id;
    public final short flags;
    public final byte[] payload;
    public final UUID[] relatedIds;

    public IdentifierRecord(UUID id, int flags, byte[] payload, UUID[] relatedIds) {
        this.id = id;
        this.flags = (short)flags;
        this.payload = payload;
        this.relatedIds = relatedIds;
    }
}
