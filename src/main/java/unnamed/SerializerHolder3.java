/*
 * Supplies the shared YearMonthSerializer singleton as the serializer for SerializableYearMonth.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder3 {
    public final KSerializer<SerializableYearMonth> serializer() {
        return YearMonthSerializer.INSTANCE;
    }
}
