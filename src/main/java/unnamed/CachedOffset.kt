/*
 * Keeps one cached float beside a layout that is either a text-layout wrapper or a delta handler,
 * depending on the constructor. measureOffset memoizes a single horizontal position under one key,
 * while accumulate adds whatever the handler reports as consumed to the same float. Each method
 * casts layout to its own type, so it works only on instances built with that type.
 */
package unnamed

class CachedOffset {

    @JvmField var cachedValue: Float = 0f
    @JvmField var cachedKey: Int
    @JvmField val layout: Any

    constructor(layout: TextLayoutWrapper) {
        this.layout = layout
        cachedKey = -1
    }

    constructor(cachedKey: Int, layout: DeltaHandler) {
        this.cachedKey = cachedKey
        this.layout = layout
    }

    fun measureOffset(offset: Int, upstream: Boolean, cache: Boolean, isStart: Boolean): Float {
        val wrapper = layout as TextLayoutWrapper
        val end: Boolean
        if (upstream) {
            val line = LayoutUtils.lineForOffset(wrapper.textLayout, offset, upstream)
            val lineStart = wrapper.textLayout.getLineStart(line)
            end = offset == lineStart || offset == wrapper.lineEnd(line)
        } else end = false
        // Four cache slots per offset: primary/secondary position, each at a line edge or not
        val dir = if (isStart) (if (end) 0 else 1) else (if (end) 2 else 3)
        // Example: offset 5, start position, not at a line edge gives slot 1 and key 21. The first
        // constructor's key of -1 never matches a key from a non-negative offset.
        val key = (offset * 4) + dir
        if (cachedKey == key) return cachedValue
        val newValue = if (isStart) wrapper.primaryHorizontal(offset, upstream) else
            wrapper.secondaryHorizontal(offset, upstream)
        if (cache) {
            cachedKey = key
            cachedValue = newValue
        }
        return newValue
    }

    suspend fun accumulate(delta: Float) {
        val consumed = ((layout as DeltaHandler).invoke(delta) as Number).toFloat()
        cachedValue += consumed
    }
}
