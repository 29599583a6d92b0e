package unnamed;

import java.util.LinkedHashMap;

/** A kind of animation, known by its name; DispatchFunction kind 2 looks kinds up by name. */
public final class AnimationKind {
    public static final Registry Companion = new Registry();
    public final String name;

    public AnimationKind(String name) {
        this.name = name;
        synchronized (Companion) {
            Companion.byName.put(name, this);
        }
    }

    /** The companion, merged into AnimatedState by the shrunk build: every kind by its name. */
    public static final class Registry extends AnimatedState {
        public final LinkedHashMap<String, AnimationKind> byName = new LinkedHashMap<>();

        Registry() {
            super((byte) 0);
        }
    }
}
