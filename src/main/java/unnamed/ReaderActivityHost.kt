package unnamed

import android.content.Context

/** The activity delegate (appcompat's AppCompatDelegateImpl role) whose context registers the night-mode receivers. */
open class ReaderActivityHost(@JvmField val context: Context)
