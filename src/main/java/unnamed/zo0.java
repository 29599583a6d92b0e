package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.platform.CompositionLocalsKt;

/** The platform composition locals under their shrunk names: i the keyboard controller, q the focus manager. */
public final class zo0 {
    private zo0() {}

    public static final ProvidableCompositionLocal i = CompositionLocalsKt.getLocalSoftwareKeyboardController();
    public static final ProvidableCompositionLocal q = CompositionLocalsKt.getLocalFocusManager();
}
