/*
 * A single Function4 class whose behaviour is picked by the caseId set at construction. Cases 0
 * and 2 draw a placeholder-coloured box, either full size or a 116 by 162 card clipped to
 * cardShape, and call skipToGroupEnd when shouldExecute returns false. Case 1 returns at once, and
 * case 3 shows a loading indicator. Any other id reads the four arguments as coroutine context,
 * Android context, target size and scale mode and returns a new ImageLoadTask.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.RectangleShapeKt;
import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function4;

public final class ComposableLambdaFactory implements Function4 {
    public final byte caseId;

    public ComposableLambdaFactory(byte caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth) {
        final byte caseId = this.caseId;
        final Modifier defaultSpacing = Modifier.Companion;
        switch (caseId) {
            case 0: {
                Composer composer = (Composer) third;
                int changed = ((Integer) fourth).intValue();
                // Only the composer and the change mask are read here; shouldExecute gets bit 0
                // and whether the bits under 129 differ from 128.
                if (composer.shouldExecute(changed & 1, (changed & 129) != 128)) {
                    Modifier fillModifier = SizeModifiers.fillMaxSize(defaultSpacing, 1.0f);
                    Box.show(BackgroundModifiers.background(fillModifier, ColorPalette.placeholder, RectangleShapeKt.getRectangleShape()), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1:
                return Unit.INSTANCE;
            case 2: {
                Composer composer = (Composer) third;
                int changed = ((Integer) fourth).intValue();
                if (composer.shouldExecute(changed & 1, (changed & 129) != 128)) {
                    // Width 116 and height 162 are set first; the result is then clipped to
                    // cardShape and filled.
                    Modifier cardModifier = BackgroundModifiers.clip(SizeModifiers.height(SizeModifiers.width(defaultSpacing, 116.0f), 162.0f), ColorSet.cardShape);
                    Box.show(BackgroundModifiers.background(cardModifier, ColorPalette.placeholder, RectangleShapeKt.getRectangleShape()), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                Composer composer = (Composer) third;
                // The composer and 0 go straight to loadingIndicator, with no change-mask check.
                FutureUtils.loadingIndicator(0, composer);
                return Unit.INSTANCE;
            }
            // Any caseId above 3, including negative byte values, reaches this branch.
            default: {
                CoroutineContext coroutineContext = (CoroutineContext) first;
                Context context = (Context) second;
                TargetSize size = (TargetSize) third;
                ScaleMode scale = (ScaleMode) fourth;
                return new ImageLoadTask(coroutineContext, context, size, scale);
            }
        }
    }
}
