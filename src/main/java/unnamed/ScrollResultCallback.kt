package unnamed

/**
 * Result of the script that scrolls within a resource: when it could not scroll (not "true"), the
 * turn goes to the next or previous resource instead. Kind 0 is left, any other kind right.
 */
class ScrollResultCallback(
    val listener: NavigatorListener,
    val animated: Boolean,
    val kind: Byte,
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result.toBoolean()) return
        if (kind.toInt() == 0) WebViewPageTurnLambda.turnLeft(listener, animated, false)
        else WebViewPageTurnLambda.turnRight(listener, animated, false)
    }
}
