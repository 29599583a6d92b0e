/*
 * Holds a top banner's arguments so the banner can be called again on its own; invoke passes the
 * composer and the saved values back to ShelfRuleHelpers.TopBanner.
 */
package unnamed

/** Recomposes the top banner with the arguments it was first called with. */
class BannerRestart(
    @JvmField val visible: Boolean,
    @JvmField val colors: TagColors,
    @JvmField val title: String,
    @JvmField val subtitle: String?,
    @JvmField val leading: ComposableLambda3,
    @JvmField val trailing: ComposableLambda3,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val c = Composer.of(p1)
        // The saved changed flags go through with their lowest bit set.
        val flags = Composer.updateChangedFlags(changed or 1)
        ShelfRuleHelpers.TopBanner(visible, colors, title, subtitle, leading, trailing, c, flags)
        return Unit
    }
}
