package unnamed

import kotlinx.coroutines.coroutineScope

class ScopedTaskRunner : ModifierNode(), ScopedRunnable, AttachListener {
    var state: LayoutHost2? = null
    var active = false

    override fun isSuspendable(): Boolean = false

    override suspend fun runScoped(tl: Measurement, f: ActionTask) {
        val bw = NodeRectLambda(this, tl, f, 4)
        coroutineScope(FolderImportAction(this, tl, f, bw, null, 1))
    }

    override fun onAttach(coordinateSpace: CoordinateSpace) {
        // Set once and never reset here, so tryResolve stays willing after the first attach.
        active = true
    }

    companion object {
        // Bounds supplied by [f], moved by the offset of [tl] inside this node; null while detached or not yet placed.
        fun tryResolve(v: ScopedTaskRunner, tl: Measurement, f: ActionTask): FloatRect? {
            // Both checks are needed: attached alone is true before onAttach has run.
            if (!v.attached || !v.active) return null
            val tl2 = NodeLookup.requireCoordinates(v)
            // The caller's node can detach independently of this one; its coordinates would be
            // meaningless then.
            if (!tl.tailNode().attached) return null
            val rect = f.invoke() as FloatRect? ?: return null
            return rect.translate(tl2.boundsOf(tl, false).topLeft())
        }
    }
}
