package unnamed;

/** An ID3 frame as the PRIV frame names its base; the same frame base as Id3Frame. */
public abstract class MetadataFrame extends Id3Frame {
    protected MetadataFrame(String id) {
        super(id);
    }
}
