/*
 * Suspend function object that returns its two arguments unchanged as a Pair.
 */
package unnamed

class FlagCountSuspendLambda : suspend (Boolean, Int) -> Pair<Boolean, Int> {
    override suspend fun invoke(flag: Boolean, count: Int): Pair<Boolean, Int> = Pair(flag, count)
}
