package unnamed;

import android.view.View;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Runs a view update after each composition, on the given view or else the composition's own view. */
public final class AndroidViewHost {
    private AndroidViewHost() {}

    public static void show(View view, Object unused, Function1 update, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        View target = (defaults & 1) != 0 || view == null ? composer.consume(AndroidCompositionLocals_androidKt.getLocalView()) : view;
        EffectsKt.SideEffect(() -> { update.invoke(target); return Unit.INSTANCE; }, composer, 0);
    }
}
