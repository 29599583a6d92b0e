package unnamed;

import android.os.Bundle;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.util.UUID;

/** A back-stack entry: its destination, its arguments, an id unique on the stack and its lifecycle. */
public class ListItem implements LifecycleOwner {
    public final NavNode destination;
    public final String id;
    /** The content key an animated host tells entries apart by: the id. */
    public final String item;
    public final EntryObservers observers = new EntryObservers(this);
    private final Bundle args;

    public ListItem(NavNode destination, Bundle args, String id) {
        this.destination = destination;
        this.args = args;
        this.id = id;
        this.item = id;
    }

    public ListItem(NavNode destination, Bundle args) {
        this(destination, args, UUID.randomUUID().toString());
    }

    @Override
    public Lifecycle getLifecycle() {
        return observers;
    }

    public String getKey() {
        return id;
    }

    /** A copy, so a screen cannot change the entry's own arguments. */
    public Bundle arguments() {
        return args == null ? null : new Bundle(args);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListItem && ((ListItem) other).id.equals(id) && ((ListItem) other).destination.equals(destination);
    }

    @Override
    public int hashCode() {
        return 31 * id.hashCode() + destination.hashCode();
    }
}
