package unnamed;

import kotlinx.serialization.KSerializer;

public final class SerializerHolder {
   /**
    * Returns the lazily created serializer kept on ReaderMode.
    */
   public final KSerializer<ReaderMode> serializer() {
      return (KSerializer) ReaderMode.cachedSerializer.getValue();
   }
}
