package unnamed

/** Drops a stopped holder's info from the set of running holders, retrying until the swap succeeds. */
fun CommonUtils.Companion.removeRunning(info: Any?) {
    while (true) {
        val value = ShutdownHolder.running.value
        val updated = value.minus(info)
        if (value === updated || ShutdownHolder.running.compareAndSet(value, updated)) return
    }
}
