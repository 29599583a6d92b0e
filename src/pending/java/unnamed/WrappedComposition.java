/*
 * Ties a composition to a lifecycle. On ON_CREATE it sets the stored content unless already
 * disposed, and on ON_DESTROY it disposes. Disposal runs its cleanup once, clearing the view tag,
 * the lifecycle observer and the disposer. The original is still released on every dispose call.
 * setContent routes content through the owner's ready-for-composition hook.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

import top.almedor.plothaven.R;

public final class WrappedComposition implements Cursor2, LifecycleObserver {
    public boolean disposed;
    public final ResultSink original;
    public final AppServices owner;
    public ComposableLambda3 content;
    public ProgressHost lifecycleObserver;

    public WrappedComposition(AppServices appServices, ResultSink resultSink) {
        this.owner = appServices;
        this.original = resultSink;
        this.content = BookLoader.INSTANCE;
    }

    public final void dispose() {
        boolean z = this.disposed;
        AppServices appServices = this.owner;
        if (!z) {
            // Setting disposed first means a later ON_CREATE no longer sets content, and a
            // repeated dispose skips this cleanup.
            this.disposed = true;
            appServices.getView().setTag(R.id.wrapped_composition_tag, null);
            ProgressHost progressHost = this.lifecycleObserver;
            if (progressHost != null) {
                progressHost.removeObserver(this);
            }
            this.lifecycleObserver = null;
            ViewDisposer viewDisposer = appServices.disposer;
            if (viewDisposer != null) {
                // The disposer's callback runs before the reference is cleared, so it fires only
                // once for each disposer that has been assigned.
                viewDisposer.callback.invoke();
            }
            appServices.disposer = null;
        }
        this.original.release();
    }

    public final void setContent(Function2 function2) {
        // The content is wrapped together with this composition in an OnReadyCallback and handed
        // to the owner's ready hook, instead of being composed here.
        OnReadyCallback onReadyCallback = new OnReadyCallback(this, (ComposableLambda3) function2, (byte) 6);
        this.owner.setOnReadyForComposition(onReadyCallback);
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
            dispose();
        } else {
            // Any event other than ON_CREATE and ON_DESTROY is ignored, and ON_CREATE after
            // disposal is ignored too.
            if (lifecycleEvent != LifecycleEvent.ON_CREATE || this.disposed) {
                return;
            }
            setContent(this.content);
        }
    }
}
