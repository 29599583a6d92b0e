package unnamed;

public final class ObserverWithState {
    public int lastOffset;
    public int lastVisible;
    public int firstOffset;
    public int firstVisible;
    public int index;
    public FragmentBase owner;
    public boolean initialized;
    public FlowStartMode currentState;
    public FlowStartMode targetState;

    /**
     * This constructor leaves initialized false, while the three-int overload sets it true and
     * ignores extra.
     */
    public ObserverWithState(FragmentBase fragmentBase, int index) {
        this.index = index;
        this.owner = fragmentBase;
        this.initialized = false;
        // Both states start at RESUMED, so there is no pending transition until targetState
        // changes.
        this.currentState = FlowStartMode.RESUMED;
        this.targetState = FlowStartMode.RESUMED;
    }

    public ObserverWithState(int index, FragmentBase fragmentBase, int extra) {
        this.index = index;
        this.owner = fragmentBase;
        this.initialized = true;
        this.currentState = FlowStartMode.RESUMED;
        this.targetState = FlowStartMode.RESUMED;
    }

    public ObserverWithState() {
    }
}
