/*
 * Drives a back-swipe gesture over a navigation back stack. Gesture callbacks write the progress
 * and swipe edge into observable state, prepare the top two entries for a transition and pop the
 * top one when the gesture stops. inProgress, offsetAnimation and indexAnimation start at false, 0
 * and 2, and cancel and stop reset them to exactly those values. pendingEntry is set only by
 * removeTopEntries and cleared by both cancel and stop.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ViewHolderBinder extends BackGestureHandler {
    public final MutableState inProgress;
    public final Dimension offsetAnimation;
    public final Flags2 indexAnimation;
    public ListItem pendingEntry;
    public final Dispatcher3 stateHolder;

    public ViewHolderBinder(Dispatcher3 stateHolder) {
        // The base class gets info built from the last back-stack entry, or null when the stack is
        // empty, along with true and 0.
        super(new BackGestureInfo((ListItem) CollectionsKt.lastOrNull((List) stateHolder.getNavigatorState().backStack.getValue())), true, 0);
        this.stateHolder = stateHolder;
        this.inProgress = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
        this.offsetAnimation = new Dimension(0.0f);
        this.indexAnimation = new Flags2(2);
    }

    // Marks the top two entries as transitioning and remembers the top one for popping.
    public final void removeTopEntries() {
        Dispatcher3 dispatcher3 = this.stateHolder;
        List list = (List) dispatcher3.getNavigatorState().backStack.getValue();
        // With fewer than two entries there is nothing to go back to, so pendingEntry stays as it
        // was.
        if (list.size() < 2) {
            return;
        }
        ListItem listItem = (ListItem) CollectionsKt.last(list);
        ListItem listItem2 = (ListItem) list.get(CollectionsKt.getLastIndex(list) - 1);
        dispatcher3.prepareForTransition(listItem);
        dispatcher3.prepareForTransition(listItem2);
        this.pendingEntry = listItem;
    }

    @Override
    public final void onDragCancel() {
        this.inProgress.setValue(Boolean.FALSE);
        this.offsetAnimation.setFloatValue(0.0f);
        // Resets the index state to 2, its starting value.
        this.indexAnimation.setIntValue(2);
        this.pendingEntry = null;
    }

    @Override
    public final void onDragStart(BackGestureEvent event) {
        this.inProgress.setValue(Boolean.TRUE);
        // Records where the gesture is and which edge it came from, without preparing any entries.
        this.offsetAnimation.setFloatValue(event.progress);
        this.indexAnimation.setIntValue(event.swipeEdge);
    }

    @Override
    public final void onDragStop() {
        // If no gesture is in progress, the top entries are prepared now, so a stop on its own
        // still pops. After onDragStart, only a fling will have set pendingEntry.
        if (!((Boolean) this.inProgress.getValue()).booleanValue()) {
            removeTopEntries();
        }
        ListItem listItem = this.pendingEntry;
        if (listItem != null) {
            // Pops the remembered entry, passing false.
            this.stateHolder.pop(listItem, false);
        }
        this.inProgress.setValue(Boolean.FALSE);
        this.offsetAnimation.setFloatValue(0.0f);
        this.indexAnimation.setIntValue(2);
        this.pendingEntry = null;
    }

    @Override
    public final void onFling(BackGestureEvent event) {
        // Prepares the transition before the progress state changes, so pendingEntry is ready when
        // the gesture stops.
        removeTopEntries();
        this.inProgress.setValue(Boolean.TRUE);
        this.offsetAnimation.setFloatValue(event.progress);
        this.indexAnimation.setIntValue(event.swipeEdge);
    }
}
