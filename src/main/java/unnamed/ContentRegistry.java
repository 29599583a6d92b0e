/*
 * Collects composable content entries in a list and replays them in order during composition.
 * addContent wraps the supplied functions and appends one entry to contents; renderContents then
 * calls each stored entry with the key and composer inside a restart group, or skips the group
 * when the composer reports nothing to do.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ContentRegistry {
    public final BookList contents = new BookList();

    public static void addContent(ContentRegistry contentRegistry, Function2 function2, ComposableLambda3 composableLambda3, Function0 function0, int i) {
        // Bit 3 of the mask marks the lambda argument as omitted.
        if ((i & 8) != 0) {
            composableLambda3 = null;
        }
        contentRegistry.contents.add(new ComposableLambda3(-1789283891, new ComposableLambda2(function2, contentRegistry, composableLambda3, function0, (byte) 2), true));
    }

    public final void renderContents(ContentKey contentKey, Composer composer, int i) {
        ContentKey contentKey2 = contentKey;
        composer.startRestartGroup(-798501095);
        // Change flags: 4 if the key changed else 2, 32 if this registry changed else 16, ORed
        // with the caller's flags; with both unchanged and i = 0 this gives 18.
        int i3 = (composer.changed(contentKey2) ? 4 : 2) | i | (composer.changed(this) ? 32 : 16);

        // (i3 & 19) != 18 is false only for that unchanged pattern.
        if (composer.shouldExecute(i3 & 1, ((i3 & 19) != 18))) {
            int size = this.contents.size();
            // Each entry gets only the key's flag bits (i3 & 14).
            for (int i2 = 0; i2 < size; i2++) {
                ((Function3) this.contents.get(i2)).invoke(contentKey2, composer, Integer.valueOf(i3 & 14));
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda captures the original key and incoming flags so the group can be
            // recomposed with the same inputs.
            endRestartGroup.updateScope(new ComposeLambdaWrapper(this, contentKey, i, (byte) 15));
        }
    }
}
