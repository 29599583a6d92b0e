/*
 * Base for media3 metadata decoders that parse a whole sample from a byte array. It checks the
 * input buffer, then hands it to the subclass's decodeBuffer.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;
import java.nio.ByteBuffer;

/** A media3 metadata decoder for sample data held whole in an array-backed buffer. */
public abstract class MetadataChunkDecoder implements MetadataDecoder {
    public abstract Metadata decodeBuffer(DecoderInputBuffer input, ByteBuffer buffer);

    @Override
    public final Metadata decode(MetadataInputBuffer inputBuffer) {
        // Throws if the input buffer has no data.
        ByteBuffer buffer = Assertions.checkNotNull(inputBuffer.data);
        // Lets subclasses index the backing array from zero; the check throws
        // IllegalArgumentException unless the buffer has an accessible array and starts at
        // position 0 with offset 0.
        Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
        return decodeBuffer(inputBuffer, buffer);
    }
}
