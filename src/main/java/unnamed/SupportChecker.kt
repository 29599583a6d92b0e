package unnamed

/** Whether a key can be saved: the parent registry decides, and with none every key can. */
class SupportChecker(private val holder: BundleSaveableStateHolder, private val kind: Byte) : (Any?) -> Boolean {
    override fun invoke(key: Any?): Boolean = key == null || holder.parentRegistry?.canBeSaved(key) ?: true
}
