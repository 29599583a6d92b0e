package unnamed;

/** A chip's look as the chip column reads it: its background colour (packed Compose colour). */
public final class ChipStyle {
    public final long color;

    public ChipStyle(long color) {
        this.color = color;
    }
}
