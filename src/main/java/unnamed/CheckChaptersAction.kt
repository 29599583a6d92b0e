package unnamed

import android.content.Context

/** The series header's refresh button: reloads every library series, which finds their new chapters. */
class CheckChaptersAction(private val manager: MangaDownloadManager, private val context: Context, val kind: Byte) : () -> Unit {
    override fun invoke() {
        manager.refreshLibrary(true)
    }
}
