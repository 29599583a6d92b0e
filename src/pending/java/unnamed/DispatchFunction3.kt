/*
 * Acts as a one-argument function whose behaviour is picked by kind, and it reads captured as a
 * different type for each kind. Kind 0 tests equality, kind 1 places each child at 0,0, and kind 2
 * clamps Oklab components and converts the colour into the captured space. Kind 3 draws an
 * ImageRenderer, clipped when enabled; kind 4 cancels a ScheduledTask; any other kind draws a
 * Painter. A kind paired with the wrong captured type fails with a ClassCastException.
 */
package unnamed

import kotlin.jvm.internal.Lambda

internal class DispatchFunction3(@JvmField val captured: Any?, @JvmField val kind: Byte) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                // Returns a Boolean based on the argument's own equals.
                val m = it == captured
                return m
            }

            1 -> {
                val scope = it as DrawScope3
                val children = captured as ArrayList<*>
                val count = children.size
                for (i in 0 until count) {
                    DrawScope3.place(scope, children[i] as ChildMeasurement, 0, 0)
                }
                return Unit
            }

            2 -> {
                val color = it as Rect4f
                // Each component is clamped before packing, so a lightness of 1.2 becomes 1.0 and
                // a chromaA of -0.7 becomes -0.5.
                val lightness = color.lightness.coerceIn(0.0f, 1.0f)
                val chromaA = color.chromaA.coerceIn(-0.5f, 0.5f)
                val chromaB = color.chromaB.coerceIn(-0.5f, 0.5f)
                val alpha = color.alpha.coerceIn(0.0f, 1.0f)
                val packed = BackgroundModifiers.color(
                        lightness,
                        chromaA,
                        chromaB,
                        alpha,
                        ColorSpaces.oklab,
                        )
                val converted = ColorValue3.convert(packed, captured as ColorSpace2)
                return ColorValue3(converted)
            }

            3 -> {
                val scope = it as DrawScope2
                with(captured as ImageRenderer) {
                    val cf = clipPath
                    // Clipping applies only when clip and hasClipPath are both set and the path is
                    // non-null; otherwise the renderer draws without a clip.
                    if (clip && hasClipPath && cf != null) {
                        val canvas = scope.getDrawContext()
                        // The recorded checkpoint lets the finally block restore the canvas even
                        // if render throws.
                        val checkpoint = canvas.size()
                        canvas.getCanvas().save()
                        try {
                            ((canvas.transform as MessengerHolder).context as DrawContext).getCanvas().clipPath(cf)
                            render(scope)
                        } finally {
                            StringFormat.restore(canvas, checkpoint)
                        }
                    } else {
                        render(scope)
                    }
                }
                return Unit
            }

            4 -> {
                // The throwable is only cast and is not otherwise used.
                val cause = it as Throwable
                (captured as ScheduledTask).cancel(false)
                return Unit
            }

            else -> {
                val scope = it as DrawScope2
                (captured as Painter).draw(scope)
                return Unit
            }
        }
    }

}
