package unnamed;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.EasingKt;
import androidx.compose.animation.core.TweenSpec;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

/** The Android context local of the composition. */
public final class Dispatchers2 {
    private Dispatchers2() {}

    public static final ProvidableCompositionLocal localContext = AndroidCompositionLocals_androidKt.getLocalContext();

    public static final ProvidableCompositionLocal localView = AndroidCompositionLocals_androidKt.getLocalView();

    // The configuration and context locals under the names the resources read gives them.
    public static final ProvidableCompositionLocal main = AndroidCompositionLocals_androidKt.getLocalConfiguration();

    public static final ProvidableCompositionLocal android = AndroidCompositionLocals_androidKt.getLocalContext();

    // The local a track callback reads with the track (CaptureFunction case 3): the context.
    public static final ProvidableCompositionLocal primary = AndroidCompositionLocals_androidKt.getLocalContext();

    // The configuration the settings list reads for its shortcuts card.
    public static final ProvidableCompositionLocal localConfiguration = AndroidCompositionLocals_androidKt.getLocalConfiguration();

    // Elevation motion (material3's ElevationDefaults): towards an interaction's elevation, back from a
    // press, focus or drag, and back from a hover.
    public static final TweenSpec DEFAULT = new TweenSpec(120, 0, EasingKt.getFastOutSlowInEasing());
    public static final TweenSpec OUTLINE = new TweenSpec(150, 0, new CubicBezierEasing(0.40f, 0.0f, 0.60f, 1.0f));
    public static final TweenSpec ALTERNATE = new TweenSpec(120, 0, new CubicBezierEasing(0.40f, 0.0f, 0.60f, 1.0f));
}
