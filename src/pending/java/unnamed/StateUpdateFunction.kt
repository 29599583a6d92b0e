/*
 * One Function1 object serves three operations on the same ModelHolder, chosen by updateType.
 * Branch 0 builds a State from the holder's store, adds it to the given list and returns whether
 * it could. Branch 1 creates or updates the holder's model and store for new text. The last branch
 * sets that model's active flag. Branch 1 and the last branch invalidate semantics, measurement
 * and draw after changing state. The last branch returns false and changes nothing when no model
 * exists.
 */
package unnamed

// Update type 0 adds the current layout state to the given list, 1 replaces the text, 2 toggles the replacement.
class StateUpdateFunction(
    @JvmField val entryPoint: ModelHolder,
    @JvmField val updateType: Byte,
) : Function1<Any?, Any> {
    /**
     * Each branch casts the input, so a wrong type throws ClassCastException: branch 0 needs a
     * MutableList, branch 1 a FileResult2 and the last branch a Boolean. Every updateType other
     * than 0 and 1 takes the last branch.
     */
    override fun invoke(input: Any?): Any =
        when (updateType.toInt()) {
            0 -> {
                input as MutableList<Any?>
                val source = entryPoint.store()
                val style = KeyObject.withOverrides(entryPoint.keyObject, Colors.Unspecified, 0L, 0L, 0, 0L, 16777214)
                // A state is built only when layoutDirection, density, paragraph and measuredSize
                // are all non-null. Otherwise state stays null and the list is left unchanged.
                val state =
                    source.layoutDirection
                        ?.let { key ->
                            source.density
                                ?.takeUnless { source.paragraph == null || source.measuredSize == null }
                                ?.let { catalogKey ->
                                    val sourceKey = FileResult2(source.text)
                                    // The mask covers bits 2 through 32, so this clears those bits
                                    // and keeps bits 0 and 1 and bit 33 upward. For example, 0x7
                                    // becomes 0x3.
                                    val constraints = source.constraints and 0x1fffffffcL.inv()
                                    // Info and Scale get the same sourceKey, style, density,
                                    // resolver and constraints, so both describe one layout.
                                    val gridProgress =
                                        State(
                                            Info(
                                                sourceKey,
                                                style,
                                                emptyList(),
                                                source.maxLines,
                                                source.softWrap,
                                                source.overflow,
                                                catalogKey,
                                                key,
                                                source.resolver,
                                                constraints,
                                            ),
                                            Scale(
                                                DrawInvalidator(sourceKey, catalogKey, source.resolver, style, emptyList(), source.softWrap),
                                                constraints,
                                                source.maxLines,
                                                source.overflow,
                                            ),
                                            source.layoutSize,
                                        )
                                    gridProgress
                                }
                        }
                if (state != null) {
                    input.add(state)
                }
                // The result reports whether a state was added.
                state != null
            }

            1 -> {
                val fileUri = (input as FileResult2).text
                val model = entryPoint.holder
                // With no model yet, a new Holder pairs the holder's current text with the new
                // text. Its Store is built from the holder's current text settings and density.
                if (model == null) {
                    val holder2 =
                        Holder(
                            entryPoint.text,
                            fileUri,
                        )
                    val store =
                        Store(
                            fileUri,
                            entryPoint.keyObject,
                            entryPoint.resolver,
                            entryPoint.overflow,
                            entryPoint.softWrap,
                            entryPoint.maxLines,
                            entryPoint.minLines,
                        ).also { it.setDensity(entryPoint.store().density) }
                    holder2.store = store
                    entryPoint.holder = holder2
                } else if (fileUri != model.substitution) {
                    model.substitution = fileUri
                    val store = model.store
                    if (store != null) {
                        store.text = fileUri
                        store.keyObject = entryPoint.keyObject
                        store.resolver = entryPoint.resolver
                        store.overflow = entryPoint.overflow
                        store.softWrap = entryPoint.softWrap
                        store.maxLines = entryPoint.maxLines
                        store.minLines = entryPoint.minLines
                        // The old bits shift left by two and bit 1 is set; for example, 0b01
                        // becomes 0b110. This happens before invalidate runs.
                        store.stateBits = store.stateBits shl 2 or 2L
                        store.invalidate()
                    }
                }
                // These three invalidations run even when the text was unchanged and no model was
                // touched.
                entryPoint.invalidateSemantics()
                entryPoint.invalidateMeasurement()
                entryPoint.invalidateDraw()
                java.lang.Boolean.TRUE
            }

            else -> {
                val trackerEnabled = input as Boolean
                val model = entryPoint.holder
                // Without a model there is nothing to toggle, so nothing is invalidated.
                if (model == null) {
                    false
                } else {
                    model.active = trackerEnabled
                    entryPoint.invalidateSemantics()
                    entryPoint.invalidateMeasurement()
                    entryPoint.invalidateDraw()
                    true
                }
            }
        }
}
