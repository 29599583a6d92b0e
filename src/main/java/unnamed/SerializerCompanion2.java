/*
 * Supplies FontFamilySerializer.INSTANCE as the serializer for SlideData.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerCompanion2 {

    public final KSerializer<SlideData> serializer() {
        return FontFamilySerializer.INSTANCE;
    }
}
