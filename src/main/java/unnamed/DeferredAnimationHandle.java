package unnamed;

import androidx.compose.runtime.MutableState;

/** An animation added to a transition only once it is first used; entryState holds its DeferredAnimationData, null until then. */
public final class DeferredAnimationHandle {
    public final MutableState<DeferredAnimationData> entryState;

    public DeferredAnimationHandle(MutableState<DeferredAnimationData> entryState) {
        this.entryState = entryState;
    }
}
