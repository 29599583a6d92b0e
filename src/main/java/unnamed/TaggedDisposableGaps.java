package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** A listener held in an Owner's registry. */
interface Listener2 {
}

/** The listeners an Owner holds; TaggedDisposable's kind 2 unregisters one. */
final class ListenerSet2 {
    private final Set<Listener2> listeners = new CopyOnWriteArraySet<>();

    void register(Listener2 listener) {
        listeners.add(listener);
    }

    void unregister(Listener2 listener) {
        listeners.remove(listener);
    }
}

final class Owner {
    final ListenerSet2 registry = new ListenerSet2();
}

/** Keys in use by composed content; TaggedDisposable's kind 3 releases one when its content leaves. */
final class KeyTracker {
    private final Set<Object> held = new HashSet<>();

    synchronized void hold(Object key) {
        held.add(key);
    }

    synchronized void release(Object key) {
        held.remove(key);
    }
}

final class HolderBinding {
    final KeyTracker tracker = new KeyTracker();
}

/** Holds the list items TaggedDisposable's kind 4 detaches, read at dispose time. */
interface Comparer {
    List<ListItem> getValue();
}

/** What a BoundCallback is invoked with. */
interface RenderContext {
}

/** The argument a BoundCallback hands to its target. */
interface CallbackArgument {
}

/** A callback invoked with a context and an int. */
interface RenderCallback {
    void invoke(RenderContext m, int i);
}
