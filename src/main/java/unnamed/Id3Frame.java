package unnamed;

/** Base of the ID3 frames read here; media3's Id3Frame keeps the frame id. */
public abstract class Id3Frame extends androidx.media3.extractor.metadata.id3.Id3Frame {
    protected Id3Frame(String id) {
        super(id);
    }
}
