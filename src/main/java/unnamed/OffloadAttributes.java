package unnamed;

/** What the audio output supports in offload mode for one format (media3's AudioOffloadSupport). */
public final class OffloadAttributes {
    public final boolean isFormatSupported;
    public final boolean isGaplessSupported;
    public final boolean isSpeedChangeSupported;

    public OffloadAttributes(OffloadAttributesBuilder builder) {
        this.isFormatSupported = builder.primaryFormatSupported;
        this.isGaplessSupported = builder.secondaryAttrOne;
        this.isSpeedChangeSupported = builder.secondaryAttrTwo;
    }
}
