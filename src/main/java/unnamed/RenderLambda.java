/*
 * Bundles four small callbacks in one Function1, and the byte id picks one. Ids 0 and 2 push the
 * captured enabled flag into a handle or a binder and return a Disposable tied to the given owner.
 * Id 1 renders an HTML div whose inline style depends on selection and on the decoration's style.
 * The remaining id fills in slider semantics. The type of target depends on the id, so each branch
 * casts it.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

public final class RenderLambda implements Function1 {
    public final byte id;
    public final Object target;
    public final boolean enabled;

    /**
     * This constructor always sets id 3, which invoke handles in its default branch.
     */
    public RenderLambda(boolean enabled, SliderState target) {
        this.id = 3;
        this.enabled = enabled;
        this.target = target;
    }

    public RenderLambda(Object obj, boolean z, byte b) {
        this.id = b;
        this.target = obj;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0: {
                Handle2 handle = (Handle2) this.target;
                StartedOwner owner = (StartedOwner) obj;
                handle.observer.setEnabled(this.enabled);
                handle.store.setStateEnabled(this.enabled);
                return new Disposable(owner, handle, (byte) 0);
            }
            case 1: {
                boolean selected = this.enabled;
                // Default colour, replaced by the value of size() when the style is Countable.
                int color = -256;
                String gid = (String) this.target;
                Decoration sx = (Decoration) obj;
                DecorationStyle source = sx.getStyle();
                Countable countable = source instanceof Countable ? (Countable) source : null;
                if (countable != null) {
                    color = countable.size();
                }
                ActiveDecoration active = source instanceof ActiveDecoration ? (ActiveDecoration) source : null;
                boolean isActive = active != null ? active.isActive() : false;
                StringBuilder stringBuilder = new StringBuilder();
                // Selection or an active style adds a background at 0.3 opacity, and no selection
                // or an active style adds an underline colour. So selected and inactive gives only
                // the background, unselected and inactive gives only the underline, and an active
                // style gives both.
                if (selected || isActive) {
                    stringBuilder.append("background-color: " + PainterDrawer.toCssColor(color, Double.valueOf(0.3d)) + " !important;");
                }
                if (!selected || isActive) {
                    stringBuilder.append("--underline-color: " + PainterDrawer.toCssColor(color, null) + ";");
                }
                return StringConcat.concat("<div class=\"", gid, "\" style=\"", stringBuilder.toString(), "\"/>");
            }
            case 2: {
                ViewHolderBinder binder = (ViewHolderBinder) this.target;
                StartedOwner owner = (StartedOwner) obj;
                binder.setStateEnabled(this.enabled);
                return new Disposable(owner, binder, (byte) 1);
            }
            default: {
                boolean enabled = this.enabled;
                SliderState sliderState = (SliderState) this.target;
                StateListener3 receiver = (StateListener3) obj;
                // A disabled slider is marked hidden before its text and action are set.
                if (!enabled) {
                    KProperty[] properties = PageAdapter.properties;
                    receiver.dispatch(SemanticKeys.hidden, Unit.INSTANCE);
                }
                // Rounds the raw offset to two decimals. For example, 0.4567 becomes 45.67, rounds
                // to 46, then becomes 0.46 and the text "0.46".
                String valueOf = String.valueOf(((float) MathKt.roundToInt(sliderState.rawOffset.getFloatValue() * 100.0f)) / 100.0f);
                KProperty[] properties = PageAdapter.properties;
                PropertyKey key = SemanticKeys.text;
                KProperty property = PageAdapter.properties[0];
                receiver.dispatch(key, valueOf);
                SliderAction sliderAction = new SliderAction(sliderState, (byte) 0);
                // The setValue action wraps a SliderAction on the same slider state, with a null
                // label.
                receiver.dispatch(ActionKeys.setValue, new androidx.compose.ui.semantics.AccessibilityAction(null, sliderAction));
                return Unit.INSTANCE;
            }
        }
    }
}
