package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateListKt;

/** Reads of Compose's snapshot list that its own iterator makes (the modification count is internal to Kotlin). */
public final class StateListSupport {
    private StateListSupport() {}

    public static int modificationCount(SnapshotStateList<?> list) {
        return SnapshotStateListKt.withCurrent(list, record -> record.getModification$runtime());
    }

    public static void checkIndex(int index, int size) {
        if (index < 0 || index >= size) throw new IndexOutOfBoundsException("index (" + index + ") is out of bound of [0, " + size + ")");
    }
}
