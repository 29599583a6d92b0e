package unnamed

import android.view.View

/** The reader's PDF view, read through its public getters by name (zoom, current page, page sizes). */
class PageSource(val view: View) {
    fun callMethod(name: String, vararg args: Any?): Any? =
        view.javaClass.methods.first { it.name == name && it.parameterTypes.size == args.size }.invoke(view, *args)

    fun scale(): Float = (callMethod("getZoom") as Number).toFloat()

    fun currentPage(): Int = (callMethod("getCurrentPage") as Number).toInt()

    /** Width and height of page [index] at zoom 1. */
    fun pageSize(index: Int): Pair<Float, Float> {
        val size = callMethod("getPageSize", index)!!
        val width = size.javaClass.getMethod("getWidth").invoke(size) as Number
        val height = size.javaClass.getMethod("getHeight").invoke(size) as Number
        return width.toFloat() to height.toFloat()
    }
}
