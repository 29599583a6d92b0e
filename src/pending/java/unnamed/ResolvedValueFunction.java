/*
 * Lazily supplies a value derived from one state owner, chosen by kind: the resolved value, the
 * converter, or the converter paired with a second state's value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;

public final class ResolvedValueFunction implements Function0 {

    public final byte kind;
    public final ResolvedStateOwner owner;

    public ResolvedValueFunction(ResolvedStateOwner resolvedStateOwner, byte b) {
        this.kind = b;
        this.owner = resolvedStateOwner;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        ResolvedStateOwner resolvedStateOwner = this.owner;
        switch (b) {
            case 0:
                Object value = resolvedStateOwner.overrideState.getValue();
                // An override value wins; otherwise the progress is compared with the stored value
                // through the converter.
                if (value == null) {
                    float currentValue = resolvedStateOwner.progress.currentValue();
                    MutableState valueState = resolvedStateOwner.valueState;
                    if (!Float.isNaN(currentValue)) {
                        float stateValue = ((ValueConverter) resolvedStateOwner.converter()).toFloat(valueState.getValue());
                        // Example: progress 0.4 with a stored value converting to 0.7 returns
                        // fromFloat(0.4). A NaN on either side, or equal floats, returns the
                        // stored value.
                        if (!Float.isNaN(stateValue) && currentValue != stateValue) {
                            Object converted = ((ValueConverter) resolvedStateOwner.converter()).fromFloat(currentValue);
                            // A null conversion falls back to the stored value.
                            return converted == null ? valueState.getValue() : converted;
                        }
                        return valueState.getValue();
                    } else {
                        return valueState.getValue();
                    }
                }
                return value;
            case 1:
                return resolvedStateOwner.converter();
            default:
                return TuplesKt.to(resolvedStateOwner.converter(), resolvedStateOwner.otherState.getValue());
        }
    }
}
