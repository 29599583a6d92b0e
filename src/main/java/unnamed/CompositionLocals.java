package unnamed;

import android.content.Context;

import androidx.compose.runtime.ProvidableCompositionLocal;

/** Compose's Android composition locals under the names the compiled screens read. */
public final class CompositionLocals {
    public static final ProvidableCompositionLocal<Context> localContext = AndroidLocals.localContext;
    public static final ProvidableCompositionLocal<FocusStyleService> focusStyleService = FocusStyleServicesKt.LocalFocusStyleService;

    private CompositionLocals() {
    }
}
