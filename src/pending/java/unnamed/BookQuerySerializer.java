package unnamed;

import kotlinx.serialization.KSerializer;

public final class BookQuerySerializer {
    /**
     * Returns the same generated serializer instance on every call.
     */
    public final KSerializer<BookQuery> serializer() {
        return BookQueryGeneratedSerializer.INSTANCE;
    }
}
