/*
 * Converts a MangaKey to and from a two-element kotlinx.serialization structure. One descriptor,
 * built once in the static initializer, is shared by both directions. serialize writes the long
 * and then the string. deserialize reads them in one fixed pass when the format decodes
 * sequentially. Otherwise it loops over element indices in whatever order the input gives, records
 * each element it has seen as a bit in a mask, and builds a key only when both bits are set.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Serializer for MangaKey with element 0 sourceId (long) and element 1 url (string).
 * childSerializers must keep this order.
 */
public final class DownloadKeySerializer implements GeneratedSerializer {
   public static final DownloadKeySerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   static {
	  DownloadKeySerializer that = new DownloadKeySerializer();
	  INSTANCE = that;
	  // Passing false to addElement marks each element as not optional, so the decoder demands
	  // both.
	  PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.manga.SeriesKey", that, 2);
	  generated.addElement("sourceId", false);
	  generated.addElement("url", false);
	  descriptor = generated;
   }

   @Override
   public final KSerializer[] childSerializers() {
	  return new KSerializer[]{LongSerializer.INSTANCE, StringSerializer.INSTANCE};
   }

   @Override
   public final Object deserialize(Decoder decoder) {
	  // Calling getClass works as a null check, so a null decoder throws here before any decoding
	  // starts.
	  decoder.getClass();
	  SerialDescriptor descriptor = DownloadKeySerializer.descriptor;
	  CompositeDecoder decoded = decoder.beginStructure(descriptor);
	  boolean active = true;
	  long sourceId = 0;
	  // Bit 1 records sourceId and bit 2 records url, so a value of 3 means both were read.
	  int field = 0;
	  String element = null;

	  if (decoded.decodeSequentially()) {
		 sourceId = decoded.decodeLongElement(descriptor, 0);
		 // Sequential decoding reads both elements in order, so the mask goes straight to 3.
		 field = 3;
		 element = decoded.decodeStringElement(descriptor, 1);
	  } else {
		 while (active) {
			// -1 marks the end of the structure and stops the loop. Any index other than 0 or 1 is
			// reported as unknown, and null is returned.
			int element2 = decoded.decodeElementIndex(descriptor);
			if (element2 != -1) {
			   if (element2 != 0) {
				  if (element2 != 1) {
					 SerializationErrors.unknownField(element2);
					 return null;
				  }

				  element = decoded.decodeStringElement(descriptor, 1);
				  field |= 2;
			   }
			   else {
				  sourceId = decoded.decodeLongElement(descriptor, 0);
				  field |= 1;
			   }
			}
			else {
			   active = false;
			}
		 }
	  }

	  decoded.endStructure(descriptor);
	  // Both elements are required.
	  if (field != 3) {
		 // For example, if only url was present the mask is 2, and sourceId is reported as
		 // missing.
		 PluginExceptionsKt.throwMissingFieldException(field, 3, descriptor);
	  }
	  return new MangaKey(sourceId, element);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
	  return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
	  MangaKey key = (MangaKey) value;
	  // These getClass calls throw if the encoder or the key is null, before anything is written.
	  encoder.getClass();
	  key.getClass();
	  SerialDescriptor descriptor = DownloadKeySerializer.descriptor;
	  CompositeEncoder output = encoder.beginStructure(descriptor);
	  output.encodeLongElement(descriptor, 0, key.getSourceId());
	  output.encodeStringElement(descriptor, 1, key.getUrl());
	  output.endStructure(descriptor);
   }
}
