package unnamed

/** The two suspending tasks that SuspendActionLambda2 picks between. */
interface ActionSuspendHost {
    suspend fun runFirstTask()

    suspend fun runSecondTask()
}
