package unnamed;

import android.util.SparseBooleanArray;

/** A set of integer flags, read in ascending order by index (media3 FlagSet). */
public final class CommandFlags {
    public final SparseBooleanArray entries;

    public CommandFlags(SparseBooleanArray entries) {
        this.entries = entries;
    }

    public boolean contains(int flag) {
        return entries.get(flag);
    }

    public int get(int index) {
        return entries.keyAt(index);
    }
}
