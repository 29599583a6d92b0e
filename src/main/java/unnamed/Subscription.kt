package unnamed

/** What a lifecycle effect's start or resume block gives back; dispose runs its stop or pause cleanup (none here). */
open class Subscription {
    open fun dispose() {}
}
