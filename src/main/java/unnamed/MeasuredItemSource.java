/*
 * Contract for an already-measured lazy-layout item: its sizes, lane, span, placeables, key and
 * index, plus position() to set offsets and getOffset(index) for a per-placeable offset.
 */
package unnamed;

import java.util.List;

public interface MeasuredItemSource {
    int getMainAxisSize();

    int getCrossAxisSize();

    int getLane();

    List getPlaceables();

    int getSpan();

    void position(int mainAxisOffset, int crossAxisOffset, int layoutSize);

    long getOffset(int index);

    int getIndex();

    Object getKey();

    int getMainAxisSizeWithSpacing();

    int getPlaceableCount();

    void markNonScrollable();
}
