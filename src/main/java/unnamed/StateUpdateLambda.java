/*
 * Two behaviours are chosen by which constructor is used, since the order of the two arguments
 * sets the variant to 0 or 1. Variant 0 receives a Float, sets the state to true and hands the
 * float to the viewModel. Variant 1 configures a graphics layer, reading the scale from the
 * viewModel and the translation from a PackedPoint in the state. The same state field therefore
 * holds a Boolean for one variant and a PackedPoint for the other.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateUpdateLambda implements Function1 {

    public final byte variant;
    public final androidx.compose.runtime.MutableState $mutableState;
    public final Dimension $viewModel;

    public StateUpdateLambda(androidx.compose.runtime.MutableState mutableState, Dimension viewModel) {
        this.variant = (byte) 0;
        this.$mutableState = mutableState;
        this.$viewModel = viewModel;
    }

    public StateUpdateLambda(Dimension viewModel, androidx.compose.runtime.MutableState mutableState) {
        this.variant = (byte) 1;
        this.$viewModel = viewModel;
        this.$mutableState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        androidx.compose.runtime.MutableState mutableState = this.$mutableState;
        Dimension viewModel = this.$viewModel;

        switch (this.variant) {
            case 0:
                float value = (Float) obj;
                mutableState.setValue(Boolean.TRUE);
                viewModel.setFloat(value);
                return Unit.INSTANCE;
            default:
                androidx.compose.ui.graphics.GraphicsLayerScope layer = (androidx.compose.ui.graphics.GraphicsLayerScope) obj;
                layer.setScaleX(viewModel.getFloat());
                layer.setScaleY(viewModel.getFloat());
                // the offset packs x in the high and y in the low 32 bits
                layer.setTranslationX(Float.intBitsToFloat((int) (((PackedPoint) mutableState.getValue()).packed >> 32)));
                // Example: packed 0x3F80000040000000L gives x 1.0f from the high bits and y 2.0f
                // from the low bits.
                layer.setTranslationY(Float.intBitsToFloat((int) (((PackedPoint) mutableState.getValue()).packed & 4294967295L)));
                return Unit.INSTANCE;
        }

    }
}
