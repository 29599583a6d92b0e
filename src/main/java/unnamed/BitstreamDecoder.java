/*
 * Decodes a metadata chunk in one of two layouts, chosen by kind. Kind 0 parses a bit-packed
 * table. Each entry in it joins a prefix from a tag-2 descriptor with a suffix from a tag-21
 * descriptor into a DescriptorEntry. It returns null when the first byte isn't 116 or when no
 * entry has both parts. Any other kind reads two strings, two longs and the remaining bytes
 * through ChunkPayload into one MessageEntry.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.ParsableBitArray;
import androidx.media3.decoder.DecoderInputBuffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

public final class BitstreamDecoder extends MetadataChunkDecoder {
    public final byte kind;

    public BitstreamDecoder(byte kind) {
        this.kind = kind;
    }

    @Override // unnamed.DrawInvalidator
    public final Metadata decodeBuffer(DecoderInputBuffer input, ByteBuffer byteBuffer) {
        switch (kind) {
            case 0:
                // The bit reader below starts at index 0 of the backing array whatever the
                // buffer's position is, so this get() does not advance it.
                if (byteBuffer.get() != 116) {
                    return null;
                }
                byte[] bytes = byteBuffer.array();
                int limit = byteBuffer.limit();
                ParsableBitArray reader = new ParsableBitArray(bytes, limit);
                reader.skipBits(12);
                int sectionLength = reader.readBits(12);
                // After 24 bits the reader sits at byte 3, so a sectionLength of 100 gives a
                // sectionEnd of 103.
                int sectionEnd = reader.getBytePosition() + sectionLength;
                reader.skipBits(44);
                int infoLength = reader.readBits(12);
                reader.skipBytes(infoLength);
                reader.skipBits(16);
                ArrayList arrayList = new ArrayList();
                // The section's last 4 bytes are left out of the entry loop: with a sectionEnd of
                // 103, entries are read only while the position is below 99.
                int loopEnd = sectionEnd - 4;
                while (reader.getBytePosition() < loopEnd) {
                    reader.skipBits(48);
                    int entryId = reader.readBits(8);
                    reader.skipBits(4);
                    int descriptorsLength = reader.readBits(12);
                    int descriptorsEnd = reader.getBytePosition() + descriptorsLength;
                    String prefix = null;
                    String suffix = null;
                    while (reader.getBytePosition() < descriptorsEnd) {
                        int tag = reader.readBits(8);
                        int length = reader.readBits(8);
                        int descriptorEnd = reader.getBytePosition() + length;
                        if (tag == 2) {
                            int protocolId = reader.readBits(16);
                            reader.skipBits(8);
                            if (protocolId == 3) {
                                // Each prefix found overwrites the previous one, so only the last
                                // one in the descriptor is kept; the length-prefixed runs counted
                                // after each prefix are skipped.
                                while (reader.getBytePosition() < descriptorEnd) {
                                    int prefixLength = reader.readBits(8);
                                    Charset charset = StandardCharsets.US_ASCII;
                                    byte[] prefixBytes = new byte[prefixLength];
                                    reader.readBytes(prefixBytes, 0, prefixLength);
                                    prefix = new String(prefixBytes, charset);
                                    int skipCount = reader.readBits(8);
                                    for (int i2 = 0; i2 < skipCount; i2++) {
                                        reader.skipBytes(reader.readBits(8));
                                    }
                                }
                            }
                        } else if (tag == 21) {
                            Charset charset2 = StandardCharsets.US_ASCII;
                            byte[] suffixBytes = new byte[length];
                            reader.readBytes(suffixBytes, 0, length);
                            suffix = new String(suffixBytes, charset2);
                        }
                        // Seeking to descriptorEnd skips unknown tags and any bytes a known tag
                        // left unread, so the next tag is read from the right place.
                        reader.setPosition(descriptorEnd * 8);
                    }
                    reader.setPosition(descriptorsEnd * 8);
                    if (prefix != null && suffix != null) {
                        arrayList.add(new DescriptorEntry(entryId, prefix.concat(suffix)));
                    }
                }
                if (arrayList.isEmpty()) {
                    return null;
                }
                return new Metadata(arrayList);
            default:
                ChunkPayload payload = new ChunkPayload(byteBuffer.array(), byteBuffer.limit());
                String first = payload.readString();
                // getClass() throws NullPointerException if readString returned null, which ends
                // the decode here.
                first.getClass();
                String second = payload.readString();
                second.getClass();
                long firstNumber = payload.readLong();
                long secondNumber = payload.readLong();
                // Everything from the payload's current position to its limit becomes the entry's
                // trailing bytes.
                byte[] rest = Arrays.copyOfRange(payload.data, payload.position, payload.limit);
                VideoEffect[] entries = {new MessageEntry(first, second, firstNumber, secondNumber, rest)};
                return new Metadata(entries);
        }
    }
}
