/*
 * Mutable holder that pairs a Fragment and an index with lifecycle states and with first and last
 * visible positions and offsets. Both constructors that take arguments start the current and
 * target states at RESUMED, and they differ only in setting initialized to false or true. The
 * third int of the second constructor is not stored, and the no-argument constructor leaves both
 * states null.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public final class ObserverWithState {
    public int lastOffset;
    public int lastVisible;
    public int firstOffset;
    public int firstVisible;
    public int index;
    public Fragment owner;
    public boolean initialized;
    public Lifecycle.State currentState;
    public Lifecycle.State targetState;

    public ObserverWithState(Fragment fragmentBase, int index) {
        this.index = index;
        this.owner = fragmentBase;
        this.initialized = false;
        this.currentState = Lifecycle.State.RESUMED;
        this.targetState = Lifecycle.State.RESUMED;
    }

    public ObserverWithState(int index, Fragment fragmentBase, int extra) {
        this.index = index;
        this.owner = fragmentBase;
        this.initialized = true;
        this.currentState = Lifecycle.State.RESUMED;
        this.targetState = Lifecycle.State.RESUMED;
    }

    public ObserverWithState() {
    }
}
