/*
 * Bundles many unrelated roles into one class: the `kind` byte chosen by each constructor decides
 * what the two untyped slots `primary` and `secondary` hold. Each method casts those slots back to
 * the types its own constructor stored, so a method works only on an instance built for its role
 * and generally fails at a cast otherwise. Roles include a fragment lifecycle dispatcher that
 * forwards events to the parent fragment's manager, a lock file, a block counter, image request
 * options with a fallback from hardware bitmaps, an asset fetch-then-sniff pipeline, one-entry
 * artwork caches, EditText watcher and input helpers, a media controller wrapper, a renderer
 * factory and a reader-settings builder. All state lives in the two slots, and several methods
 * overwrite them as they run, for example with the active request, the lock channel or the cached
 * artwork.
 */
package unnamed

// The fragment lifecycle callbacks dispatcher's manager and fragment are androidx.fragment's own.
import androidx.fragment.app.Fragment as PageFragment
import androidx.fragment.app.FragmentManager as PageFragmentManager
import unnamed.SessionSource as SessionToken
import com.google.common.collect.ImmutableList
import android.content.ContentResolver
import android.content.Context
import android.content.ContextWrapper
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Shader
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.media.MediaCodec
import android.media.session.MediaController
import android.media.session.PlaybackState
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.text.method.KeyListener
import android.text.method.NumberKeyListener
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager
import android.widget.AbsSeekBar
import android.widget.EditText

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.FileChannel
import java.time.Instant
import java.time.ZoneId
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.Lazy
import kotlin.LazyThreadSafetyMode
import kotlin.collections.Grouping

import okio.FileSystem

import top.almedor.plothaven.PlotHavenApp
import unnamed.AnyResult as ResultWrapper
import unnamed.FailureResult as ErrorResult
import unnamed.RendererEventListeners as PlaybackListener
import unnamed.ArtworkRequest as ValueHolder
import coil3.ImageLoader as RenderHost
import coil3.Extras
import unnamed.TransportControlsHandle as ShaderHolder
import unnamed.EpubSettings as ReaderState
import unnamed.ColumnCountSetting as LayoutMode
import unnamed.ImageFilterSetting as FontChoice
import unnamed.SpreadSetting as VisibilityMode
import unnamed.TextAlignSetting as Columns

/**
 * The private constructor only stores its three values, and every public constructor delegates to
 * it. The init block therefore runs before each secondary constructor body, so those bodies can
 * replace the slots it filled.
 */
public class DocumentImporter private constructor(b: Byte, o: Any?, o1: Any?) :
    CandidateFilter,
    ImageTarget,
    ArtworkLoader,
    PendingStep,
    Grouping<Any?, Any?> {
    // Selects which role this instance plays.
    @JvmField
    public val kind: Byte
    /**
     * Role-specific first slot whose runtime type follows from kind. For example, it holds a
     * HashSet<Callback3> for kind 11, the lock path string for kind 17 and a PageFragmentManager
     * for kind 19.
     */
    @JvmField
    public var primary: Any?
    @JvmField
    public var secondary: Any?
    init {
        kind = b
        primary = o
        secondary = o1
    }

    /**
     * Fills both slots with defaults chosen by kind. Any kind not listed here, such as 4, gets a
     * 500-byte direct ByteBuffer in primary and leaves secondary null.
     */
    public constructor(b: Byte) : this(b, null, null) {
        when (b.toInt()) {
            11 -> {
                // Kind 11 keeps the pending Callback3 requests used by enqueue and notifyFailure.
                // Its secondary stays null until enqueue makes one request active.
                primary = HashSet<Callback3>()
            }
            13 -> {
                primary = ToggleFlag(true)
                secondary = ToggleFlag(true)
            }
            16 -> {
                val u: DefaultHandlers = DefaultHandlers.instance
                primary = u
                secondary = DefaultEntries.instance
            }
            20 -> {
                // Kind 20 keeps two separate SparseIntArray tables, and clearCounts empties only
                // the primary one.
                primary = SparseIntArray()
                secondary = SparseIntArray()
            }
            else -> {
                primary = ByteBuffer.allocateDirect(500)
            }
        }
    }

    /**
     * Generic constructors for roles whose values come from the caller. Examples are the delegate
     * loader that loadArtwork reads from primary and the ZoneId that keyOf reads from secondary.
     */
    public constructor(o: Any?, b: Byte) : this(b, o, null)

    public constructor(o: Any?, o1: Any?, b: Byte) : this(b, o, o1)

    /**
     * Kind 15: createReaderState reads the session from primary and the Config from secondary.
     */
    public constructor(c: ReaderSession, d: Config) : this(15, c, d)

    /**
     * Kind 19, the lifecycle dispatcher, starts secondary as an empty CopyOnWriteArrayList.
     * Iterating it walks a snapshot, so changes made by other threads during a dispatch raise no
     * ConcurrentModificationException.
     */
    public constructor(c: PageFragmentManager) : this(19, c, CopyOnWriteArrayList<Any?>())

    /**
     * Kind 17: primary is the lock path with ".lck" appended, so "data/cache" becomes
     * "data/cache.lck". Secondary stays null until openLock stores the channel.
     */
    public constructor(s: String) : this(17, s + ".lck", null)

    /**
     * Kind 3: secondary holds the render strategy that buildFetchRequest and withArgbBitmap read
     * as a HardwareBitmapPolicy.
     */
    public constructor(c: RenderHost) : this(3, c, null) {
        val o: Any
        // The global software-only flag is checked first and overrides the API-level choice below.
        if (RenderFlags.forceSoftware) {
            o = RenderStrategy(1, false)
        } else {
            val i: Int = Build.VERSION.SDK_INT
            // API levels 26 and 27 get LegacyRenderStrategy(14). Every other level, such as 28 or
            // 33, gets RenderStrategy(1, true).
            o = if (i != 26 && i != 27) RenderStrategy(1, true) else LegacyRenderStrategy(14)
        }
        secondary = o
    }

    /**
     * Kind 9: primary counts the blocks held through tryBlock and unblock. Secondary is a flag
     * that makes tryBlock refuse once it is true. The BlockOwner argument is not stored.
     */
    public constructor(wb: BlockOwner) : this(9, AtomicInteger(0), AtomicBoolean(false))

    /**
     * Kind 14 installs the text watcher on the EditText directly. Any other kind builds an
     * EditTextHelper whose state is a nested kind-14 instance for the same EditText.
     */
    public constructor(c: EditText, b: Byte) : this(b, null, null) {
        when (b.toInt()) {
            14 -> {
                this.primary = c
                val hh: CompatTextWatcher = CompatTextWatcher(c)
                secondary = hh
                c.addTextChangedListener(hh)
                // Double-checked creation of the shared editable factory. The unlocked check skips
                // locking once the factory exists, and the second check under the lock stops two
                // threads from both creating one.
                if (WatcherEditableFactory.instance == null) {
                    val a: Any = WatcherEditableFactory.lock
                    synchronized(a) {
                        if (WatcherEditableFactory.instance == null) {
                            val ug: WatcherEditableFactory = WatcherEditableFactory()
                            // The class is looked up without being initialized. If the lookup
                            // throws, the factory is still published, just without the watcher
                            // class.
                            try {
                                WatcherEditableFactory.watcherClass = Class.forName(
                                    "android.text.DynamicLayout\$ChangeWatcher", false,
                                    WatcherEditableFactory::class.java.getClassLoader()
                                )
                            } catch (e: Throwable) {
                            }
                            WatcherEditableFactory.instance = ug
                        }
                    }
                }
                // This runs after the singleton exists, so every EditText set up this way shares
                // one factory instance.
                c.setEditableFactory(WatcherEditableFactory.instance)
            }
            else -> {
                this.primary = c
                val yz: EditTextHelper = EditTextHelper()
                // The nested instance owns the watcher. setFlagged and wrapInputConnection reach
                // the EditText and watcher only through this state object.
                yz.state = DocumentImporter(c, 14)
                secondary = yz
            }
        }
    }

    /**
     * Kind 5: primary is the Preferences decoder that resolveMedia uses to pick a format.
     * Secondary is the MultiSourceFetcher that fetchResource fetches through.
     */
    public constructor(resolver: ContentResolver, n: ContentSettings) : this(5, null, null) {
        val io: MultiSourceFetcher = MultiSourceFetcher(resolver, n)
        val vn: SourceOptions = SourceOptions(1)
        val zn: ContentDecoder = ContentDecoder()
        val z: Preferences = Preferences(zn, vn, 5)
        this.primary = z
        secondary = io
    }

    /**
     * Kind 0: the NONE mode adds no locking, so the service lookup runs on first access and
     * concurrent first access from several threads is not guarded.
     */
    public constructor(c: View) : this(0, c, null) {
        secondary = lazy(LazyThreadSafetyMode.NONE, ViewServiceLookup(this, 2))
    }

    /**
     * The Boolean is ignored, so this only sets the kind and leaves both slots null.
     */
    public constructor(b: Byte, z: Boolean) : this(b, null, null)

    /**
     * Kind 12: createRenderers reads the application from primary and the shared CodecSelector
     * from secondary.
     */
    public constructor(c: PlotHavenApp) : this(12, c, CodecSelector(c))

    /**
     * Kind 25: secondary is a synchronized set that can be shared across threads. Primary is the
     * controller implementation, picked by API level: the Api29 variant from 29 up and the base
     * one below.
     */
    public constructor(context: Context, y: SessionToken) : this(25, null, Collections.synchronizedSet(HashSet<Any?>())) {
        if (Build.VERSION.SDK_INT >= 29) {
            primary = MediaControllerImplApi29(context, y)
        } else {
            primary = MediaControllerImpl(context, y)
        }
    }

    /**
     * Kind 10 pairs the crypto info with an empty (0, 0) encryption pattern.
     */
    public constructor(c: MediaCodec.CryptoInfo) : this(10, c, MediaCodec.CryptoInfo.Pattern(0, 0))

    /**
     * Kind 2: drag uses the controller in secondary, and primary wraps the same controller in an
     * adapter.
     */
    public constructor(d: DragController) : this(2, DragScopeAdapter(d, 0), d)

    /**
     * Kind 29: ImmutableList.copyOf takes a snapshot, so later changes to sd are not seen here.
     */
    public constructor(sd: EntryCollection, d: IntArray) : this(29, ImmutableList.copyOf(sd), d)

    /**
     * Gets the platform transport controls from the controller in primary, which must be a
     * MediaControllerImpl or a subclass. They are wrapped in the Api29 wrapper on API 29 and
     * above, and in the base wrapper otherwise.
     */
    public fun transportControls(): ShaderHolder {
        val transportControls: MediaController.TransportControls =
            (this.primary as MediaControllerImpl).controller.getTransportControls()
        return if (Build.VERSION.SDK_INT >= 29) {
            TransportControlsApi29(transportControls, 2)
        } else {
            ShaderHolder(transportControls, 2)
        }
    }

    /**
     * Empties only the primary count table of a kind-20 instance. The secondary table keeps its
     * entries.
     */
    public fun clearCounts() {
        (this.primary as SparseIntArray).clear()
    }

    /**
     * Checks a permission for a remote caller using the Context in primary. A negative pid means
     * no process is known, so the check goes by package name through the PackageManager; otherwise
     * it uses pid and uid. Both paths compare against 0, which is
     * PackageManager.PERMISSION_GRANTED.
     */
    public fun hasPermission(i: RemoteCaller, s: String): Boolean {
        var b: Int = i.pid
        var c: Context = this.primary as Context
        return if (b < 0) {
            c.getPackageManager().checkPermission(s, i.packageName) == 0
        } else {
            c.checkPermission(s, b, i.uid) == 0
        }
    }

    /**
     * Reads styled attributes for the view in primary. Kind 1 treats it as a seek bar and replaces
     * its drawables with copies built by wrapDrawable. Every other kind treats it as an EditText
     * and reads one boolean flag.
     */
    public fun applyAttributes(attributeSet: AttributeSet?, i: Int) {
        when (this.kind.toInt()) {
            1 -> {
                var c: AbsSeekBar = this.primary as AbsSeekBar
                // Indexes 0 and 1 below are positions in drawableAttrs: the indeterminate drawable
                // first, then the progress drawable.
                var d: TypedAttributes = TypedAttributes.obtain(c.getContext(), attributeSet, drawableAttrs, i)
                var drawable: Drawable? = d.loadDrawable(0)
                if ((drawable != null)) {
                    // An animated indeterminate drawable is rebuilt frame by frame so each frame
                    // can be wrapped with clipping on. The copy keeps the one-shot setting and
                    // each frame's duration.
                    if ((drawable is AnimationDrawable)) {
                        var drawable1: AnimationDrawable = drawable
                        var numberOfFrames: Int = drawable1.getNumberOfFrames()
                        var drawable2: AnimationDrawable = AnimationDrawable()
                        drawable2.setOneShot(drawable1.isOneShot())
                        for (i1 in 0 until numberOfFrames) {
                            // 10000 is the maximum drawable level, so a clipped frame shows in
                            // full rather than hidden.
                            var drawable3: Drawable = wrapDrawable(drawable1.getFrame(i1), true)!!
                            (drawable3).setLevel(10000)
                            drawable2.addFrame(drawable3, drawable1.getDuration(i1))
                        }
                        (drawable2).setLevel(10000)
                        drawable = drawable2
                    }
                    c.setIndeterminateDrawable(drawable)
                }
                var drawable1: Drawable? = d.loadDrawable(1)
                if ((drawable1 != null)) {
                    // The top level is wrapped with clipping off. Inside a LayerDrawable,
                    // wrapDrawable clips the progress and secondaryProgress layers itself.
                    c.setProgressDrawable(wrapDrawable(drawable1, false))
                }
                // Recycled only after both drawables are read, because the attributes cannot be
                // read once recycled.
                d.recycle2()
            }
            else -> {

                var array: TypedArray = (this.primary as EditText).getContext().obtainStyledAttributes(attributeSet, Styleables.textViewAttrs, i, 0)
                var z1: Boolean
                try {
                    // Reads index 14 of the text view attribute set. When the attribute is absent
                    // the flag defaults to true, so setFlagged(true) is the default outcome.
                    z1 = if (array.hasValue(14)) array.getBoolean(14, true) else true
                } finally {
                    (array).recycle()
                }
                // Applied after the array is recycled. setFlagged reaches the watcher through the
                // EditTextHelper in secondary.
                this.setFlagged(z1)
            }
        }
    }

    /**
     * Takes an exclusive lock on the path in primary and keeps the open channel in secondary. Any
     * call made while secondary is already set does nothing.
     */
    @Throws(IOException::class)
    public fun openLock() {
        var c: String = this.primary as String
        if (this.secondary == null) {
            try {
                var file: File = File(c)
                var parentFile: File? = file.getParentFile()
                // Creates missing parent directories. A bare file name has no parent and skips
                // this step.
                parentFile?.mkdirs()
                var channel: FileChannel = FileOutputStream(file).getChannel()
                // The channel is stored before lock() so the catch block below can close it if
                // locking throws.
                this.secondary = channel
                (channel).lock()
            } catch (e: Throwable) {
                // On failure, any opened channel is closed and the slot cleared so a later call
                // can try again. The original exception is kept as the cause of the
                // IllegalStateException.
                var d: FileChannel? = this.secondary as FileChannel?
                d?.close()
                this.secondary = null
                throw IllegalStateException(HashUtil.concatThreeStrings("Unable to lock file: '", c, "'."), e)
            }
        }
    }

    /**
     * Wraps a connection so that it refers to the EditText held by the nested kind-14 instance.
     * Null stays null, and an already-wrapped connection is returned as is, so repeated calls do
     * not nest wrappers.
     */
    public fun wrapInputConnection(inputConnection: InputConnection?, editorInfo: EditorInfo?): WrappedInputConnection? {
        var d: EditTextHelper = this.secondary as EditTextHelper
        var inputConnection1: InputConnection? = if (inputConnection == null) {
            null
        } else {
            var a: DocumentImporter = (d.state as DocumentImporter)
            if ((inputConnection is WrappedInputConnection)) inputConnection else WrappedInputConnection(editorInfo, inputConnection, a.primary as EditText)
        }
        return inputConnection1 as WrappedInputConnection?
    }

    /**
     * Fails every pending request. It clears the active request, empties the set and then reports
     * to each request, passing code 1 when z is true and 3 otherwise.
     */
    public fun notifyFailure(e: Exception?, z: Boolean) {
        // Clearing the active slot first means an enqueue made from inside a callback starts a new
        // active request.
        this.secondary = null
        var c: HashSet<Callback3> = this.primary as HashSet<Callback3>
        // The set is copied and then cleared before any callback runs, so a callback that enqueues
        // adds to the emptied set instead of the list being iterated.
        var qa = ImmutableList.copyOf(c)
        c.clear()
        var q = qa.listIterator(0)
        while (q.hasNext()) {
            val w: Callback3 = q.next() as Callback3
            w.reportError(if (z) 1 else 3, e)
        }
    }

    /**
     * Derives decode options for a request at size bt. It may switch the requested bitmap config
     * to ARGB_8888 and turn off RGB_565, then merges the defaults' extras with the request's and
     * writes back only the keys whose values changed.
     */
    public fun buildFetchRequest(o: LoadRequest, bt: TargetSize): DecodeOptions {
        var a: Context = o.context
        var p: ScaleMode = o.scale
        var q: PrecisionMode = o.precision
        var e: FileSystem = o.fileSystem
        var i: CacheMode = o.memoryCachePolicy
        var j: CacheMode = o.diskCachePolicy
        var k: CacheMode = o.networkCachePolicy
        var b = RequestKeys.bitmapConfig
        var config: Bitmap.Config? = Defaults.requestExtra(o, b) as Bitmap.Config?
        var h = RequestKeys.allowRgb565
        var booleanValue: Boolean = Defaults.requestExtra(o, h) as Boolean
        var a1 = TransformKeys.transformations
        // i1 is true when transformations are present but the requested config is not one they
        // accept, which forces a full-colour config.
        var i1: Boolean = (!(Defaults.requestExtra(o, a1) as List<*>).isEmpty() && !Configs.validTransformationConfigs.contains(Defaults.requestExtra(o, b) as Bitmap.Config?))
        // i2 is true when HARDWARE is requested but isHardwareSafe rejects it for this request, or
        // the policy in secondary rejects it for this size.
        var i2: Boolean = (Defaults.requestExtra(o, b) == Bitmap.Config.HARDWARE && (!isHardwareSafe(o, Defaults.requestExtra(o, b) as Bitmap.Config) || !(this.secondary as HardwareBitmapPolicy).allowsHardware(bt)))
        if (i1 || i2) {
            config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 stays allowed only if the request allowed it, there are no transformations and
        // the config is not ALPHA_8. For example, allowRgb565=true with one transformation gives
        // false.
        var z: Boolean = (booleanValue && (Defaults.requestExtra(o, a1) as List<*>).isEmpty() && config != Bitmap.Config.ALPHA_8)
        // Request extras come after the defaults in the sum, so for a key present in both, the
        // request's value wins.
        var map = (o.defaults.extras.map + o.extras.map).toMutableMap()
        // A key is written only when it differs from what the request asked for. A null config
        // removes the key.
        if (config != (Defaults.requestExtra(o, b) as Bitmap.Config?)) {
            if (config != null) {
                map.put(b, config)
            } else {
                map.remove(b)
            }
        }
        if (z != (Defaults.requestExtra(o, h) as Boolean)) {
            map.put(h, z)
        }
        var bp: Extras = Extras(AnimationUtils.toImmutableMap(map))
        return DecodeOptions(a, bt, p, q, null, e, i, j, k, bp)
    }

    /**
     * Adds a request to the pending set and, if none is active, makes it active and starts
     * provisioning. The DRM provision request is stored on the callback, then posted as message 1
     * to its handler with a fresh id from the shared counter and the current elapsed time.
     */
    public fun enqueue(d: Callback3) {
        (this.primary as HashSet<Callback3>).add(d)
        // While another request is active, a new one only waits in the set.
        if (this.secondary as Callback3? != null) {
        } else {
            this.secondary = d
            var um: ProvisionRequest = d.drm.provisionRequest()
            d.currentProvisionRequest = um
            var s: Handler = d.requestHandler
            var a: String = Strings.tag
            s.obtainMessage(1, RequestTask(LoadIds.idSource.getAndIncrement(), true, SystemClock.elapsedRealtime(), um)).sendToTarget()
        }
    }

    /**
     * Fetches the URL through the delegate in secondary, then resolves the fetched source to a
     * format. An unsupported scheme becomes UnsupportedAsset naming the scheme. An unsupported
     * format becomes UnsupportedAsset with its reason, and a read failure becomes AssetReadFailure
     * with its cause.
     */
    public suspend fun fetchResource(f1: ResourceUrls, c: FormatHints): ResultWrapper? {
        var d: MultiSourceFetcher = this.secondary as MultiSourceFetcher
        var ii: ResultWrapper = d.delegate.fetch(f1)
        if (ii !is SuccessResult) {
            if (ii is ErrorResult) {
                var b: ErrorResult2? = ii.error as ErrorResult2?
                if ((b != null)) {
                    var pp1: UnsupportedAsset = UnsupportedAsset(HashUtil.concatThreeStrings("Url scheme ", b.scheme, " is not supported."), null)
                    return ErrorResult(pp1)
                } else {
                    NoOpConsumer.throwNoWhenBranch()
                    return null
                }
            } else {
                NoOpConsumer.throwNoWhenBranch()
                return null
            }
        } else {
            // A successful fetch value is treated as a StepProvider and passed on with the
            // caller's format hints.
            var resolved: ResultWrapper? = resolveMedia(ii.value as StepProvider, c)
            if (resolved is SuccessResult) {
                return SuccessResult(resolved.value)
            } else {
                val failure: AssetFailure
                if ((resolved is ErrorResult)) {
                    var b: ResolveFailure = resolved.error as ResolveFailure
                    if ((b is UnsupportedFormat)) {
                        failure = UnsupportedAsset("Asset format is not supported.", b.reason)
                    } else if ((b is ReadFailure)) {
                        failure = AssetReadFailure(b.cause)
                    } else { NoOpConsumer.throwNoWhenBranch(); return null }
                    return ErrorResult(failure)
                } else {
                    NoOpConsumer.throwNoWhenBranch()
                    return null
                }
            }
        }
    }

    /**
     * Runs one step of the provider to read the media attributes. It turns the declared media type
     * and the filename extension into extra format hints, then asks the Preferences decoder in
     * primary to choose a format.
     */
    public suspend fun resolveMedia(f1: StepProvider, c: FormatHints): ResultWrapper? {
        var ii: ResultWrapper = f1.step() as ResultWrapper
        if (ii !is SuccessResult) {
            if (ii is ErrorResult) {
                var b: ReadError = ii.error as ReadError
                var np1: ReadFailure = ReadFailure(b)
                return ErrorResult(np1)
            } else {
                NoOpConsumer.throwNoWhenBranch()
                return null
            }
        } else {
            var b: MediaAttributes = ii.value as MediaAttributes
            // Each attribute counts only if it is a String. Any other type, or a missing key,
            // counts as absent and adds no hint.
            var o1: Any? = b.get("mediaType")
            var s: String? = o1 as? String
            var a1: MediaType2?
            if (s != null) {
                val creator: Parcelable.Creator<MediaType2> = MediaType2.CREATOR
                a1 = MediaTypes.parse(s)
            } else {
                a1 = null
            }
            var o2: Any? = b.get("filename")
            var s1: String? = o2 as? String
            var s2: String? = s1?.substringAfterLastDot()
            var list: List<MediaType2> = listOfNotNull(a1)
            var list1: List<ExtensionHint> = listOfNotNull(if (s2 != null) ExtensionHint(s2) else null)
            var qw: FormatHints = FormatHints(list, list1)
            var c2: Preferences = this.primary as Preferences
            var bg: StepSource = StepSource(f1)
            // The caller's hints come first and the found hints are appended. Hints [a] plus a
            // declared type b reach the decoder as [a, b].
            var qw2: FormatHints = FormatHints(c.mediaTypes + list, c.fileExtensions + list1)
            var result: ResultWrapper? = c2.decode(bg, qw2)
            if (result is SuccessResult) {
                return SuccessResult(result.value)
            } else if ((result is ErrorResult)) {
                var b2: SniffFailure = result.error as SniffFailure
                var op1: ResolveFailure
                // The unsupported sentinel is matched by equality and other sniff failures by
                // type. A decode error becomes a read failure that carries its cause.
                if (b2 == FormatFailures.unsupported) {
                    op1 = UnsupportedFormat("Asset format is not supported.", b2)
                } else if ((b2 is DecodeError)) {
                    op1 = ReadFailure(b2.cause)
                } else { NoOpConsumer.throwNoWhenBranch(); return null }
                return ErrorResult(op1)
            } else {
                NoOpConsumer.throwNoWhenBranch()
                return null
            }
        }
    }

    /**
     * Turns the text watcher, reached through the helper, on or off, and does nothing when the
     * state already matches. A registered init callback is removed from the shared registry.
     * Enabling then reapplies the registry's current load state to the EditText.
     */
    public fun setFlagged(d: Boolean) {
        var d1: CompatTextWatcher = ((this.secondary as EditTextHelper).state as DocumentImporter).secondary as CompatTextWatcher
        if (d1.enabled != d) {
            if (d1.initCallback != null) {
                var pg: CompatRegistry = CompatRegistry.get()
                var c: InitCallback? = d1.initCallback
                ShelfRuleHelpers.requireNonNull(c, "initCallback cannot be null")
                var a: ReentrantReadWriteLock = pg.lock
                // The write lock keeps the removal from overlapping readers of the callback list.
                // Unlocking in finally keeps the lock from staying held if remove throws.
                a.writeLock().lock()
                try {
                    pg.initCallbacks.remove(c)
                } finally {
                    a.writeLock().unlock()
                }
            }
            d1.enabled = d
            if (d) {
                CompatTextWatcher.applyLoadState(d1.editText, CompatRegistry.get().loadState())
            }
        }
    }

    /**
     * Builds reader settings from the cache jl, using the session in primary as a fallback. A
     * missing direction is derived, a missing language comes from the session, and most other
     * unset fields get fixed defaults.
     */
    public fun createReaderState(jl: Cache): ReaderState? {
        val c1: ReaderSession = this.primary as ReaderSession
        var d: Config = this.secondary as Config
        var p0: ReadingDirection? = jl.direction
        var h: Language? = jl.language?.let { Language(it.code) }
        var value: Language? = c1.languageState.value
        var xa: ProgressionDirection? = c1.progression
        // The cached language wins over the session's language.
        var nh: Language? = h ?: value
        var p: ReadingDirection? = p0
        // When no direction is set, it is decided in this order: the cached language's script,
        // then the session progression (ordinal 0 gives RTL, 1 gives LTR), then the session
        // language, then LTR. With no cached language and progression ordinal 0, the result is
        // RTL.
        if (p == null) {
            p = if (h != null) {
                if (PainterDrawer.isRtlLanguage(h)) ReadingDirection.RTL else ReadingDirection.LTR
            } else if (xa != null) {
                when (xa.ordinal) {
                    0 -> ReadingDirection.RTL
                    1 -> ReadingDirection.LTR
                    else -> { NoOpConsumer.throwNoWhenBranch(); return null }
                }
            } else if (value != null) {
                if (PainterDrawer.isRtlLanguage(value)) ReadingDirection.RTL else ReadingDirection.LTR
            } else ReadingDirection.LTR
        }
        val nh1: Language? = nh
        val ya: ReadingDirection = p
        var x: Boolean? = jl.verticalText
        // When unset, vertical text is on only for a language that supports it read RTL. The same
        // language read LTR gives false.
        var booleanValue: Boolean = (x ?: (nh1 != null && PainterDrawer.supportsVerticalText(nh1) && ya == ReadingDirection.RTL))
        var v: ThemeMode? = jl.theme
        var tb: ThemeMode = v ?: ThemeMode.LIGHT
        var q: Boolean? = jl.mirrored
        var booleanValue1: Boolean = q ?: false
        // True when vertical text or mirroring is on; vertical text alone is enough.
        var z2: Boolean = booleanValue || booleanValue1
        var a = jl.table
        // Defaults for unset fields are layout AUTO, font scale 1.0, zoom 1.0, page numbers shown,
        // scroll mode NEVER, not continuous and theme LIGHT.
        var b: LayoutMode = jl.layoutMode ?: LayoutMode.AUTO
        var c2 = jl.fontFamily
        var d2: Double = jl.fontScale ?: 1.0
        var e: Double? = jl.lineSpacing
        var f1: Boolean? = jl.justified
        var g: FontChoice? = jl.font
        var i: Double? = jl.margin
        var j: Boolean? = jl.hyphenation
        var k: Double? = jl.lineHeight
        var d3: Double = jl.zoom ?: 1.0
        var m: Double? = jl.pageMargin
        var n: Double? = jl.paragraphSpacing
        var z: Boolean = jl.showPageNumbers ?: true
        var r: VisibilityMode = jl.scrollMode ?: VisibilityMode.NEVER
        var s: Columns? = jl.columns
        var t = jl.alternateTable
        var z1: Boolean = jl.continuous ?: false
        var w: Double? = jl.brightness
        var y: Double? = jl.maxWidth
        // Arguments are positional. ya is the resolved direction, nh1 the resolved language and
        // booleanValue the vertical flag.
        return ReaderState(a, b, c2, d2, e, f1, g, nh1, i, j, k, d3, m, n, z, ya, z2, r, s, t, z1, tb, w, booleanValue, y)
    }

    /**
     * Resolves the provider, wrapped in a DelegatingSource, to an asset handle and reads all of
     * it. The handle is closed on success and on a read failure; in the failure case, a close
     * failure is added as suppressed and the read error rethrown. Resolve errors are passed
     * through in a new ErrorResult.
     */
    public suspend fun loadAsset(f1: StepProvider, qw: FormatHints): ResultWrapper? {
        var resolved: ResultWrapper? = resolveMedia(DelegatingSource(f1) as StepProvider, qw)
        if (resolved is SuccessResult) {
            var ow: AssetHandle = resolved.value as AssetHandle
            var ow2: AssetContent
            try {
                ow2 = ow.readAll()
            } catch (e: Throwable) {
                try {
                    (ow).close()
                } catch (e1: Throwable) {
                    e.addSuppressed(e1)
                }
                throw e
            }
            (ow).close()
            return SuccessResult(ow2)
        } else if ((resolved is ErrorResult)) {
            return ErrorResult(resolved.error)
        } else {
            NoOpConsumer.throwNoWhenBranch()
            return null
        }
    }

    /**
     * Rebuilds a drawable for a progress bar. Layer lists are copied layer by layer, bitmaps
     * become rounded shapes filled by a bitmap shader, and anything else is returned unchanged.
     * With z true, the bitmap result is wrapped so its level controls how much of it shows.
     */
    public fun wrapDrawable(drawable: Drawable?, z: Boolean): Drawable? {
        if ((drawable is LayerDrawable)) {
            var drawable1: LayerDrawable = drawable
            var numberOfLayers: Int = (drawable1).getNumberOfLayers()
            var drawables: Array<Drawable?> = arrayOfNulls<Drawable>(numberOfLayers)
            for (i1 in 0 until numberOfLayers) {
                var id: Int = (drawable1).getId(i1)
                var i4: Int = android.R.id.progress
                // Only the progress and secondaryProgress layers are clipped, so a background
                // layer stays whole.
                drawables[i1] = wrapDrawable(drawable1.getDrawable(i1), id == i4 || id == android.R.id.secondaryProgress)
            }
            var drawable2: LayerDrawable = LayerDrawable(drawables)
            // Ids, gravity, size and insets are copied so the new list lays out like the source,
            // and lookups by the progress ids keep working.
            for (i in 0 until numberOfLayers) {
                drawable2.setId(i, (drawable1).getId(i))
                drawable2.setLayerGravity(i, (drawable1).getLayerGravity(i))
                drawable2.setLayerWidth(i, (drawable1).getLayerWidth(i))
                drawable2.setLayerHeight(i, (drawable1).getLayerHeight(i))
                drawable2.setLayerInsetLeft(i, (drawable1).getLayerInsetLeft(i))
                drawable2.setLayerInsetRight(i, drawable1.getLayerInsetRight(i))
                drawable2.setLayerInsetTop(i, (drawable1).getLayerInsetTop(i))
                drawable2.setLayerInsetBottom(i, drawable1.getLayerInsetBottom(i))
                drawable2.setLayerInsetStart(i, (drawable1).getLayerInsetStart(i))
                drawable2.setLayerInsetEnd(i, (drawable1).getLayerInsetEnd(i))
            }
            return drawable2 as Drawable?
        }
        if ((drawable !is BitmapDrawable)) {
            return drawable
        }
        var drawable1: BitmapDrawable = drawable
        var bitmap: Bitmap? = (drawable1).getBitmap()
        // The first bitmap seen is kept in secondary, and later bitmaps do not replace it.
        if (this.secondary == null) {
            this.secondary = bitmap
        }
        // Eight radii, an x and y pair for each of the four corners, all 5 px.
        val fs: FloatArray = floatArrayOf(5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f)
        var shape: RoundRectShape = RoundRectShape(fs, null, null)
        var drawable2: ShapeDrawable = ShapeDrawable(shape)
        // REPEAT along x tiles the bitmap across the width. CLAMP along y extends the edge pixels
        // vertically.
        val mode: Shader.TileMode = Shader.TileMode.REPEAT
        val mode1: Shader.TileMode = Shader.TileMode.CLAMP
        var shader: BitmapShader = BitmapShader(bitmap as Bitmap, mode, mode1)
        drawable2.getPaint().setShader(shader)
        // The source's colour filter is carried over so tinting still applies to the new shape.
        drawable2.getPaint().setColorFilter(drawable1.getPaint().getColorFilter())
        return if (z) {
            // Gravity 3 is Gravity.LEFT and 1 is ClipDrawable.HORIZONTAL, so the shape is revealed
            // from the left as the level rises from 0 to 10000.
            ClipDrawable(drawable2, 3, 1)
        } else {
            drawable2
        }
    }

    /**
     * Releases one block taken by tryBlock, under the same instance lock. Going below zero means
     * more unblocks than blocks and throws, with the count left decremented.
     */
    public fun unblock() {
        synchronized(this) {
            (this.primary as AtomicInteger).decrementAndGet()
            if ((this.primary as AtomicInteger).get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Returns the options unchanged unless they request HARDWARE and the policy in secondary
     * disallows hardware on a worker thread. In that case it returns a copy with ARGB_8888,
     * keeping every other field.
     */
    public fun withArgbBitmap(fr: DecodeOptions): DecodeOptions {
        var j: Extras = fr.extras
        var b = RequestKeys.bitmapConfig
        val changed: Boolean = if (Defaults.optionsExtra(fr, b) == Bitmap.Config.HARDWARE && !(this.secondary as HardwareBitmapPolicy).allowsHardwareOnWorker()) {
            val map = j.map.toMutableMap()
            val config = Bitmap.Config.ARGB_8888
            if (config != null) {
                map.put(b, config)
            } else {
                map.remove(b)
            }
            j = Extras(AnimationUtils.toImmutableMap(map))
            true
        } else {
            false
        }
        return if (changed) {
            DecodeOptions(fr.context, fr.size, fr.scale, fr.precision, fr.diskCacheKey, fr.fileSystem, fr.memoryCachePolicy, fr.diskCachePolicy, fr.networkCachePolicy, j)
        } else {
            fr
        }
    }

    /**
     * Scans for entries of type 1 and stores the parsed form of each in secondary, so only the
     * last one remains. A parse failure stores null, replacing any earlier success.
     */
    public fun parseEntries(list: ArrayList<*>) {
        for (i in 0 until list.size) {
            if ((list[i] as SchemeEntry).type == 1) {
                val hn: SchemeEntry = list[i] as SchemeEntry
                var in1: ParsedScheme? = null
                try {
                    in1 = ParsedScheme(hn)
                } catch (gn: SchemeParseException) {
                }
                secondary = in1
            }
        }
    }

    /**
     * Every candidate is accepted.
     */
    override fun accepts(qz: FilterCandidate): Boolean {
        return true
    }

    /**
     * Runs the runner in primary with the scheme stored by parseEntries, or with null if none was
     * stored.
     */
    override fun apply(): OperationResult {
        return (primary as SchemeRunner).run(secondary as ParsedScheme?)
    }

    /**
     * Runs the block as a drag at user-input priority on the controller in secondary.
     */
    suspend fun drag(block: DragBlock) {
        val hg: DragPriority = DragPriority.UserInput
        (secondary as DragController).drag(hg, DragBlockCall(this, block, null))
    }

    /**
     * Takes a block and returns true unless the flag in secondary is set. The check and the
     * increment happen together under the instance lock that unblock also uses.
     */
    public fun tryBlock(): Boolean {
        synchronized(this) {
            if (!(secondary as AtomicBoolean).get()) {
                (primary as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    /**
     * There is no pending work to cancel.
     */
    override fun cancel() {}

    /**
     * Drops both references. Afterwards, any method that casts a slot to a non-null type fails.
     */
    public fun release() {
        primary = null
        secondary = null
    }

    /**
     * One-entry cache in front of the loader in primary. A uri equal to the cached one returns the
     * cached future, and any other uri replaces the entry. Comparison uses equals, so two
     * separately parsed copies of the same uri string still match.
     */
    override fun loadArtwork(uri: Uri): FutureValue {
        val d: ValueHolder? = this.secondary as ValueHolder?
        if (d != null) {
            val d1: Uri? = d.uri
            if (d1 != null && d1.equals(uri)) {
                val e: FutureValue = (this.secondary as ValueHolder).value
                return e
            }
        }
        val pq1: FutureValue = (this.primary as ArtworkLoader).loadArtwork(uri)
        this.secondary = ValueHolder(uri, pq1)
        return pq1
    }

    /**
     * Builds nine renderers in a fixed order: video, audio, subtitle, four tag renderers, motion
     * and picture. The listener arguments go to video, audio, subtitle and tag renderers
     * respectively.
     */
    public fun createRenderers(e: Handler, f1: PlaybackListener, ln: PlaybackListener, ln2: PlaybackListener, ln3: PlaybackListener): Array<TrackRenderer> {
        val list: ArrayList<TrackRenderer> = ArrayList()
        val c: PlotHavenApp = this.primary as PlotHavenApp
        val e1: VideoTrackRendererBuilder = VideoTrackRendererBuilder(c)
        val o: CodecSelector = this.secondary as CodecSelector
        e1.codecSelector = o
        // The video builder gets a 5000 ms joining time and a limit of 50 dropped frames. Its
        // handler and listener must be both set or both null, as the check below requires.
        e1.joiningTimeMs = 5000
        e1.eventHandler = e
        e1.eventListener = f1
        e1.maxDroppedFrames = 50
        val b: Boolean = e1.built
        val z: Boolean = true
        // Each builder can be built only once: its built flag is checked and then set.
        StateChecks.check(!b)
        val e2: Handler? = e1.eventHandler
        StateChecks.check(e2 == null && e1.eventListener == null || e2 != null && e1.eventListener != null)
        e1.built = true
        list.add(VideoTrackRenderer(e1))
        val d: SoundSinkBuilder = SoundSinkBuilder(c)
        StateChecks.check(!d.built)
        d.built = true
        if (d.processorChain == null) {
            // An empty processor chain is used when none was supplied.
            d.processorChain = androidx.media3.exoplayer.audio.DefaultAudioSink.DefaultAudioProcessorChain(*arrayOf<AudioStage>())
        }
        val e3: CapabilitiesWatcher? = d.capabilitiesWatcher
        val f2: OutputProvider? = d.outputProvider
        // Without a watcher, one is created from default capabilities and the application context.
        // When a watcher already exists, neither an output provider nor capabilities may also be
        // set.
        if (e3 == null) {
            if (f2 == null) {
                d.outputProvider = OutputProvider(c)
            }
            if (d.capabilities == null) {
                d.capabilities = AudioCapabilitySet.defaults
            }
            val uy: CapabilitiesConfig = CapabilitiesConfig()
            uy.context = c.getApplicationContext()
            uy.capabilities = AudioCapabilitySet.defaults
            val a: Context? = uy.context
            if (a == null) {
                uy.listener = null
            }
            uy.outputProvider = d.outputProvider
            val zz: OutputProvider? = uy.outputProvider
            uy.capabilities = d.capabilities
            if (zz == null) {
                uy.outputProvider = OutputProvider(a)
            }
            d.capabilitiesWatcher = CapabilitiesWatcher(uy)
        } else {
            StateChecks.check(f2 == null)
            StateChecks.check(if (d.capabilities != null) false else z)
        }
        val h: SoundSink = SoundSink(d)
        list.add(SoundRenderer(c, o, e, ln, h))
        val looper: Looper = e.getLooper()
        list.add(SubtitleRenderer(ln2, looper))
        val looper1: Looper = e.getLooper()
        for (i in 0 until 4) {
            list.add(TagRenderer(ln3, looper1))
        }
        list.add(MotionRenderer())
        // The picture renderer gets a fresh CodecSelector, not the shared one in secondary.
        list.add(PictureRenderer(CodecSelector(c)))
        return list.toTypedArray()
    }

    /**
     * Forwards the created event to the parent fragment's manager first, so ancestors see events
     * of nested fragments, then looks at the callbacks registered in secondary. An empty list ends
     * the call without further work.
     */
    public fun dispatchCreated(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            // The parent call passes true whatever z is. In androidx's dispatcher, that means only
            // callbacks registered on ancestors as recursive receive a child's event.
            parentFragmentManager.lifecycleDispatcher.dispatchCreated(qx, true)
        }
        // The iterator walks a snapshot, so callbacks registered during this dispatch are not
        // seen.
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same one-entry cache as loadArtwork, keyed on either the artwork uri or the artwork bytes. A
     * null result from the loader is returned without touching the cache, so the previous entry
     * stays.
     */
    override fun loadFromMetadata(s: TrackMetadata): FutureValue? {
        val d: ValueHolder? = this.secondary as ValueHolder?
        if (d != null) {
            val d1: Uri? = d.uri
            var e: FutureValue
            if (d1 != null && d1.equals(s.artworkUri)) {
                e = (this.secondary as ValueHolder).value
                return e
            }
            val c: ByteArray? = d.bytes
            // Arrays.equals compares contents, so equal bytes in a different array still hit the
            // cache.
            if (c != null && Arrays.equals(c, s.artworkData)) {
                e = (this.secondary as ValueHolder).value
                return e
            }
        }
        val pq1: FutureValue? = (this.primary as ArtworkLoader).loadFromMetadata(s)
        if (pq1 == null) {
            return null
        }
        this.secondary = ValueHolder(s, pq1)
        return pq1
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the attached event.
     */
    public fun dispatchAttached(qx: PageFragment, z: Boolean) {
        val c: PageFragmentManager = this.primary as PageFragmentManager
        val c1: Context = c.host.context
        val z1: PageFragment? = c.parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchAttached(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Completion is reported unconditionally.
     */
    override fun isComplete(): Boolean {
        return true
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the destroyed event.
     */
    public fun dispatchDestroyed(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchDestroyed(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Cache keyed only on byte contents. A new array with the same bytes returns the cached
     * future, and anything else replaces the entry.
     */
    override fun decodeArtwork(bs: ByteArray): FutureValue {
        val d: ValueHolder? = this.secondary as ValueHolder?
        if (d != null) {
            val c: ByteArray? = d.bytes
            if (c != null && Arrays.equals(c, bs)) {
                val e: FutureValue = (this.secondary as ValueHolder).value
                return e
            }
        }
        val pq1: FutureValue = (this.primary as ArtworkLoader).decodeArtwork(bs)
        this.secondary = ValueHolder(bs, pq1)
        return pq1
    }

    /**
     * Groups history entries by calendar day in the zone held in secondary. Two entries an hour
     * apart fall on different days when they straddle midnight in that zone.
     */
    override fun keyOf(element: Any?): Any? {
        val bb: HistoryEntry = element as HistoryEntry
        val d: ZoneId = this.secondary as ZoneId
        return Instant.ofEpochMilli(bb.timestamp).atZone(d).toLocalDate()
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the detached event.
     */
    public fun dispatchDetached(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchDetached(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the paused event.
     */
    public fun dispatchPaused(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchPaused(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the pre-created event.
     */
    public fun dispatchPreCreated(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchPreCreated(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchAttached, for the pre-attached event.
     */
    public fun dispatchPreAttached(qx: PageFragment, z: Boolean) {
        val c: PageFragmentManager = this.primary as PageFragmentManager
        val c1: Context = c.host.context
        val z1: PageFragment? = c.parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchPreAttached(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * An error leaves the painter state unchanged.
     */
    override fun onError(x: LoadedImage?) {}

    /**
     * Turns the placeholder into a painter using the request in primary, then pushes a loading
     * state to the painter in secondary. With no placeholder and preservePrevious set, the current
     * painter is kept, so loading does not clear what is shown.
     */
    override fun onStart(x: LoadedImage?) {
        val c: LoadRequest = this.primary as LoadRequest
        val d: AsyncPainter = this.secondary as AsyncPainter
        var cu: PainterImage?
        if (x != null) {
            cu = Painters.toPainter(x, c.context, if (d.smoothScaling) 1 else 0)
        } else {
            cu = null
        }
        if (cu == null && Defaults.requestExtra(c, PainterKeys.preservePrevious) as Boolean) {
            val cu1: PainterImage? = d.currentPainter()
            if (cu1 != null) {
                cu = cu1
            }
        }
        d.updateState(LoadingState(cu))
    }

    /**
     * Success needs no handling here.
     */
    override fun onSuccess(x: LoadedImage) {}

    /**
     * Same parent-first forwarding as dispatchCreated, for the resumed event.
     */
    public fun dispatchResumed(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchResumed(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the started event.
     */
    public fun dispatchStarted(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchStarted(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchCreated. The bundle is passed to the parent
     * dispatcher unchanged.
     */
    public fun dispatchSaveInstanceState(qx: PageFragment, bundle: Bundle, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchSaveInstanceState(qx, bundle, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the stopped event.
     */
    public fun dispatchStopped(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchStopped(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Iterates the list in primary in its stored order.
     */
    override fun sourceIterator(): Iterator<Any?> {
        return (this.primary as ArrayList<Any?>).iterator()
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the view-destroyed event.
     */
    public fun dispatchViewDestroyed(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchViewDestroyed(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchCreated. The created view is passed to the parent
     * dispatcher along with the fragment.
     */
    public fun dispatchViewCreated(qx: PageFragment, view: View, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchViewCreated(qx, view, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * Same parent-first forwarding as dispatchCreated, for the activity-created event.
     */
    public fun dispatchActivityCreated(qx: PageFragment, z: Boolean) {
        val z1: PageFragment? = (this.primary as PageFragmentManager).parent
        if (z1 != null) {
            val parentFragmentManager: PageFragmentManager = z1.getParentFragmentManager()
            parentFragmentManager.lifecycleDispatcher.dispatchActivityCreated(qx, true)
        }
        val iterator: Iterator<*> = (this.secondary as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() == null) {
                if (z) {
                    throw NullPointerException()
                }
                throw NullPointerException()
            }
            CallbackErrors.report()
        }
    }

    /**
     * The first call runs the lazy lookup set up by the kind-0 constructor, and later calls return
     * the same instance.
     */
    public fun inputMethodManager(): InputMethodManager {
        return (this.secondary as Lazy<*>).value as InputMethodManager
    }

    /**
     * Number listeners and already-wrapped listeners pass through unchanged, and null stays null.
     * Any other listener is wrapped once.
     */
    public fun wrapKeyListener(listener: KeyListener?): KeyListener? {
        if (listener !is NumberKeyListener) {
            if (listener is WrappedKeyListener) {
                return listener
            }
            if (listener == null) {
                return null
            }
            if (listener is NumberKeyListener) {
                return listener
            }
            return WrappedKeyListener(listener)
        }
        return listener
    }

    /**
     * Prefers the state from the session's extra binder. If there is no binder, or the call throws
     * RemoteException or SecurityException, it logs and falls back to the platform controller's
     * state, converted, or null when there is none.
     */
    public fun playbackState(): PlaybackStateData? {
        val c: MediaControllerImpl = this.primary as MediaControllerImpl
        val w: SessionBinder? = c.sessionToken.extraBinder()
        if (w != null) {
            try {
                return w.playbackState()
            } catch (e: RemoteException) {
                Logger.warn("MediaControllerCompat", "Dead object in getPlaybackState.", e)
            } catch (e: SecurityException) {
                Logger.warn("MediaControllerCompat", "Dead object in getPlaybackState.", e)
            }
        }
        val playbackState: PlaybackState? = c.controller.getPlaybackState()
        return if (playbackState != null) PlaybackStateData.fromPlaybackState(playbackState) else null
    }

    companion object {
        /**
         * Order matters: applyAttributes reads index 0 as the indeterminate drawable and index 1
         * as the progress drawable.
         */
        @JvmField
        public val drawableAttrs: IntArray = intArrayOf(
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
        )

        /**
         * Counts full groups of i1 within i items by walking them one by one and resetting the
         * running count whenever a group fills. For i=5 and i1=2, the loop ends with i3=2 and
         * i2=1; 1+1 is not above 2, so the result is 2.
         */
        @JvmStatic
        public fun countWraps(i: Int, i1: Int): Int {
            var i2: Int = 0
            var i3: Int = 0
            for (i4 in 0 until i) {
                i2++
                if (i2 == i1) {
                    i3++
                    i2 = 0
                } else {
                    if (i2 > i1) {
                        i3++; i2 = 1
                    }
                }
            }
            return if (i2 + 1 > i1) i3 + 1 else i3
        }

        /**
         * Any config other than HARDWARE passes. HARDWARE passes only if the request allows
         * hardware and either the target is not view-backed or its view is detached or hardware
         * accelerated. An attached view that is not hardware accelerated fails.
         */
        @JvmStatic
        public fun isHardwareSafe(o: LoadRequest, config: Bitmap.Config): Boolean {
            if (config == Bitmap.Config.HARDWARE) {
                if (Defaults.requestExtra(o, RequestKeys.allowHardware) as Boolean) {
                    var c: ImageTarget? = o.target
                    if ((c !is ViewBackedTarget)) return true
                    var view: View = (c).getView()
                    if (!view.isAttachedToWindow || view.isHardwareAccelerated) return true
                }
                return false
            } else {
                return true
            }
        }

        /**
         * Starts from the target view's context, or the request context when the target is not
         * view-backed. It unwraps ContextWrapper base contexts until one is a LifecycleOwner and
         * returns that owner's lifecycle. A context that is neither ends the search with null.
         */
        @JvmStatic
        public fun lifecycleOf(o: LoadRequest): ProgressHost? {
            var c: ImageTarget? = o.target
            var o1: Context = if ((c is ViewBackedTarget)) (c).getView().getContext() else o.context
            while (o1 !is LifecycleOwner) {
                o1 = if (o1 !is ContextWrapper) return null else o1.getBaseContext()
            }
            return (o1 as LifecycleOwner).getLifecycle()
        }
    }
}
