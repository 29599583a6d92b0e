package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The slider's gesture-end action: reports the finished change once no drag is running. */
public final class ViewportState implements Function0<Unit> {
    private final SliderState slider;

    public ViewportState(SliderState slider, byte kind) {
        this.slider = slider;
    }

    @Override
    public Unit invoke() {
        if (!slider.dragging && slider.onValueChangeFinished != null) {
            slider.onValueChangeFinished.invoke();
        }
        return Unit.INSTANCE;
    }
}
