package unnamed

import androidx.compose.runtime.RecomposeScope

/**
 * Compose's composable lambda for compiled blocks that take the bridge [Composer]: the block runs in
 * its own restart group, and a tracked lambda recomposes its readers when [update] gives it a new block.
 */
class ComposableLambda3(val key: Int, block: Any, val tracked: Boolean) : ComposerContent,
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?>, Function4<Any?, Any?, Any?, Any?, Any?>,
    Function5<Any?, Any?, Any?, Any?, Any?, Any?> {
    private var block: Any = block
    private val scopes = ArrayList<RecomposeScope>()

    fun update(block: Any) {
        if (this.block !== block) {
            this.block = block
            if (tracked) {
                scopes.forEach { it.invalidate() }
                scopes.clear()
            }
        }
    }

    private fun start(composer: Any?): Composer {
        val c = Composer.of(composer).startRestartGroup(key)
        if (tracked) {
            val scope = c.recomposeScope
            if (scope != null) {
                c.recordUsed(scope)
                if (scopes.none { it === scope }) scopes.add(scope)
            }
        }
        return c
    }

    private fun dirty(c: Composer, changed: Int, slot: Int): Int =
        changed or ((if (c.changed(this)) 0b10 else 0b01) shl (slot * 3 + 1))

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val ch = changed as Int
        val c = start(composer)
        val result = composedBlock<(Any?, Any?) -> Any?>(block)(c, dirty(c, ch, 0))
        c.endRestartGroup()?.updateScope { nc: Any?, _: Any? -> this(nc, ch or 1) }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, composer: Any?, changed: Any?): Any? {
        val ch = changed as Int
        val c = start(composer)
        val result = composedBlock<(Any?, Any?, Any?) -> Any?>(block)(p1, c, dirty(c, ch, 1))
        c.endRestartGroup()?.updateScope { nc: Any?, _: Any? -> this(p1, nc, ch or 1) }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, composer: Any?, changed: Any?): Any? {
        val ch = changed as Int
        val c = start(composer)
        val result = composedBlock<(Any?, Any?, Any?, Any?) -> Any?>(block)(p1, p2, c, dirty(c, ch, 2))
        c.endRestartGroup()?.updateScope { nc: Any?, _: Any? -> this(p1, p2, nc, ch or 1) }
        return result
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, composer: Any?, changed: Any?): Any? {
        val ch = changed as Int
        val c = start(composer)
        val result = composedBlock<(Any?, Any?, Any?, Any?, Any?) -> Any?>(block)(p1, p2, p3, c, dirty(c, ch, 3))
        c.endRestartGroup()?.updateScope { nc: Any?, _: Any? -> this(p1, p2, p3, nc, ch or 1) }
        return result
    }

    /** The seven-parameter form, as the runtime's restart lambda for it calls it. */
    @Suppress("UNCHECKED_CAST")
    fun call(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?, p7: Any?, composer: Any?, changed: Int): Any? {
        val c = start(composer)
        val result = (block as Function9<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>)(
            p1, p2, p3, p4, p5, p6, p7, c, dirty(c, changed, 7),
        )
        c.endRestartGroup()?.updateScope { nc: Any?, _: Any? -> call(p1, p2, p3, p4, p5, p6, p7, nc, changed or 1) }
        return result
    }
}

/** A compiled block as the function type its caller invokes: a plain cast, as compiled Compose code makes (Kotlin's `as` checks one arity, and this lambda has several). */
@Suppress("UNCHECKED_CAST")
fun <T> composedBlock(block: Any?): T = block as T
