/*
 * Stateless helpers. They build strings by chaining StringBuilder appends, extend PathBuilder
 * paths with fixed segment sequences, and read or write Parcel data. They also apply composer
 * updates and release resources by dispatching on runtime type. Every method works only on its
 * arguments, so calls can come in any order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.res.TypedArray
import android.database.Cursor
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Parcel
import android.os.Parcelable
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.KotlinNothingValueException
import kotlinx.coroutines.flow.noImpl
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.minify
import okio.Path
import java.lang.Thread
import androidx.compose.ui.graphics.vector.PathBuilder

object HashUtil {
    fun hashCombineFloat(state: Int, factor: Int, value: Float): Int {
        // Float.hashCode is the float's bit pattern, so state 1, factor 31 and value 0.0f give (1
        // + 0) * 31 = 31.
        return (state + value.hashCode()) * factor
    }

    fun mixValues(i: Int, i2: Int, i3: Int): Int {
        // Int.hashCode is the int itself, so this is (i + i2) * i3; for example, 2, 3 and 4 give
        // 20.
        return (i + i2.hashCode()) * i3
    }

    @JvmStatic
    fun readAndAddParcelable(creator: Parcelable.Creator<*>, parcel: Parcel, list: ArrayList<Any?>, count: Int, increment: Int): Int {
        // Reads one element with the creator, appends it, and returns the counter moved on by
        // increment, so 3 and 1 give 4.
        list.add(creator.createFromParcel(parcel))
        return count + increment
    }

    fun createPathAt(x: Float, y: Float): PathBuilder {
        val pathBuilder = PathBuilder(1.toByte())
        pathBuilder.moveTo(x, y)
        return pathBuilder
    }

    @JvmStatic
    fun concatLongString(position: Long, suffix: String): String {
        // The string argument goes first and the number after it, so 7 and "id=" give "id=7".
        return StringBuilder(suffix).append(position).toString()
    }

    fun concatLongStrings(position: Long, prefix: String, suffix: String): String {
        return StringBuilder(prefix).append(position).append(suffix).toString()
    }

    fun concatWithValue(prefix: String, value: FormattedValue, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    fun concatThreeStrings(prefix: String, middle: String, suffix: String): String {
        return StringBuilder(prefix).append(middle).append(suffix).toString()
    }

    fun appendIntAndChar(sb: StringBuilder, value: Int, c: Char): String {
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    fun minifyJson(json: JsonElement, offset: Int, defaultMask: Int, marker: Any?): String {
        val text = json.toString()
        // Bit 2 of the mask selects the default offset
        return (if ((defaultMask and 2) != 0) text.minify() else text.minify(offset)).toString()
    }

    fun concatPath(path: Path, suffix: String): String {
        // As in concatLongString, the string argument comes before the path in the result.
        return StringBuilder(suffix).append(path).toString()
    }

    fun buildLabeledFloats(x: String, y: Float, z: String, w: Float, suffix: String): StringBuilder {
        return StringBuilder(x).append(y).append(z).append(w).append(suffix)
    }

    fun buildFiveStrings(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    // address is only required to be non-null
    @Throws(UnknownHostException::class)
    fun resolveHost(host: String, address: InetAddress): InetAddress {
        return InetAddress.getByName(host)
    }

    fun newEmptyArrayList(elements: List<*>): ArrayList<Any?> {
        return ArrayList()
    }

    fun writeSizeAndGetIterator(list: List<*>, dest: Parcel): Iterator<*> {
        // The size is written before any element, so whoever reads the parcel must read this int
        // before the items written through the returned iterator.
        dest.writeInt(list.size)
        return list.iterator()
    }

    @Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
    fun noImplError(): KotlinNothingValueException {
        // noImpl() throws, so this method never returns a value.
        noImpl()
    }

    fun checkAll(x: Int, y: Int, z: Int, w: Int, v: Int) {
        // The values are checked one after another in argument order, starting with x.
        IntChecks.check(x)
        IntChecks.check(y)
        IntChecks.check(z)
        IntChecks.check(w)
        IntChecks.check(v)
    }

    fun applyStateUpdate(hash: Int, composer: Composer, setter: NodeSetter, target: Composer) {
        // The setter is applied on composer first, and only then is Updater.apply run on target.
        Updater.set(composer, hash, setter)
        Updater.apply(target)
    }

    fun addPathSegment(pathBuilder: PathBuilder, a: Float, b: Float, c: Float) {
        // Draws a line to (a, b), then a horizontal line to x = c, then closes back to the start
        // of the subpath.
        pathBuilder.lineTo(a, b)
        pathBuilder.horizontalTo(c)
        pathBuilder.close()
    }

    fun addTwoPathSegments(pathBuilder: PathBuilder, a: Float, b: Float, c: Float, d: Float) {
        // Two straight lines to (a, b) and (c, d), then a close, which forms a triangle with the
        // current point.
        pathBuilder.lineTo(a, b)
        pathBuilder.lineTo(c, d)
        pathBuilder.close()
    }

    @Throws(Exception::class)
    fun closeQuietly(obj: Cursor?) {
        // Types are tested in a fixed order, so a value that is AutoCloseable is closed here and
        // never reaches the later branches.
        if (obj is AutoCloseable) {
            obj.close()
            return
        }
        if (obj is ExecutorService) {
            // The shared common pool is never shut down here.
            if (obj === ForkJoinPool.commonPool()) {
                return
            }
            if (obj.isTerminated()) {
                return
            }
            obj.shutdown()
            var terminated = false
            var interrupted = false
            // Waits in one-day slices until termination. The first interrupt forces shutdownNow
            // once, and later interrupts only keep the loop waiting.
            while (!terminated) {
                try {
                    terminated = obj.awaitTermination(1L, TimeUnit.DAYS)
                } catch (ignored: InterruptedException) {
                    if (!interrupted) {
                        obj.shutdownNow()
                        interrupted = true
                    }
                }
            }
            // Sets the thread's interrupt flag again so callers still see that an interrupt
            // happened during the wait.
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
            return
        }
        if (obj is TypedArray) {
            obj.recycle()
            return
        }
        if (obj is MediaMetadataRetriever) {
            obj.release()
            return
        }
        val drm = obj as Any?
        if (drm is MediaDrm) {
            drm.release()
        } else {
            // Null and any unmatched type end up here and are reported, not closed.
            Logger.reportUnsupported()
        }
    }

    fun reportIfNotNull(obj: Any?) {
        // Null is accepted silently; any non-null value triggers a report.
        if (obj != null) {
            Diagnostics.reportUnexpected()
        }
    }

    fun appendAllFour(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    fun addArcSegment(pathBuilder: PathBuilder, a: Float, b: Float, c: Float, d: Float) {
        // Moves to (a, b), then draws a vertical line to y = c and a horizontal line to x = d,
        // leaving the subpath open.
        pathBuilder.moveTo(a, b)
        pathBuilder.verticalTo(c)
        pathBuilder.horizontalTo(d)
    }
}
