/*
 * Each restart lambda keeps the arguments of one ComposeThemeHelpers call; when invoked, it turns
 * its first argument into a bridge with Composer.of, ignores the second, and passes changed with
 * bit 1 set through updateChangedFlags.
 */
package unnamed

// Restart lambdas of ComposeThemeHelpers' composables: each reruns its composable with the first call's arguments.

class AttributeIconCallback(val styledAttr: Int, val color: Long, val changed: Int, val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeThemeHelpers.AttributeIcon(styledAttr, color, Composer.of(composer), Composer.updateChangedFlags(changed or 1))
        return Unit
    }
}

class SurfaceRestarter(val modifier: androidx.compose.ui.Modifier, val content: ComposableLambda3, val changed: Int, val kind: Byte) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        ComposeThemeHelpers.ContentSurface(modifier, content, Composer.of(composer), Composer.updateChangedFlags(changed or 1))
        return Unit
    }
}
