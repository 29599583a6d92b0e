package unnamed;

import android.util.SparseBooleanArray;

/** The player commands available to a controller (media3 Player.Commands). */
public final class CommandSet {
    public static final CommandSet EMPTY = new CommandSet(new CommandFlags(new SparseBooleanArray()));
    public final CommandFlags flags;

    public CommandSet(CommandFlags flags) {
        this.flags = flags;
    }

    public boolean contains(int command) {
        return flags.contains(command);
    }
}
