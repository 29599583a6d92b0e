/*
 * Keeps per-owner integer values cached by property key, plus flags that decide how invalidation
 * reaches the owner and its parent menu. collect clears and refills the cache from the owner's
 * menu view and marks it clean. resolveValue walks a Measurement chain through parents up to that
 * menu view, letting subclasses transform a packed pair of floats at each step, then merges the
 * rounded result into the cache. invalidate applies the flags and then invalidates the parent
 * menu's helper, so a change climbs the menu chain. onAnimateChange looks up the same chain for
 * the nearest invalidated owner.
 */
package unnamed

import java.util.HashMap

abstract class PropertyResolver(val owner: PopupView) {
    // Whether the cached values have to be collected again.
    var isDirty = true

    // Flags that decide which views are invalidated or re-laid out.
    var parentInvalidated = false
    /**
     * Unlike the other flags, this one is not counted by isInvalidated. Only invalidate reads it.
     */
    var parentLayoutRequested = false
    var layoutRequested = false
    var selfInvalidated = false
    var selfLayoutRequested = false

    var resolvedOwner: PopupView? = null

    val cachedValues = HashMap<PropertyKey, Int>()

    /**
     * Carries [currentState] from [input] up to the owner's measurement and stores the
     * rounded result for [entity], merging it with an already cached value.
     */
    fun resolveValue(
        entity: PropertyKey,
        currentState: Int,
        input: Measurement
    ) {

        val result = currentState.toFloat()
        val seedValue = currentState.toFloat()

        val initialResult = java.lang.Float.floatToRawIntBits(result).toLong()
        val initialValue = java.lang.Float.floatToRawIntBits(seedValue).toLong()

        // Both halves of the packed long hold the position as a float.
        var index = ((initialResult shl 32) or (initialValue and 4294967295L))
        // currentState's float bits fill both 32-bit halves. For example, 3 becomes 0x40400000 in
        // the high half and in the low half.
        var next = input
        while (true) {
            index = nextValue(next, index)
            // The non-null assertion throws if the chain ends before reaching the owner's menu
            // view, so input must sit below that view.
            next = next.parent!!
            // The check follows nextValue, so the step into the menu view is still applied, but
            // that view's own values are never read.
            if (next == owner.getMenuView()) {
                break
            }
            // A view that defines the key overrides the carried value in both halves.
            if (collectValues(next).containsKey(entity)) {
                val value = computeValue(next, entity).toFloat()
                val newResult = java.lang.Float.floatToRawIntBits(value).toLong()
                val newValue = java.lang.Float.floatToRawIntBits(value).toLong()
                index = (newResult shl 32) or (newValue and 4294967295L)
            }
        }

        // Horizontal keys read the low half, and every other key reads the high half.
        val resultFloat = if (entity is HorizontalPropertyKey) {
            java.lang.Float.intBitsToFloat(((index and 4294967295L).toInt()))
        } else {
            java.lang.Float.intBitsToFloat((index shr 32).toInt())
        }

        // Math.round rounds half up, so 2.5 gives 3 and -2.5 gives -2.
        var roundedResult = Math.round(resultFloat)
        if (cachedValues.containsKey(entity)) {
            // An existing cached value is combined with the new one through the key's merger
            // instead of being replaced.
            roundedResult = entity.merger(cachedValues.getValue(entity), roundedResult)
        }
        cachedValues[entity] = roundedResult
    }

    abstract fun nextValue(view: Measurement, index: Long): Long

    abstract fun collectValues(view: Measurement): Map<PropertyKey, Int>

    abstract fun computeValue(
        view: Measurement,
        entity: PropertyKey
    ): Int

    fun isInvalidated(): Boolean = parentInvalidated || layoutRequested || selfInvalidated || selfLayoutRequested

    fun hasResolvedOwner(): Boolean {
        onAnimateChange()
        return resolvedOwner != null
    }

    fun invalidate() {
        isDirty = true
        // With no parent menu, only isDirty changes and the flags are not applied.
        val vl = owner.getParentMenu() ?: return

        if (parentInvalidated) {
            // Dismissing the parent takes priority over re-laying it out.
            vl.dismiss()
        } else if (layoutRequested || parentLayoutRequested) {
            vl.requestLayout()
        }

        if (selfInvalidated) {
            owner.dismiss()
        }
        if (selfLayoutRequested) {
            owner.requestLayout()
        }
        val currentState = vl.getPopupHelper()
        currentState.invalidate()
    }

    /**
     * Rebuilds the cached values from the owner.
     */
    fun collect() {
        cachedValues.clear()
        // The callback is installed on the owner before its values are collected.
        val newLayout = CaptureFunction(this, 4)
        owner.setCallback(newLayout)
        cachedValues.putAll(collectValues(owner.getMenuView()))
        isDirty = false
    }

    /**
     * Updates [resolvedOwner]: the owner itself when invalidated, else an invalidated
     * owner found through the parent.
     */
    fun onAnimateChange() {
        val e = isInvalidated()
        var nextOwner: PopupView? = owner
        // When this owner is not invalidated, the parent helper's resolved owner is used if that
        // owner is itself invalidated.
        if (!e) {
            val parent = owner.getParentMenu() ?: return
            nextOwner = parent.getPopupHelper().resolvedOwner
            if (nextOwner == null || !nextOwner.getPopupHelper().isInvalidated()) {
                val scopedVariable = resolvedOwner
                // A missing or still-invalidated current owner is kept as it is.
                if (scopedVariable == null || scopedVariable.getPopupHelper().isInvalidated()) {
                    return
                }

                val parentMenu = scopedVariable.getParentMenu()
                // The stale owner's parent helper is refreshed first, and its resolved owner,
                // possibly null, is then taken.
                parentMenu?.getPopupHelper()?.onAnimateChange()

                nextOwner = scopedVariable.getParentMenu()
                    ?.getPopupHelper()
                    ?.resolvedOwner
            }
        }
        resolvedOwner = nextOwner
    }
}
