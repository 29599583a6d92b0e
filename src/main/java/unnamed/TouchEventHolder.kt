/*
 * Holds touch handling state and a RenderPool created pointing back here, with state Unknown.
 */
package unnamed

class TouchEventHolder : InputModifier {

    lateinit var onTouchEvent: TouchHandler
    var disallowInterceptRequest: DisallowInterceptRequest? = null
    var disallowIntercept = false

    val pool: RenderPool = RenderPool().also {
        it.holder = this
        it.state = DispatchState.Unknown
    }
}
