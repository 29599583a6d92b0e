package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import java.util.List;

/** Keeps a list to the entries started on screen: in on start, out on stop; under inspection always in. */
public final class Observer implements LifecycleEventObserver {
    private final boolean inspecting;
    private final List visible;
    private final ListItem entry;

    public Observer(boolean inspecting, List visible, ListItem entry) {
        this.inspecting = inspecting;
        this.visible = visible;
        this.entry = entry;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (inspecting && !visible.contains(entry)) visible.add(entry);
        if (event == Lifecycle.Event.ON_START && !visible.contains(entry)) visible.add(entry);
        if (event == Lifecycle.Event.ON_STOP) visible.remove(entry);
    }
}
