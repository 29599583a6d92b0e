/*
 * Converts ChapterEntry to and from any kotlinx.serialization format as a structure of 13 indexed
 * elements, described by one descriptor built in the static block. serialize always writes url and
 * name and writes the other eleven elements only when they differ from their defaults or the
 * format asks for defaults. deserialize reads the elements either in fixed order or by index,
 * records which indices arrived in a bit mask, and fills absent ones with the same defaults. The
 * element indices, the childSerializers array and the addElement order must stay aligned, because
 * every method addresses elements by number.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class ChapterEntrySerializer implements GeneratedSerializer {
   /**
    * The single shared instance, created in the static block before the descriptor that refers to
    * it.
    */
   public static final ChapterEntrySerializer INSTANCE;
   private static final SerialDescriptor descriptor;

   @Override
   public KSerializer[] childSerializers() {
      StringSerializer stringSerializer = StringSerializer.INSTANCE;
      LongSerializer longSerializer = LongSerializer.INSTANCE;
      KSerializer nullableString = BuiltinSerializersKt.getNullable(stringSerializer);
      KSerializer nullableLong = BuiltinSerializersKt.getNullable(longSerializer);
      return new KSerializer[]{stringSerializer, stringSerializer, FloatSerializer.INSTANCE, longSerializer, nullableString, BooleanSerializer.INSTANCE, BooleanSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, longSerializer, nullableLong, longSerializer, IntSerializer.INSTANCE};
   }

   @Override
   public Object deserialize(Decoder decoder) {
      SerialDescriptor desc = this.getDescriptor();
      CompositeDecoder composite = decoder.beginStructure(desc);
      // serverId starts as null outside the branches because the loop passes its current value to
      // the nullable decoder as the previous value.
      Long serverId = null;
      String url;
      String name;
      float number;
      long date;
      String scanlator;
      boolean read;
      boolean bookmark;
      int lastPage;
      int pageCount;
      long updatedAt;
      long serverRevision;
      int sourceOrder;
      // bit n set when element n was present
      int seenMask;
      // A format that decodes sequentially delivers all 13 elements in index order, so each is
      // read directly and the mask becomes 8191, the low 13 bits all set.
      if (composite.decodeSequentially()) {
         url = composite.decodeStringElement(desc, 0);
         name = composite.decodeStringElement(desc, 1);
         number = composite.decodeFloatElement(desc, 2);
         date = composite.decodeLongElement(desc, 3);
         scanlator = (String)composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, (Object)null);
         read = composite.decodeBooleanElement(desc, 5);
         bookmark = composite.decodeBooleanElement(desc, 6);
         lastPage = composite.decodeIntElement(desc, 7);
         pageCount = composite.decodeIntElement(desc, 8);
         updatedAt = composite.decodeLongElement(desc, 9);
         serverId = (Long)composite.decodeNullableSerializableElement(desc, 10, LongSerializer.INSTANCE, (Object)null);
         serverRevision = composite.decodeLongElement(desc, 11);
         sourceOrder = composite.decodeIntElement(desc, 12);
         seenMask = 8191;
      } else {
         // Start values for elements that never arrive; number begins at 0 but is replaced by -1
         // below if bit 2 stays clear.
         serverRevision = 0L;
         name = null;
         boolean reading = true;
         seenMask = 0;
         sourceOrder = 0;
         lastPage = 0;
         bookmark = false;
         read = false;
         pageCount = 0;
         number = 0.0F;
         date = 0L;
         updatedAt = 0L;
         scanlator = null;
         url = null;

         // Reads elements in whatever order the format yields them until decodeElementIndex
         // returns -1; a repeated index overwrites the earlier value.
         while(reading) {
            int index = composite.decodeElementIndex(desc);
            switch(index) {
            case -1:
               reading = false;
               break;
            case 0:
               url = composite.decodeStringElement(desc, 0);
               seenMask |= 1;
               break;
            case 1:
               name = composite.decodeStringElement(desc, 1);
               seenMask |= 2;
               break;
            case 2:
               number = composite.decodeFloatElement(desc, 2);
               seenMask |= 4;
               break;
            case 3:
               date = composite.decodeLongElement(desc, 3);
               seenMask |= 8;
               break;
            case 4:
               // The scanlator decoded so far is passed as the previous value for this element.
               scanlator = (String)composite.decodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, scanlator);
               seenMask |= 16;
               break;
            case 5:
               read = composite.decodeBooleanElement(desc, 5);
               seenMask |= 32;
               break;
            case 6:
               bookmark = composite.decodeBooleanElement(desc, 6);
               seenMask |= 64;
               break;
            case 7:
               lastPage = composite.decodeIntElement(desc, 7);
               seenMask |= 128;
               break;
            case 8:
               pageCount = composite.decodeIntElement(desc, 8);
               seenMask |= 256;
               break;
            case 9:
               updatedAt = composite.decodeLongElement(desc, 9);
               seenMask |= 512;
               break;
            case 10:
               serverId = (Long)composite.decodeNullableSerializableElement(desc, 10, LongSerializer.INSTANCE, serverId);
               seenMask |= 1024;
               break;
            case 11:
               serverRevision = composite.decodeLongElement(desc, 11);
               seenMask |= 2048;
               break;
            case 12:
               sourceOrder = composite.decodeIntElement(desc, 12);
               seenMask |= 4096;
               break;
            default:
               // An index outside 0..12 is handed to SerializationErrors.unknownField, and
               // decoding then returns null without reaching endStructure.
               SerializationErrors.unknownField(index);
               return null;
            }
         }
      }

      // endStructure runs before the required-field check, so a missing url or name is reported
      // after the structure is closed.
      composite.endStructure(desc);
      // url and name are required (added as non-optional); an absent number keeps its -1 default.
      if ((seenMask & 3) != 3) {
         // Example: if only url was seen, the mask is 1 and 1 & 3 = 1, so the exception is raised
         // with mask 1, required mask 3 and the descriptor.
         PluginExceptionsKt.throwMissingFieldException(seenMask, 3, desc);
      }
      // Absent elements other than number keep the start values set above, which equal the
      // defaults that serialize leaves out.
      return new ChapterEntry(url, name, (seenMask & 4) != 0 ? number : -1.0F, date, scanlator, read, bookmark, lastPage, pageCount, updatedAt, serverId, serverRevision, sourceOrder);
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      ChapterEntry entry = (ChapterEntry)value;
      SerialDescriptor desc = this.getDescriptor();
      CompositeEncoder composite = encoder.beginStructure(desc);
      // read and bookmark are fetched once and serve both as the condition and as the written
      // value.
      boolean read = entry.getRead();
      boolean bookmark = entry.getBookmark();
      composite.encodeStringElement(desc, 0, entry.getUrl());
      composite.encodeStringElement(desc, 1, entry.getName());
      // Each optional element is written when the format wants defaults or when its value differs
      // from the default the decoder restores: -1 for number, 0 for the numeric fields, false for
      // the flags and null for scanlator and serverId. Changing a default on one side only would
      // alter values across a round trip.
      if (composite.shouldEncodeElementDefault(desc, 2) || entry.getNumber() != -1.0F) {
         composite.encodeFloatElement(desc, 2, entry.getNumber());
      }

      if (composite.shouldEncodeElementDefault(desc, 3) || entry.getDate() != 0L) {
         composite.encodeLongElement(desc, 3, entry.getDate());
      }

      if (composite.shouldEncodeElementDefault(desc, 4) || entry.getScanlator() != null) {
         composite.encodeNullableSerializableElement(desc, 4, StringSerializer.INSTANCE, entry.getScanlator());
      }

      if (composite.shouldEncodeElementDefault(desc, 5) || read) {
         composite.encodeBooleanElement(desc, 5, read);
      }

      if (composite.shouldEncodeElementDefault(desc, 6) || bookmark) {
         composite.encodeBooleanElement(desc, 6, bookmark);
      }

      if (composite.shouldEncodeElementDefault(desc, 7) || entry.getLastPage() != 0) {
         composite.encodeIntElement(desc, 7, entry.getLastPage());
      }

      if (composite.shouldEncodeElementDefault(desc, 8) || entry.getPageCount() != 0) {
         composite.encodeIntElement(desc, 8, entry.getPageCount());
      }

      if (composite.shouldEncodeElementDefault(desc, 9) || entry.getUpdatedAt() != 0L) {
         composite.encodeLongElement(desc, 9, entry.getUpdatedAt());
      }

      if (composite.shouldEncodeElementDefault(desc, 10) || entry.getServerId() != null) {
         composite.encodeNullableSerializableElement(desc, 10, LongSerializer.INSTANCE, entry.getServerId());
      }

      if (composite.shouldEncodeElementDefault(desc, 11) || entry.getServerRevision() != 0L) {
         composite.encodeLongElement(desc, 11, entry.getServerRevision());
      }

      if (composite.shouldEncodeElementDefault(desc, 12) || entry.getSourceOrder() != 0) {
         composite.encodeIntElement(desc, 12, entry.getSourceOrder());
      }

      composite.endStructure(desc);
   }

   static {
      ChapterEntrySerializer instance = new ChapterEntrySerializer();
      INSTANCE = instance;
      // 13 is the element count; it must match the elements added below and the indices used in
      // serialize and deserialize.
      PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.manga.ChapterEntry", (GeneratedSerializer)instance, 13);
      // The second argument marks an element optional; url and name are the only required ones,
      // which is what mask 3 in deserialize checks.
      generated.addElement("url", false);
      generated.addElement("name", false);
      generated.addElement("number", true);
      generated.addElement("date", true);
      generated.addElement("scanlator", true);
      generated.addElement("read", true);
      generated.addElement("bookmark", true);
      generated.addElement("lastPage", true);
      generated.addElement("pageCount", true);
      generated.addElement("updatedAt", true);
      generated.addElement("serverId", true);
      generated.addElement("serverRevision", true);
      generated.addElement("sourceOrder", true);
      descriptor = (SerialDescriptor)generated;
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return descriptor;
   }
}
