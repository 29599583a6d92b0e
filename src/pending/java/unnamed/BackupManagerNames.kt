package unnamed

import android.content.Context

/** The backup manager's context is the app it was made with. */
val BackupManager.context: Context get() = app
