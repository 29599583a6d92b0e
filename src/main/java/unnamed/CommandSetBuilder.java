/*
 * Gathers command ids and snapshots them into a CommandSet.
 */
package unnamed;

import android.util.SparseBooleanArray;

/** Collects commands into a CommandSet. */
public final class CommandSetBuilder {
    private final SparseBooleanArray entries = new SparseBooleanArray();

    public CommandSetBuilder add(int command) {
        // Adding the same command twice keeps one true entry.
        entries.append(command, true);
        return this;
    }

    public CommandSet build() {
        // A copy, so later add calls leave sets already built unchanged.
        return new CommandSet(new CommandFlags(entries.clone()));
    }
}
