/*
 * Composable lambda that lays out a scaffold. It wraps actions and body into a remembered content
 * lambda, resolves a container color from the theme, and passes these to ScaffoldLayout.content
 * with the header, footer, shape and stored colors.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldContent implements Function2 {
    public final Function2 header;
    public final Function2 footer;
    public final ShapeSpec shape;
    public final long background;
    public final long contentColor;
    public final long headerColor;
    public final long footerColor;
    public final Function2 actions;
    public final ContentLambda body;

    public ScaffoldContent(Function2 header, Function2 footer, ShapeSpec shape, long background, long contentColor, long headerColor, long footerColor, Function2 actions, ContentLambda body) {
        this.header = header;
        this.footer = footer;
        this.shape = shape;
        this.background = background;
        this.contentColor = contentColor;
        this.headerColor = headerColor;
        this.footerColor = footerColor;
        this.actions = actions;
        this.body = body;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // shouldExecute gets the low bit of changed and a flag that is false only when the low two
        // bits equal 2. For example, changed 6 gives false and changed 5 gives true. If it
        // declines, the group is skipped.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ComposableLambda3 content = ComposableLambdas.rememberComposableLambda(1367541877, new SlotContent(actions, body, (byte) 1), composer);
            // The resolved theme color takes the argument slot between background and
            // contentColor.
            long resolvedColor = ThemeColors.resolve(DialogTokens.containerColor, composer);
            long lastColor = this.footerColor;
            ScaffoldLayout.content(content, null, header, this.footer, shape, background, resolvedColor, contentColor, headerColor, lastColor, composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
