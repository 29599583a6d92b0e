/*
 * Runs one app-container action chosen by the mode byte, so one class can serve as many
 * no-argument callbacks. Modes 0 to 6 act only for their side effects and return Unit. Mode 7
 * returns a painter, and any other mode returns a new PdfiumCore built on the application context.
 */
package unnamed

import android.content.Context
import com.shockwave.pdfium.PdfiumCore
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import top.almedor.plothaven.MainActivity

class CacheActions(
    val context: Context,
    val mode: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        when (mode.toInt()) {
            0 -> { // delete the held file, then post an event
                val f = getAppContainer(context).cache.fileHolder
                // Deleting inside a lock on the holder keeps this from overlapping other code that
                // synchronizes on the same holder.
                synchronized(f) { (f.value as File).delete() }
                (getAppContainer(context).appHost.events as EventQueue).post(CacheEvent(7))
            }
            1 -> { // keep only items that are still copying or reading
                val m = getAppContainer(context).importer.items as MutableStateFlow<List<ImportItem>>
                // The compare-and-set loop retries when another writer replaced the list between
                // read and write, so their change is filtered rather than lost.
                while (true) { val old = m.value; if (m.compareAndSet(old, old.filter { item -> item.state == ImportState.COPYING || item.state == ImportState.READING })) break }
            }
            2 -> getAppContainer(context).bookmarks.seekBy(-30_000L)
            3 -> getAppContainer(context).bookmarks.togglePlayPause()
            4 -> { // stop playback and forget the saved session
                getAppContainer(context).bookmarks.apply {
                    player?.let { it.setPlaying(false); it.stop() }; positionJob?.cancel(); positionJob = null; currentBook = null; bookDetails = null
                    // Stopping the player and cancelling the position job come before the fields
                    // are cleared, while their references are still held.
                    mutableState.value = null; prefs.edit().remove("last").apply(); controllerFuture?.let { Controllers.disconnect(it) }; controllerFuture = null
                }
            }
            5 -> (getAppContainer(context).appHost.events as EventQueue).post(ConfigLambda(2))
            6 -> { // open the backup section of the settings
                (context as? MainActivity)?.pendingRoute?.value = "settings?section=backup"
                (getAppContainer(context).appHost.events as EventQueue).post(ConfigLambda(1))
            }
            7 -> return Painters.createPainter(context)
            else -> return PdfiumCore(context.applicationContext)
        }
        return Unit
    }
}
