package unnamed;

/** Compose's Arrangement.Vertical: places sizes within totalSize. */
public interface ArrangementStrategy {
    float getDefaultValue();

    void arrangeSpaced(Density2 density, int totalSize, int[] sizes, int[] outPositions);
}
