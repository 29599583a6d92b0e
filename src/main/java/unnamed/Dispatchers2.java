package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/** The Android context local of the composition. */
public final class Dispatchers2 {
    private Dispatchers2() {}

    public static final ProvidableCompositionLocal localContext = AndroidCompositionLocals_androidKt.getLocalContext();

    public static final ProvidableCompositionLocal localView = AndroidCompositionLocals_androidKt.getLocalView();
}
