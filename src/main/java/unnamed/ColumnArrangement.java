package unnamed;

/** Compose's Arrangement.Horizontal: places sizes within totalSize in a layout direction. */
public interface ColumnArrangement {
    void arrangeByDirection(Density2 density, int totalSize, int[] sizes, androidx.compose.ui.unit.LayoutDirection layoutDirection, int[] outPositions);
}
