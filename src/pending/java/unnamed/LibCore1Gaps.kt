package unnamed

class DrawCallContext(val canvas: Any?, val layer: Any?) { fun canvas(): Any? = canvas }
fun DrawScope2.drawContext(): DrawCallContext = DrawCallContext(drawContext.canvas, null)
