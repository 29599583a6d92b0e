package unnamed

import kotlinx.coroutines.CoroutineScope

// Kind 0 returns the block's result, any other kind returns Unit.
class InvokeSuspendLambda(val kind: Byte, val block: () -> Any?) : suspend (CoroutineScope) -> Any? {
    /**
     * The scope parameter is ignored and block is not suspending.
     */
    override suspend operator fun invoke(scope: CoroutineScope): Any? {
        return when(kind.toInt()){
            // Kind 0 returns the block's value; other kinds run it for side effects only.
            0 -> block()
            else -> {
                block()
                Unit
            }
        }
    }
}
