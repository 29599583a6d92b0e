/*
 * Wraps one value of any type together with a tag byte, and adapts it to many unrelated
 * interfaces: slide-panel dragging, RecyclerView child edges, fling and spring animation math,
 * encrypted account storage, MP4 WebVTT cue parsing, WebView provider lookups and profile install
 * logging. Each constructor stores a specific kind of value and a fixed tag. Each method casts
 * value back to the one type it needs, so a method works only on a holder built by the matching
 * constructor. The only state is the value object itself, and the account methods share one
 * keystore key and one file.
 */
package unnamed

import android.app.Notification
import android.graphics.Region
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.compose.animation.core.VectorizedSpringSpec
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntRect
import androidx.core.view.MenuHostHelper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.UnrecoverableEntryException
import java.security.cert.CertificateException
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.KeyGenerator
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlin.Result
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sign
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.MutableStateFlow
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import org.readium.r2.navigator.pager.R2ViewPager

/**
 * Any method called on a holder whose value has another type fails with ClassCastException at its
 * first cast. The tag does not guard against this and is read only by toString.
 */
class ComponentHolder : SubtitleChunkParser, ProfileResultCallback, ViewBoundsCallback, FloatDecaySpec, ApproachAnimator,
    InfiniteSpec, MenuModeCallback, AnimationSpecs, WebViewProviderSource, VectorizedSpec, FiniteVectorizedSpec {
    val tag: Byte
    /**
     * Null only when the Byte constructor gets tag 21, or when null is passed to the generic
     * constructor.
     */
    var value: Any? = null

    /**
     * Reads the current holder state from the settings store's holders flow, flags the cached
     * entry for path as cleared, then removes it and clears its owner. A path that is not cached
     * leaves everything unchanged. The flag is set before removal, so code still holding a
     * reference to the entry sees it as cleared.
     */
    fun evict(path: String) {
        val raw1 = ((value as SettingsStore).holders.value) as ViewHolderStateHolder

        val ag1 = raw1.cache.get(path)
        if (ag1 != null) {
            ag1.cleared = true

            val ag2 = raw1.cache.remove(path)
            if (ag2 != null) {
                ag2.owner.clear()
            }
        }
    }

    /**
     * Collecting a state flow never completes normally, hence the Nothing return type. The call
     * ends only by cancellation or by an exception thrown from rh.
     */
    suspend fun collectState(rh: RateHolder): Nothing {
        (value as MutableStateFlow<*>).collect(rh)
    }

    /**
     * Tracing the checks: an undraggable panel or lock mode 3 always blocks. Mode 1 blocks only
     * while the panel is open, and mode 2 only while it is closed, so an open panel in mode 2
     * returns true. Any other mode leaves the drag flag alone to decide.
     */
    fun isLockModeAllowed(): Boolean {
        val c = value as SlideState

        return !c.isUnableToDrag && c.getLockMode() != 3 && (!c.isOpen() || c.getLockMode() != 1) && (c.isOpen() || c.getLockMode() != 2)
    }

    override fun isEnabled(): Boolean {
        return false
    }

    /**
     * Maps the code to its name; 9 and unknown codes give an empty message. Codes 6, 7 and 8 are
     * logged as errors with o attached as the throwable, so o must be a Throwable or null for
     * them; all other codes go to debug. The code is stored on the receiver whatever the log
     * level.
     */
    override fun onInstallResult(i: Int, o: Any?) {
        val s = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (i == 6 || i == 7 || i == 8) Log.e("ProfileInstaller", s, o as Throwable?) else Log.d("ProfileInstaller", s)
        (value as ProfileInstallReceiver).resultCode = i
    }

    /**
     * Returns the stored session, or null when the file is absent or any step fails: Base64
     * decoding, key lookup, the GCM tag check or JSON parsing. It is synchronized with
     * writeAccount on this holder, so a read never overlaps a write through the same holder.
     */
    @Synchronized
    fun readAccount(): AuthSession? {
        val fail = try {
            val source = (value as File)
            if (!source.exists()) null
            else {
                // The first 12 bytes hold the GCM IV, the rest is the ciphertext.
                val blob = Base64.decode(source.readBytes(), Base64.NO_WRAP)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The 128-bit tag length must match what the encrypting side produced, or doFinal
                // rejects the data.
                cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), GCMParameterSpec(128, blob.copyOfRange(0, 12)))
                val plain = cipher.doFinal(blob.copyOfRange(12, blob.size))
                AppJson.json.decodeFromString(AuthSession.serializer(), String(plain, Charsets.UTF_8))
            }
        } catch (t: Throwable) {
            // Because every failure becomes null, callers cannot tell a missing file from an
            // unreadable one.
            return Result.failure<AuthSession?>(t).getOrNull()
        }
        return Result.success(fail).getOrNull()
    }

    /**
     * Region.set discards the previous area, so afterwards the region is exactly this rectangle.
     */
    fun applyBounds(re: IntRect) {
        (value as Region).set(re.left, re.top, re.right, re.bottom)
    }

    /**
     * A class with no simple name, such as an anonymous one, fails the check with
     * IllegalStateException. Passing null removes the entry, which matches the constructor that
     * leaves null handlers out of the map.
     */
    fun putHandler(kc: KClass<*>, function: Function1<*, *>?) {
        val simpleName = kc.simpleName
        checkNotNull(simpleName)

        if (function != null) {
            (value as MutableMap<String?, Any?>)[simpleName] = function
        } else {
            (value as MutableMap<String?, Any?>).remove(simpleName)
        }
    }

    /**
     * Encrypts the session's JSON with an IV chosen by the cipher and writes IV plus ciphertext as
     * a single Base64 string. readAccount takes the first 12 bytes as the IV, so the two methods
     * must agree on that length. Unlike readAccount, every failure here propagates to the caller.
     */
    @Synchronized
    @Throws(
        IOException::class, InvalidAlgorithmParameterException::class, InvalidKeyException::class,
        KeyStoreException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class,
        UnrecoverableEntryException::class, CertificateException::class, BadPaddingException::class,
        IllegalBlockSizeException::class, NoSuchPaddingException::class
    )
    fun writeAccount(sd: AuthSession) {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
        // The IV is stored in front of the ciphertext.
        val encoded = cipher.iv + cipher.doFinal(AppJson.json.encodeToString(AuthSession.serializer(), sd).toByteArray(Charsets.UTF_8))
        // The data goes to a sibling .tmp file first and is then renamed onto the account file, so
        // an interrupted write leaves only the .tmp file partly written.
        val output = File((value as File).parentFile, (value as File).name + ".tmp")
        output.writeText(Base64.encodeToString(encoded, Base64.NO_WRAP))
        output.renameTo(value as File)
    }

    /**
     * Converts play time from nanoseconds to milliseconds and divides it by the fling duration to
     * get a fraction (1 when the duration is 0 or less). It then adds the signed spline distance
     * at that fraction to the start f. Example: l = 200,000,000 with a 400 ms fling gives fraction
     * 0.5.
     */
    override fun getInterpolatedValue(f: Float, f1: Float, l: Long): Float {
        val l1 = l / 1000000L
        val vr = (value as WaveState).flingInfo(f1)
        val c = vr.duration

        return f + sign(vr.initialVelocity) * vr.distance * FloatSpecs.flingPosition(if (c > 0L) l1.toFloat() / c.toFloat() else 1.0f).distanceCoefficient
    }

    /**
     * Returns the AES key stored under the fixed alias. When none exists, it creates a 256-bit
     * GCM, no-padding key for encrypt and decrypt, which the key store keeps, so later calls find
     * it. If a new key has to be made, files written under the old key no longer decrypt, and
     * readAccount returns null.
     */
    @Throws(
        IOException::class, InvalidAlgorithmParameterException::class, KeyStoreException::class,
        NoSuchAlgorithmException::class, NoSuchProviderException::class, UnrecoverableEntryException::class,
        CertificateException::class
    )
    fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        val secretKeyEntry = keyStore.getEntry("plothaven-account", null) as? KeyStore.SecretKeyEntry

        if (secretKeyEntry != null) {
            return secretKeyEntry.secretKey
        } else {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    "plothaven-account",
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setKeySize(256)
                    .build()
            )
            return keyGenerator.generateKey()
        }
    }

    override fun onMenuItemSelected(i: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(i: MenuBuilder) {
        val c = value as Toolbar

        // Menu providers are only asked to prepare the menu while the overflow is closed.
        if (!c.isOverflowMenuShowing()) {
            // The toolbar's menu host is private; its onPrepareMenu asks each provider in turn.
            val e = Toolbar::class.java.getDeclaredField("mMenuHostHelper").apply { isAccessible = true }.get(c)
            (e as MenuHostHelper).onPrepareMenu(i)
        }
    }

    /**
     * Delegates with play time, initial value, target value and initial velocity, in that order;
     * any null vector fails at !!.
     */
    override fun interpolate(l: Long, oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector {
        return (value as VectorizedSpringSpec<AnimationVector>).getValueFromNanos(l, oj1!!, oj2!!, oj3!!)
    }

    /**
     * Checks the lock rules first, so a locked panel is never captured; i is passed on to
     * captureChildView unchanged.
     */
    fun onPanelOffset(i: Int) {
        if (!isLockModeAllowed()) return

        val c = value as SlideState
        c.dragHelper.captureChildView(c.slideableView, i)
    }

    /**
     * Returns the end edge of the content area, not a range: width 1080 with right padding 24
     * gives 1056.
     */
    override fun getScrollRange(): Int {
        val c = value as RecyclerView.LayoutManager
        return c.width - c.paddingRight
    }

    /**
     * Counts only the children currently attached to the layout manager, not all adapter items.
     */
    override fun getItemCount(): Int {
        return (value as RecyclerView.LayoutManager).childCount
    }

    override fun parentStart(): Int = (value as RecyclerView.LayoutManager).paddingLeft

    /**
     * Turns the panel's new left edge i into slideOffset: the distance from the start edge plus
     * padding and margin, divided by slideRange. In RTL the edge is mirrored first. LTR example: i
     * 300, padding 20, margin 0, range 560 gives (300 - 20) / 560 = 0.5. RTL example: width 1080,
     * view width 400, i 380 gives 1080 - 380 - 400 = 300 before right padding and margin are
     * subtracted.
     */
    fun updateSlide(i: Int) {
        val c = value as SlideState
        // Without a slideable view the offset resets to 0 and no listener is told.
        if (c.slideableView == null) {
            c.slideOffset = 0.0f
        } else {
            val c1 = c.isLayoutRtlSupport()
            val layoutParams = c.slideableView.layoutParams as SlideLayoutParams
            val width = c.slideableView.width

            val f = (((if (c1) c.width - i - width else i) - ((if (c1) c.paddingRight else c.paddingLeft) + (if (c1) layoutParams.rightMargin else layoutParams.leftMargin))).toFloat() / c.slideRange).also { c.slideOffset = it }
            // Other views move by parallax only when parallaxBy is non-zero.
            if (c.parallaxBy != 0) {
                c.parallaxOtherViews(f)
            }

            val i1 = c.slideableView
            // Iterating a copy-on-write list walks a snapshot, so listeners added or removed
            // during a callback do not disturb this loop.
            val r = c.panelSlideListeners as CopyOnWriteArrayList<SlideListener?>
            val iterator = r.iterator() as MutableIterator<SlideListener>
            while (iterator.hasNext()) {
                val gu = iterator.next()
                gu.onPanelSlide(i1, c.slideOffset)
            }
        }
        c.invalidate()
    }

    /**
     * Left edge of the child's full slot: left 100, decoration 8 and margin 4 give 88.
     */
    override fun getLeftOffset(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return view.left - (value as RecyclerView.LayoutManager).getLeftDecorationWidth(view) - layoutParams.leftMargin
    }

    /**
     * Despite the name, this returns the spring's velocity at its end.
     */
    override fun getEndValue(oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector {
        return (value as VectorizedSpringSpec<AnimationVector>).getEndVelocity(oj1!!, oj2!!, oj3!!)
    }

    override fun getInitialOffset(): Float {
        return 0.0f
    }

    /**
     * Uses the same time fraction as getInterpolatedValue but takes the velocity coefficient.
     * Dividing by the duration in ms and multiplying by 1000 gives units per second.
     */
    override fun getVelocity(l: Long, f: Float): Float {
        val l1 = l / 1000000L
        val vr = (value as WaveState).flingInfo(f)

        val c = vr.duration
        val b = FloatSpecs.flingPosition(if (c > 0L) l1.toFloat() / c.toFloat() else 1.0f).velocityCoefficient
        return sign(vr.initialVelocity) * b * vr.distance / c.toFloat() * 1000.0f
    }

    /**
     * getChildAt returns null for an index outside the attached children, and !! turns that into a
     * NullPointerException.
     */
    override fun getViewAt(i: Int): View {
        return (value as RecyclerView.LayoutManager).getChildAt(i)!!
    }

    override fun getVelocityVector(l: Long, oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): AnimationVector {
        return (value as VectorizedSpringSpec<AnimationVector>).getVelocityFromNanos(l, oj1!!, oj2!!, oj3!!)
    }

    /**
     * Mirror of getLeftOffset: the right edge plus right decoration and margin.
     */
    override fun getRightOffset(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return view.right + (value as RecyclerView.LayoutManager).getRightDecorationWidth(view) + layoutParams.rightMargin
    }

    /**
     * Clamps a proposed left edge into the panel's travel. In LTR with padding 20, margin 0 and
     * slideRange 560, the bounds are 20 and 580, so 700 becomes 580 and -5 becomes 20. In RTL the
     * upper bound is width minus view width, right padding and margin, and the lower bound is
     * slideRange below it.
     */
    fun clampOffset(i: Int): Int {
        val c = value as SlideState
        val layoutParams = c.slideableView.layoutParams as SlideLayoutParams

        if (c.isLayoutRtlSupport()) {
            val width = c.width
            val i2 = i
            val i1 = c.paddingRight + layoutParams.rightMargin
            val width2 = width - (c.slideableView.width + i1)
            val i3 = width2 - c.slideRange
            return max(min(i2, width2), i3)
        }

        val i2 = i
        val i1 = c.paddingLeft + layoutParams.leftMargin
        val width2 = i1 + c.slideRange
        return min(max(i2, i1), width2)
    }

    /**
     * Despite the name, this returns a position. A fling from f with velocity f1 ends at f plus,
     * in f1's direction, friction × physical coefficient × exp(rate / (rate - 1) ×
     * splineDeceleration(f1)).
     */
    override fun getVelocityAt(f: Float, f1: Float): Float {
        val c = value as WaveState
        val b = c.splineDeceleration(f1)
        val d = WaveState.decelerationRate.toDouble()
        val d1 = (c.friction * c.magicPhysicalCoefficient).toDouble()
        val f2 = (Math.exp(d / (d - 1.0) * b) * d1).toFloat()
        return f + sign(f1) * f2
    }

    /**
     * The state starts at 0 with velocity f1. The distance keeps the magnitude of f but takes f1's
     * sign: f = -120 with f1 = 300 passes 120.
     */
    override suspend fun animateTo(al: ScrollHandle?, f: Float, f1: Float, function: Function1<*, *>?): Any? {
        val jj1 = AnimationState(0.0f, f1)
        val abs = Math.abs(f)
        return AnimationHelper.runDecay(al, sign(f1) * abs, f, jj1, value as DecayAnimationSpec<Float>, function)
    }

    override fun onCompressedProfileFound() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Reads the bytes in [i, i + i1) as MP4 boxes, each starting with an int size that counts its
     * 8-byte header and an int type. Every top-level cue box yields exactly one cue, in order, and
     * other boxes are skipped by size. Inside a cue box, each child's body is read as UTF-8:
     * settings fill a style builder, a payload supplies the trimmed text, and other children are
     * skipped. Example: a cue box of size 40 holds 32 bytes of children, and a settings child of
     * size 20 carries 12 bytes of text.
     */
    override fun parseCues(bs: ByteArray, i: Int, i1: Int, f: ChunkSink, ur: Consumer3) {
        val c = value as ChunkPayload
        c.reset(bs, i + i1)
        c.setPosition(i)
        val arrayList = ArrayList<Any>()

        while (c.bytesLeft() > 0) {
            BoxChecks.require("Incomplete Mp4Webvtt Top Level box header found.", c.bytesLeft() >= 8)
            val m = c.readInt()
            // 'vttc' box
            if (c.readInt() == 1987343459) {
                var charSequence: CharSequence? = null
                var uvVar: CueBuilder? = null
                var i3 = m - 8

                while (i3 > 0) {
                    BoxChecks.require("Incomplete vtt cue box header found.", i3 >= 8)
                    val m2 = c.readInt()
                    val m3 = c.readInt()
                    i3 -= 8
                    val i6 = m2 - 8
                    val a = c.data
                    val bArr = c.position
                    val s = String(a, bArr, i6, StandardCharsets.UTF_8)
                    c.skipBytes(i6)
                    i3 -= i6
                    // 'sttg' box
                    if (m3 == 1937011815) {
                        val zt = CueStyleBuilder()
                        CueParser.parseSettings(s, zt)
                        uvVar = zt.toCueBuilder()
                    // 'payl' box
                    } else if (m3 == 1885436268) {
                        val trim = s.trim()
                        charSequence = CueParser.parseText(null, emptyList<Any?>() as List<CssColor>, trim)
                    }
                }
                // A cue box without a payload still gives a cue, with empty text.
                if (charSequence == null) charSequence = ""
                val vv: Any
                // With settings, the styled builder gets the text and any bitmap is cleared;
                // without them, a default builder is used.
                if (uvVar != null) {
                    uvVar.text = charSequence
                    uvVar.bitmap = null
                    vv = uvVar.build()
                } else {
                    val zt2 = CueStyleBuilder()
                    zt2.text = charSequence
                    vv = zt2.toCueBuilder().build()
                }
                arrayList.add(vv)
            } else {
                c.skipBytes(m - 8)
            }
        }

        ur.accept(CueResult(-9223372036854775807L, -9223372036854775807L, arrayList))
    }

    override fun getDuration(oj1: AnimationVector?, oj2: AnimationVector?, oj3: AnimationVector?): Long {
        return (value as VectorizedSpringSpec<AnimationVector>).getDurationNanos(oj1!!, oj2!!, oj3!!)
    }

    /**
     * The duration in ms is truncated to a whole number before scaling to nanoseconds, so results
     * are always multiples of 1,000,000.
     */
    override fun getDurationNanos(f: Float): Long {
        return (Math.exp((value as WaveState).splineDeceleration(f) / (WaveState.decelerationRate.toDouble() - 1.0)) * 1000.0).toLong() * 1000000L
    }

    /**
     * Ignores i and always returns the same stored spring spec.
     */
    override fun get(i: Int): FloatAnimationSpec {
        return value as FloatSpringSpec
    }

    /**
     * The object the provider returns is not typed as the boundary interface; castToSuppLibClass
     * adapts it so callers can use it through StaticsBoundaryInterface.
     */
    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            StaticsBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        return (value as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    /**
     * Tag 3 gives the form NavControllerViewModel(provider=…) using value's own string. Every
     * other tag uses the default Object form.
     */
    override fun toString(): String {
        if (tag.toInt() == 3) return "NavControllerViewModel(provider=" + value + ')'
        else return super.toString()
    }

    constructor(c: Notification) {
        this.tag = 0
        this.value = c
    }

    /**
     * Takes any value and tag as given; the caller must keep them consistent with the methods it
     * will call.
     */
    constructor(value: Any?, b: Byte) {
        this.tag = b
        this.value = value
    }

    /**
     * Tag 4: a state flow over a zero-filled array of size i, which is the value collectState
     * expects.
     */
    constructor(i: Int) {
        this.tag = 4
        this.value = MutableStateFlow(IntArray(i))
    }

    // Takes the Application (PlotHavenApp at the app start) for its files dir.
    constructor(app: android.app.Application) {
        // Tag 19: the account file in the app's files directory, read and written by readAccount
        // and writeAccount.
        this.tag = 19
        this.value = File(app.filesDir, "account.bin")
    }

    /**
     * Tag 8: only the pager is kept; layout is not stored.
     */
    constructor(layout: ConstraintLayout, c: R2ViewPager) {
        this.tag = 8
        this.value = c
    }

    // Handlers are keyed by the simple name of the event class they handle; null handlers are left out.
    constructor(
        function: Function1<*, *>? = null,
        m: ItemListHandler? = null,
        dn: AutoImportHandler? = null,
        gh1: PageIndexHandler? = null,
        function1: Function1<*, *>? = null,
        uz1: ProgressHandler? = null
    ) {
        // Tag 7: builds the entries in insertion order, then keeps only non-null ones, so the
        // selection entry, always null, is never kept. associate keeps that order, and putHandler
        // later edits this same map.
        this.tag = 7
        this.value = LinkedHashMap<String?, Any?>().run {
            // CacheMap, ItemList and AutoImportFlag are named as literals: their classes still wait in src/pending.
            put("CacheMap", function)
            put("ItemList", m)
            put(SelectionFeature::class.java.simpleName, null)
            put("AutoImportFlag", dn)
            put(PageIndexLookup::class.java.simpleName, gh1)
            put(PageMapper::class.java.simpleName, function1)
            put(ProgressUpdate::class.java.simpleName, uz1)
            entries
                .filter { t -> t.value != null }
                .associate { t1 -> t1.key to t1.value }
                .toMutableMap()
        }
    }

    /**
     * Tag 15: fling physics for the decay and duration methods, using the default friction and the
     * given density.
     */
    constructor(d: Density) {
        this.tag = 15
        this.value = WaveState(FlingDefaults.friction, d)
    }

    /**
     * The tag also picks the value. 5 depends on the SDK level, 10 is the region for applyBounds,
     * 16 is a Seed, 21 leaves value null, and every other byte gets the chunk buffer that
     * parseCues uses.
     */
    constructor(b: Byte) {
        this.tag = b
        when (b.toInt()) {
            5 -> {
                this.value = if (Build.VERSION.SDK_INT >= 28) Api28Holder() else ComposeEmptyState(17.toByte())
            }
            10 -> this.value = Region()
            16 -> this.value = Seed()
            21 -> {
            }
            else -> this.value = ChunkPayload()
        }
    }

    constructor(ls: LongArray?) {
        this.tag = 13
        // The input is copied, so later changes to ls do not reach the buffer; null gives an empty
        // buffer.
        val elementData: LongArray = if (ls != null) ls.copyOf(ls.size) else LongArray(0)
        var buf: GrowableLongArray
        if (ls != null) {
            buf = GrowableLongArray(elementData.size)
            val index: Int = buf.size
            if (index < 0) {
                ErrorReporter.fail("")
                throw NullPointerException()
            } else {
                if (!elementData.isEmpty()) {
                    var copyOfRange: LongArray
                    // Capacity grows to the larger of the need and 1.5 times the current size: 10
                    // slots needing 12 become 15.
                    val requiredCapacity: Int = elementData.size + index
                    copyOfRange = buf.content
                    if (copyOfRange.size < requiredCapacity) {
                        copyOfRange = copyOfRange.copyOf(max(requiredCapacity, copyOfRange.size * 3 / 2))
                        buf.content = copyOfRange
                    }
                    val i2: Int = buf.size
                    if (index != i2) {
                        copyOfRange.copyInto(copyOfRange, index + elementData.size, index, i2)
                    }

                    // Elements are appended at index, which equals the buffer's size, and size
                    // then grows by their count.
                    elementData.copyInto(copyOfRange, index)
                    buf.size += elementData.size
                }
            }
        } else {
            buf = GrowableLongArray()
        }

        this.value = buf
    }

    /**
     * Tag 27: only c is kept; jw and u are not stored.
     */
    constructor(jw: OwnerComponent, c: ChildComponent, u: ComponentCallback) {
        this.tag = 27
        this.value = c
    }

    /**
     * Tag 22: a float spring with damping ratio f and stiffness f1, returned by get.
     */
    constructor(f: Float, f1: Float) {
        this.tag = 22
        this.value = FloatSpringSpec(f, f1)
    }

    /**
     * Tag 14: from API 30 the holder's view field is also set to d.
     */
    constructor(d: View) {
        this.tag = 14
        if (Build.VERSION.SDK_INT >= 30) {
            val sw = TextSpanHolder(d, 18.toByte())
            sw.view = d
            value = sw
        } else {
            value = TextSpanHolder(d, 18.toByte())
        }
    }

    /**
     * Tag 25: the owner is held weakly, so this holder does not keep it alive.
     */
    constructor(no: TrackedOwner) {
        this.tag = 25
        this.value = WeakReference(no)
    }

    /**
     * Tag 23: the vector spring that interpolate, getEndValue, getVelocityVector and getDuration
     * delegate to.
     */
    constructor(f: Float, f1: Float, oj1: AnimationVector?) {
        this.tag = 23
        this.value = VectorizedSpringSpec(f, f1, oj1)
    }
}
