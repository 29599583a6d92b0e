package unnamed

// Holds the recycle pass that a posted runnable runs later on the UI thread.
class ViewRecycler(private val pass: Runnable) {
    @JvmField var scheduled: Boolean = false

    companion object {
        @JvmStatic
        fun runScheduled(self: ViewRecycler) {
            self.scheduled = false
            self.pass.run()
        }
    }
}
