/*
 * Returns the kotlinx.serialization serializer of ReadingMode, taken from its companion.
 */
package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
   public final KSerializer<ReadingMode> serializer() {
      return ReadingMode.Companion.serializer();
   }
}
