/*
 * Acts as a two-argument Kotlin function over a composer and an Integer of flags, choosing by the
 * stored kind byte either a render call given the content and a fixed flag constant, or a direct
 * call of the content; every branch returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda4 implements Function2 {
    /**
     * Values 0, 2 and 3 pick named renderers, 1 invokes content directly, and any other value
     * reaches the default branch.
     */
    public final byte kind;
    public final LambdaWrapper content;

    public ContentLambda4(LambdaWrapper content) {
        this.kind = 1;
        this.content = content;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte kind = this.kind;
        LambdaWrapper content = this.content;
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) p0;
        Integer flags = (Integer) p1;
        switch(kind) {
            case 0: {
                // Throws NullPointerException when p1 is null; the incoming flags are otherwise
                // ignored here.
                flags.getClass();
                ContentHost.render(content, composer, Composer.updateChangedFlags(439));
                return unit;
            }
            case 1: {
                // Unboxing fails on null p1. For changed = 3, bit 0 is 1 and (3 & 3) != 2 holds,
                // so shouldExecute receives 1 and true.
                int changed = flags;
                // Unlike the other kinds, this one can skip: with changed = 2 and skipping allowed
                // it calls V instead of running content.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Integer defaultFlags = 6;
                    // The 6 is the changed mask passed to the wrapped content.
                    content.invoke(ContentScopeInstance.INSTANCE, composer, defaultFlags);
                }
                else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                flags.getClass();
                AppContainer2.ThemeWrapper(content, composer, Composer.updateChangedFlags(7));
                return unit;
            }
            case 3: {
                flags.getClass();
                DragHandleDefaults.DragHandle(content, composer, Composer.updateChangedFlags(55));
                return unit;
            }
            // Also reached by kind 4 and by negative kinds.
            default: {
                flags.getClass();
                ContentFrame.render(content, composer, Composer.updateChangedFlags(7));
                return unit;
            }
        }
    }

    /**
     * The int parameter is not stored.
     */
    public ContentLambda4(LambdaWrapper p0, int ignored, byte kind) {
        this.kind = kind;
        this.content = p0;
    }
}
