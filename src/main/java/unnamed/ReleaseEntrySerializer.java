/*
 * kotlinx.serialization serializer for ReleaseEntry with seven required elements: key, title,
 * chapterUrl, chapterName, scanlator, date and sourceName. The element indices in the descriptor,
 * childSerializers, deserialize and serialize must stay in the same order. Decoding sets one bit
 * per element seen and fails unless all seven bits are set.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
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

public final class ReleaseEntrySerializer implements GeneratedSerializer {
   public static final ReleaseEntrySerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   static {
      ReleaseEntrySerializer serializer = new ReleaseEntrySerializer();
      INSTANCE = serializer;
      // Each addElement call passes false, so every element is required, including the nullable
      // scanlator.
      PluginGeneratedSerialDescriptor elements = new PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.manga.ReleaseEntry", serializer, 7);
      elements.addElement("key", false);
      elements.addElement("title", false);
      elements.addElement("chapterUrl", false);
      elements.addElement("chapterName", false);
      elements.addElement("scanlator", false);
      elements.addElement("date", false);
      elements.addElement("sourceName", false);
      descriptor = elements;
   }

   @Override
   public final KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      // Index order matches the descriptor; scanlator alone may be null, and date is a long.
      return new KSerializer[]{
         DownloadKeySerializer.INSTANCE,
         stringSerializer,
         stringSerializer,
         stringSerializer,
         BuiltinSerializersKt.getNullable(stringSerializer),
         LongSerializer.INSTANCE,
         stringSerializer
      };
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      // getClass on a null decoder throws NullPointerException before any decoding starts.
      decoder.getClass();
      SerialDescriptor descriptor = ReleaseEntrySerializer.descriptor;
      CompositeDecoder composite = decoder.beginStructure(descriptor);
      boolean sequential = composite.decodeSequentially();
      MangaKey key = null;
      String title = null;
      String chapterUrl = null;
      String chapterName = null;
      String scanlator = null;
      String sourceName = null;
      long date = 0L;
      int seenMask = 0;
      boolean reading = true;
      // In sequential mode the format promises every element in index order, so all seven are read
      // at once and marked seen.
      if (sequential) {
         key = (MangaKey)composite.decodeSerializableElement(descriptor, 0, DownloadKeySerializer.INSTANCE, null);
         title = composite.decodeStringElement(descriptor, 1);
         chapterUrl = composite.decodeStringElement(descriptor, 2);
         chapterName = composite.decodeStringElement(descriptor, 3);
         scanlator = (String)composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, null);
         date = composite.decodeLongElement(descriptor, 5);
         sourceName = composite.decodeStringElement(descriptor, 6);
         seenMask = 127;
      } else {
         while (reading) {
            // An index of -1 is CompositeDecoder.DECODE_DONE and ends the loop; fields may come in
            // any order, and a repeated field overwrites the earlier value.
            int index = composite.decodeElementIndex(descriptor);
            switch (index) {
               case -1:
                  reading = false;
                  break;
               case 0:
                  // The previously decoded key is passed as the old value, so a repeated key
                  // element can update it.
                  key = (MangaKey)composite.decodeSerializableElement(descriptor, 0, DownloadKeySerializer.INSTANCE, key);
                  seenMask |= 1;
                  break;
               case 1:
                  title = composite.decodeStringElement(descriptor, 1);
                  seenMask |= 2;
                  break;
               case 2:
                  chapterUrl = composite.decodeStringElement(descriptor, 2);
                  seenMask |= 4;
                  break;
               case 3:
                  chapterName = composite.decodeStringElement(descriptor, 3);
                  seenMask |= 8;
                  break;
               case 4:
                  scanlator = (String)composite.decodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, scanlator);
                  seenMask |= 16;
                  break;
               case 5:
                  date = composite.decodeLongElement(descriptor, 5);
                  seenMask |= 32;
                  break;
               case 6:
                  sourceName = composite.decodeStringElement(descriptor, 6);
                  seenMask |= 64;
                  break;
               // An index outside 0..6 is reported as an unknown field, and null is returned when
               // that call does not throw.
               default:
                  SerializationErrors.unknownField(index);
                  return null;
            }
         }
      }

      composite.endStructure(descriptor);
      // 127 is the seven bits 1 through 64 combined. For example, if scanlator never appeared, the
      // mask is 127 - 16 = 111 and a missing-field exception names it.
      if (seenMask != 127) {
         PluginExceptionsKt.throwMissingFieldException(seenMask, 127, descriptor);
      }
      return new ReleaseEntry(key, title, chapterUrl, chapterName, scanlator, date, sourceName);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      ReleaseEntry entry = (ReleaseEntry)value;
      encoder.getClass();
      // Both getClass calls reject a null encoder or entry before writing begins.
      entry.getClass();
      SerialDescriptor descriptor = ReleaseEntrySerializer.descriptor;
      CompositeEncoder composite = encoder.beginStructure(descriptor);
      composite.encodeSerializableElement(descriptor, 0, DownloadKeySerializer.INSTANCE, entry.getKey());
      composite.encodeStringElement(descriptor, 1, entry.getTitle());
      composite.encodeStringElement(descriptor, 2, entry.getChapterUrl());
      composite.encodeStringElement(descriptor, 3, entry.getChapterName());
      // Scanlator is written as nullable so that a null value round-trips; every other element is
      // written unconditionally in index order.
      composite.encodeNullableSerializableElement(descriptor, 4, StringSerializer.INSTANCE, entry.getScanlator());
      composite.encodeLongElement(descriptor, 5, entry.getDate());
      composite.encodeStringElement(descriptor, 6, entry.getSourceName());
      composite.endStructure(descriptor);
   }
}
