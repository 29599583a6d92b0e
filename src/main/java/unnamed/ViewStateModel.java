/*
 * View model holding a Compose MutableState that starts as null and is overwritten by setState, so
 * snapshot readers see each new Measurement. At construction it also delegates to an input handler
 * node wired to a CallbackLambda of kind 4 over this instance.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

public final class ViewStateModel extends BaseViewModel implements StateListener2, ScopeOwner {
    public ViewModelOwner model;
    public final MutableState state;

    public ViewStateModel(ViewModelOwner LifecycleOwner) {
        this.model = LifecycleOwner;
        androidx.compose.runtime.SnapshotMutationPolicy policy = Alignments.defaultPolicy;
        this.state = SnapshotStateKt.mutableStateOf(null, policy);
        CallbackLambda callback = new CallbackLambda(this, (byte) 4);
        InputKey key = InputKeys.DEFAULT;
        delegate(new InputHandlerNode(null, null, null, callback));
    }

    @Override
    public final void setState(Measurement measurement) {
        this.state.setValue(measurement);
    }
}
