package unnamed

object CallbackErrors {
    /**
     * Where a registered fragment lifecycle callback would be told of the event. No callback in
     * the app overrides any event (the shrinker emptied them), so there is nothing to run.
     */
    @JvmStatic
    fun report() {
    }
}
