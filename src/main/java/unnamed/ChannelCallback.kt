package unnamed

/** Run when a producer's channel closes; the producers here hold nothing to release. */
class ChannelCallback(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
