/*
 * Lets Java code set composable content. The raw (composer, changed) function is bridged to the
 * runtime composer and wrapped in a tracked composable lambda instance with a fixed key.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function2;

/** Sets a compiled composable lambda (composer, changed) as an activity's content. */
public final class ComposeHost {
    private ComposeHost() {}

    public static void setContent(ComponentActivity activity, Function2 content) {
        // A null parent means the content composes without a parent composition context.
        ComponentActivityKt.setContent(activity, null,
                (Function2) ComposableLambdaKt.composableLambdaInstance(0x50c0e17, true, Composer.bridged(content)));
    }
}
