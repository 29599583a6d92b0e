/*
 * Collects flow values for one of five targets chosen by type. Type 0 starts stylus handwriting,
 * type 1 applies a system bar setting to the reader activity and type 2 forwards the value into a
 * producer channel. Type 3 animates a pane layout to a new fold state, and any other type stores a
 * float in a state holder. Only the channel case can suspend; the others finish at once and return
 * Unit.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.flow.FlowCollector;

import top.almedor.plothaven.feature.reader.EbookReaderActivity;

public final class TypedFlowCollector implements FlowCollector {
    public final byte type;
    public final Object target;

    public TypedFlowCollector(Object obj, byte b) {
        this.type = b;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.type) {
            case 0:
                DocumentImporter importer = (DocumentImporter) this.target;
                // Handwriting starts only on API 34 and above; the emitted value is ignored.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Impl.startStylusHandwriting(importer.inputMethodManager(), (View) importer.primary);
                }
                return Unit.INSTANCE;
            case 1:
                ((EbookReaderActivity) this.target).applySystemBars(((Boolean) obj).booleanValue());
                return Unit.INSTANCE;
            case 2:
                Object sendResult = ((ProducerScope) this.target).send(obj, continuation);
                // Returns the suspension marker when send suspends, so the caller waits; otherwise
                // returns Unit.
                return sendResult != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : sendResult;
            case 3:
                androidx.window.layout.FoldingFeature foldState = (androidx.window.layout.FoldingFeature) obj;
                ReferencePropertyValueSource listener = ((FoldObserver) this.target).listener;
                Unit result;
                // Without a listener nothing changes, and the null result still maps to Unit.
                if (listener == null) {
                    result = null;
                } else {
                    SlidingPaneLayoutHost layout = (SlidingPaneLayoutHost) listener.owner;
                    layout.foldState = foldState;
                    PaneTransition transition = new BoundsTransition();
                    // The layout change is animated over 300 ms with a path interpolator, started
                    // before requestLayout triggers the new layout.
                    transition.duration = 300L;
                    transition.interpolator = new PathInterpolator(0.2F, 0.0F, 0.0F, 1.0F);
                    PaneTransitions.beginDelayed(layout, transition);
                    layout.requestLayout();
                    result = Unit.INSTANCE;
                }
                return result != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : result;
            // Any other type expects a Number and stores its float value.
            default:
                ((FloatStateHolder) this.target).state.setFloatValue(((Number) obj).floatValue());
                return Unit.INSTANCE;
        }
    }
}
