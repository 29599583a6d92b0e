/*
 * Runs one of twenty-nine numbered actions, or a fallback, chosen by a kind byte against an
 * untyped payload, and returns that branch's result as Any?. The dispatcher keeps no state beyond
 * the two constructor values, and each branch casts the payload to the type it expects, so a
 * payload of the wrong type for its kind fails with a ClassCastException. Most branches forward to
 * a single call, such as cancelling a scope, closing a resource or refreshing a target. A few are
 * whole procedures: a two-pass BitmapFactory decode with EXIF orientation, sampling and density
 * scaling; a window size lookup through the context chain; an SQLite helper setup; a
 * problem-detail JSON parse; and a memory cache sized from device RAM.
 */
package unnamed

import unnamed.DecodeOptionKeys as ImageRequestKeys
import unnamed.WindowViewHolder as AccountNavigation
import unnamed.DataSupplierScope as Scope
import unnamed.RefreshTarget as PlayerOptions
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.inputmethodservice.InputMethodService
import android.os.Build

import coil3.asImage
import coil3.decode.DecodeResult
import coil3.size.Dimension
import coil3.size.Size

import eu.kanade.tachiyomi.network.JavaScriptEngine

import java.io.File
import java.util.LinkedHashMap
import java.util.Objects

import kotlin.Pair
import kotlin.Unit
import kotlin.math.roundToInt
import kotlin.text.Charsets
import kotlin.time.AbstractLongTimeSource

import kotlinx.coroutines.cancel

import nl.adaptivity.xmlutil.DomWriter

import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection

import okio.buffer

import org.json.JSONObject

import top.almedor.plothaven.PlotHavenApp

/**
 * Both values are fixed at construction, so a given instance runs the same branch on every call.
 */
class TaskDispatcher(
    val payload: Any?,
    val kind: Byte
) : Function0<Any?> {
    /**
     * Kinds above 28, and negative bytes, all reach the last branch, which treats the payload as a
     * context holder and builds a memory cache.
     */
    override fun invoke(): Any? {
        return when (kind.toInt()) {
            0 -> (payload as AbstractLongTimeSource).zeroReading()
            1 -> (payload as Density2).toPx(125.0f)
            2 -> (payload as ViewCoroutineScope).parentScope.cancel()
            3 -> {
                ActionTargets.trigger(payload as ActionTarget)
                Unit
            }
            4 -> (payload as Scope).data()
            5 -> Unit
            6 -> {
                // Playback fraction is position over duration, with the duration floored at 1 so
                // zero cannot divide, then clamped to 0..1; e.g. position 30 and duration 120 give
                // 0.25, while position 500 and duration 0 give 500, clamped to 1.0.
                val state = payload as PlayerState
                (state.position.toFloat() / state.duration.coerceAtLeast(1L)).coerceIn(0.0f, 1.0f)
            }
            7 -> {
                (payload as DataView).delegate!!
                throw ClassCastException()
            }
            8 -> payload as FileResult2
            // One buffered source serves the whole decode: the bounds pass and the EXIF read use
            // peek() streams so nothing is consumed, and only the final decode reads the buffer
            // itself.
            9 -> {
                val runner = payload as SemaphoreGuardedRunner
                val options = BitmapFactory.Options()
                val requestOptions = runner.options
                val source = runner.imageSource.source()
                // The wrapper records a read error as error, which is checked and rethrown after
                // the bounds pass, after the EXIF read and after the final decode.
                val exceptionSource = ExceptionCapturingSource(source)
                val bufferedSource = exceptionSource.buffer()
                // First pass only reads the bounds and the MIME type
                options.inJustDecodeBounds = true
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, options)
                exceptionSource.error?.let { throw it }
                options.inJustDecodeBounds = false

                val mimeType = options.outMimeType
                // Orientation is read only for JPEG, WebP, HEIC and HEIF; any other or unknown
                // MIME type gets no flip and no rotation.
                val orientation = if (mimeType != null && (mimeType == "image/jpeg" || mimeType == "image/webp" || mimeType == "image/heic" || mimeType == "image/heif")) {
                    val inputStream = bufferedSource.peek().inputStream()
                    val exif = ExifReader(ExifInputStream(inputStream))
                    val flipAttribute = exif.getAttribute("Orientation")
                    val flipValue = if (flipAttribute != null) {
                        try {
                            flipAttribute.intValue(exif.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // EXIF orientation values 2, 4, 5 and 7 are the mirrored ones; a missing or
                    // unparsable tag counts as 1, meaning upright.
                    val isFlipped = flipValue == 2 || flipValue == 7 || flipValue == 4 || flipValue == 5
                    val rotationAttribute = exif.getAttribute("Orientation")
                    val rotationValue = if (rotationAttribute != null) {
                        try {
                            rotationAttribute.intValue(exif.byteOrder)
                        } catch (e: NumberFormatException) {
                            1
                        }
                    } else {
                        1
                    }
                    // EXIF value to degrees: 6 and its mirror 7 give 90, 8 and 5 give 270, and 3
                    // and 4 give 180.
                    val degrees = when (rotationValue) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    OrientationInfo(isFlipped, degrees)
                } else {
                    OrientationInfo.NONE
                }
                val rotationDegrees = orientation.rotationDegrees
                val isFlipped = orientation.isFlipped

                exceptionSource.error?.let { throw it }
                options.inMutable = false
                val colorSpace = OptionLookup.valueOf(requestOptions, ImageRequestKeys.colorSpace) as ColorSpace?
                val context = requestOptions.context
                if (colorSpace != null) {
                    options.inPreferredColorSpace = OptionLookup.valueOf(requestOptions, ImageRequestKeys.colorSpace) as ColorSpace?
                }
                options.inPremultiplied = OptionLookup.valueOf(requestOptions, ImageRequestKeys.premultipliedBitmap) as Boolean
                var config = OptionLookup.valueOf(requestOptions, ImageRequestKeys.bitmapConfig) as Bitmap.Config?
                if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
                    // A flip or rotation is later drawn through a Canvas into a new bitmap, so a
                    // null or HARDWARE config is replaced by ARGB_8888 here.
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is chosen only when the request allows it, the config is ARGB_8888 and
                // the bounds pass reported JPEG.
                if (OptionLookup.valueOf(requestOptions, ImageRequestKeys.allowRgb565) as Boolean && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
                    config = Bitmap.Config.RGB_565
                }
                val outConfig = options.outConfig
                // A source that the bounds pass reports as RGBA_F16 keeps that config unless
                // HARDWARE was requested.
                options.inPreferredConfig = if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config

                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // Sizing runs only when the bounds pass found positive dimensions; otherwise the
                // image is decoded with no sampling or scaling.
                if (outWidth > 0 && outHeight > 0) {
                    // At 90 or 270 degrees the stored width and height are swapped, so the target
                    // is matched against the image as it will be shown; e.g. a stored 3000x4000
                    // frame rotated 90 is sized as 4000x3000.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val targetSize = requestOptions.size
                    val scale = requestOptions.scale
                    val dstSize = defaultPlaneProvider(srcWidth, srcHeight, targetSize, scale, OptionLookup.valueOf(requestOptions, ResultCallbackKeys.maxSize) as Size)
                    // defaultPlaneProvider returns the destination size packed in a Long, with
                    // width in the high 32 bits and height in the low 32.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()
                    // Sample sizes are the powers of two at or below the integer
                    // source-to-destination ratio; e.g. 3000x2000 into 1000x500 gives ratios 3 and
                    // 4, so samples 2 and 4, and scale ordinal 0 takes the smaller 2 while ordinal
                    // 1 takes the larger 4.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    val sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSample, heightSample)
                        1 -> Math.max(widthSample, heightSample)
                        else -> {
                            Unreachable.fail()
                            return null
                        }
                    }
                    // A destination larger than the source gives a ratio of 0, and highestOneBit
                    // of 0 is 0, which this floor raises to 1.
                    options.inSampleSize = sampleSize.coerceAtLeast(1)
                    val sample = options.inSampleSize.toDouble()
                    val sampledWidth = srcWidth / sample
                    val maxSize = OptionLookup.valueOf(requestOptions, ResultCallbackKeys.maxSize) as Size
                    val widthScale = dstWidth / sampledWidth
                    val sampledHeight = srcHeight / sample
                    val heightScale = dstHeight / sampledHeight
                    // BitmapFactory applies this remaining factor after sampling; with sample 2
                    // the example becomes 1500x1000, the width and height scales are 0.667 and
                    // 0.5, and ordinal 0 keeps the larger value while ordinal 1 keeps the smaller.
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> {
                            Unreachable.fail()
                            return null
                        }
                    }
                    val maxWidth = maxSize.width
                    // Each pixel limit in the max size caps the factor at that limit over the
                    // sampled side; a dimension that is not in pixels sets no cap.
                    if (maxWidth is Dimension.Pixels) {
                        scaleFactor = scaleFactor.coerceAtMost(maxWidth.px / sampledWidth)
                    }
                    val maxHeight = maxSize.height
                    if (maxHeight is Dimension.Pixels) {
                        scaleFactor = scaleFactor.coerceAtMost(maxHeight.px / sampledHeight)
                    }
                    // With INEXACT precision the factor is capped at 1.0, so the decode never
                    // enlarges past the sampled size.
                    if (requestOptions.precision == PrecisionMode.INEXACT) {
                        scaleFactor = scaleFactor.coerceAtMost(1.0)
                    }
                    val isUnscaled = scaleFactor == 1.0
                    options.inScaled = !isUnscaled
                    if (!isUnscaled) {
                        // Density ratio makes BitmapFactory scale while decoding
                        if (scaleFactor > 1.0) {
                            // For upscaling, the target density stays at Int.MAX_VALUE and the
                            // source density shrinks by the factor; e.g. a factor of 2.0 sets
                            // inDensity to 1073741824.
                            options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            // For downscaling, the source density stays at Int.MAX_VALUE and the
                            // target shrinks instead, so the ratio still equals the factor; e.g.
                            // 0.5 gives a target of 1073741824.
                            options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                        }
                    }
                } else {
                    options.inSampleSize = 1
                    options.inScaled = false
                }

                // use closes the buffered source after the final decode, and closing it also
                // closes the wrapped image source.
                var bitmap: Bitmap? = bufferedSource.use { BitmapFactory.decodeStream(it.inputStream(), null, options) }
                exceptionSource.error?.let { throw it }
                if (bitmap != null) {
                    // Setting the bitmap density to the display density keeps the BitmapDrawable
                    // from scaling it again when it is drawn.
                    bitmap.density = context.resources.displayMetrics.densityDpi
                    if (isFlipped || rotationDegrees > 0) {
                        val matrix = Matrix()
                        val centerX = bitmap.width / 2.0f
                        val centerY = bitmap.height / 2.0f
                        // The matrix mirrors first and then rotates, both about the bitmap center;
                        // mapRect then shows where the corner landed, and the translation moves
                        // the result back to the origin.
                        if (isFlipped) {
                            matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                        }
                        if (rotationDegrees > 0) {
                            matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                        }
                        val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                        matrix.mapRect(rect)
                        if (rect.left != 0.0f || rect.top != 0.0f) {
                            matrix.postTranslate(-rect.left, -rect.top)
                        }
                        // A 90 or 270 rotation swaps the output dimensions; e.g. a 400x300 decode
                        // becomes 300x400.
                        val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                            Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                        } else {
                            Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                        }
                        Canvas(transformed).drawBitmap(bitmap, matrix, DecodeUtils.paint)
                        // The source bitmap is recycled once it has been drawn, so only the
                        // transformed copy is returned.
                        bitmap.recycle()
                        bitmap = transformed
                    }
                    val resources = context.resources
                    val image = BitmapDrawable(resources, bitmap).asImage()
                    // The result counts as sampled when the sample size is above 1 or when density
                    // scaling was applied.
                    val isSampled = options.inSampleSize > 1 || options.inScaled
                    DecodeResult(image, isSampled)
                } else {
                    ErrorReporter.illegalState("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                    null
                }
            }
            10 -> {
                ToggleController.setActive(payload as ToggleController, true)
                Unit
            }
            11 -> payload as FloatRect
            12 -> {
                val controls = payload as Scope2
                // onAction is optional; when it is null nothing runs, but the branch still returns
                // true.
                controls.onAction?.invoke()
                java.lang.Boolean.TRUE
            }
            13 -> listOf(payload as Pair<*, *>)
            14 -> {
                val navigation = payload as AccountNavigation
                val isUnspecified = SizeEquality.equal(0L, 0L)
                val view = navigation.view
                if (isUnspecified) {
                    val viewContext = view.context
                    // Walk the wrappers up to the hosting window context
                    var windowContext: Context? = null
                    var current: Context = viewContext
                    // The walk stops at the first Activity, InputMethodService or Application, or
                    // at a wrapper with no base context; reaching a context that is not a wrapper
                    // ends it with no window context found.
                    while (current is ContextWrapper) {
                        if (current is Activity || current is InputMethodService || current is Application) {
                            windowContext = current
                            break
                        }
                        val wrapper = current as ContextWrapper
                        if (wrapper.baseContext == null) {
                            break
                        }
                        current = wrapper.baseContext
                    }
                    if (windowContext != null) {
                        val sdkInt = Build.VERSION.SDK_INT
                        // The metrics calculator is picked by SDK level: one for 34 and up, one
                        // for 30 to 33, and the legacy one below 30.
                        val calculator = if (sdkInt >= 34) Api34MetricsCalculator.instance else if (sdkInt >= 30) Api30MetricsCalculator.instance else LegacyMetricsCalculator.instance
                        val bounds = calculator.computeMetrics(windowContext, WindowMetricsSettings.instance.mode).bounds
                        // The pixel bounds are packed with width in the high 32 bits and height in
                        // the low 32.
                        val pxSize = (bounds.toRect().width().toLong() shl 32) or (bounds.toRect().height().toLong() and 0xffffffffL)
                        val dpSize = DensityProvider.fromContext(windowContext).toDpSize(SizeConversions.intSizeToSize(pxSize))
                        WindowSizeInfo(pxSize, dpSize)
                    } else {
                        // With no window context, the size comes from the configuration's screen
                        // dp values and is converted to pixels with the view context's density;
                        // the float pixel values are truncated to ints and repacked with width
                        // high and height low.
                        val configuration = viewContext.resources.configuration
                        val density = DensityProvider.fromContext(viewContext)
                        val dpSize = DpSizeFactory.create(configuration.screenWidthDp, configuration.screenHeightDp)
                        val size = density.toSize(dpSize)
                        val width = Float.fromBits((size shr 32).toInt()).toInt()
                        val pxSize = (Float.fromBits((size and 0xffffffffL).toInt()).toInt().toLong() and 0xffffffffL) or (width.toLong() shl 32)
                        WindowSizeInfo(pxSize, dpSize)
                    }
                } else {
                    val dpSize = DensityProvider.fromContext(view.context).toDpSize(SizeConversions.intSizeToSize(0L))
                    WindowSizeInfo(0L, dpSize)
                }
            }
            15 -> {
                ConnectPlan.b(payload as Handshake)
            }
            16 -> {
                (payload as BookBridge).openDatabase(":memory:")
            }
            17 -> {
                val br = payload as DataSourceSource
                br.get()
            }
            18 -> {
                val axis = payload as AxisOrientation
                OffsetArrangement(axis, 0f)
            }
            19 -> {
                (payload as Resource).close()
                Unit
            }
            20 -> {
                (payload as DomWriter).unclosedMessage()
            }
            21 -> {
                val holder = payload as ContentHolder
                ContentWrapper(holder)
            }
            22 -> {
                val drawerState = payload as StateMachineController
                val value = drawerState.density.value as Density2?
                if (value != null) {
                    // The result is 400 converted to pixels with the density stored on the drawer
                    // state; with no density set, an error that names the state is raised and null
                    // is returned.
                    value.toPx(400.0f)
                } else {
                    StateErrors.missingValue(
                        drawerState,
                        ") was not set. Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?",
                        "The density on DrawerState ("
                    )
                    null
                }
            }
            23 -> {
                val document = payload as BookDocument
                // Manifest items become pairs and then a map, so when a key repeats, its last
                // value wins.
                FractionalThumbInteraction.toPairs(document.content.manifestItems).toMap()
            }
            24 -> {
                val app = payload as PlotHavenApp
                JavaScriptEngine(app)
            }
            25 -> {
                (payload as PlayerOptions).refresh()
                Unit
            }
            26 -> {
                val obj = payload as LazySupportDatabaseHelper
                val context = obj.context
                val dbName = obj.databaseName
                val helper: SQLiteOpenHelper = if (dbName != null && obj.multiThreaded) {
                    val noBackup = context.noBackupFilesDir
                    val absolutePath = File(Objects.requireNonNull(noBackup), dbName).absolutePath
                    // A named, multi-threaded database gets an absolute path in the no-backup
                    // files directory; otherwise the name is passed as it is, and it may be null.
                    SupportOpenHelper(context, absolutePath, ArgReplacer(20.toByte()), obj.delegate, obj.noBackupDirectory)
                } else {
                    SupportOpenHelper(context, obj.databaseName, ArgReplacer(20.toByte()), obj.delegate, obj.noBackupDirectory)
                }
                // Write-ahead logging follows the request's flag and is set on the helper before
                // it is returned.
                helper.setWriteAheadLoggingEnabled(obj.writeAheadEnabled)
                helper
            }
            27 -> {
                val gVar = payload as Http2Connection
                Http2Connection.t(gVar)
            }
            28 -> {
                val e2 = payload as HttpErrorException
                val errorData = e2.errorBody
                val mediaType = e2.response
                // Only an error body whose response media type is compatible with problem JSON is
                // parsed; every other case yields null.
                if (errorData != null && mediaType != null && mediaType.isCompatibleWith(MediaType2.PROBLEM_JSON)) {
                    try {
                        val jsonObject = JSONObject(String(errorData, Charsets.UTF_8))
                        val title = CommonUtils.optStringOrNull(jsonObject, "title")
                        // A title is required, and a problem without one gives null; status is
                        // read only when the key is present, so a missing status stays null
                        // instead of becoming 0.
                        if (title != null) {
                            ProblemDetail(
                                title,
                                CommonUtils.optStringOrNull(jsonObject, "type"),
                                if (jsonObject.has("status")) jsonObject.optInt("status") else null,
                                CommonUtils.optStringOrNull(jsonObject, "detail"),
                                CommonUtils.optStringOrNull(jsonObject, "instance")
                            )
                        } else {
                            null
                        }
                    } catch (ex: Exception) {
                        // Malformed JSON, or any other failure while parsing, is reported and
                        // turns into null instead of propagating.
                        AppFailure.report()
                        null
                    }
                } else {
                    null
                }
            }
            else -> {
                val context = (payload as ContextHolder).value as Context
                // The cache gets 20% of the app's memory class, or 15% on a low-RAM device; if the
                // ActivityManager lookup fails, the share stays at 20%.
                var percent = 0.2
                try {
                    val systemService = context.getSystemService(ActivityManager::class.java)
                    if ((systemService as ActivityManager).isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                if (0.0 <= percent && percent <= 1.0) {
                    val policy = ContextSource(4.toByte())
                    // The memory class falls back to 256 if the lookup throws; when the tested
                    // application-info flag bit is set, the large memory class is used instead.
                    var memoryClass = 256
                    try {
                        val manager = context.getSystemService(ActivityManager::class.java) as ActivityManager
                        memoryClass = if ((context.applicationInfo.flags and 0x100000) != 0) manager.largeMemoryClass else manager.memoryClass
                    } catch (e: Exception) {
                    }
                    // The memory class is in megabytes, so it is scaled by 1048576 bytes; e.g. 20%
                    // of 256 gives 53687091 bytes.
                    val size = (percent * (memoryClass * 1048576L)).toLong()
                    val builder = MemoryCacheConfig()
                    builder.maxSize = size
                    builder.policy = policy
                    val lru = BoundedLruCache()
                    lru.owner = builder
                    // Access order (the true argument) moves each read entry to the end, so
                    // iteration runs from least to most recently used.
                    lru.map = LinkedHashMap(0, 0.75f, true)
                    lru.maxSize = size
                    // A size of zero or less, as when the memory class comes back as 0, is
                    // rejected after the LRU is built but before it is attached to the builder.
                    if (size <= 0L) {
                        ErrorReporter.fail("maxSize <= 0")
                        return null
                    }
                    builder.lruCache = lru
                    MemoryCacheImpl(builder, policy)
                } else {
                    ErrorReporter.fail("percent must be in the range [0.0, 1.0].")
                    null
                }
            }
        }
    }
}

/** JSON's optString giving null for a missing or JSON-null key (the problem-detail fields are optional). */
internal fun CommonUtils.Companion.optStringOrNull(json: JSONObject, key: String): String? =
    if (json.isNull(key)) null else json.optString(key)
