/*
 * AppHost is one object that plays many roles. The byte `type` records which constructor built it,
 * and the two untyped slots `holder` and `state` carry what that role needs. Each method casts
 * those slots to the types its own role expects, so a method called on an instance built for
 * another role fails with a ClassCastException or a NullPointerException. The roles shown are: a
 * settings store wrapper; locked access to an HttpCache; a child-bounds search; window-insets
 * merging for an R2WebView or a ViewGroup; an MPEG-TS program association table reader feeding a
 * TsDemuxer; text boundaries from a BreakIterator; a bitmap loader decorator; a WebVTT parser; a
 * growable int array kept in step with SpanItem positions; and a depth-ordered queue of layout
 * nodes waiting for position dispatch.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.common.Format
import androidx.media3.common.MediaMetadata
import androidx.media3.common.ParserException
import androidx.media3.common.util.BitmapLoader
import androidx.media3.common.util.ColorParser
import androidx.media3.common.util.Consumer
import androidx.media3.common.util.Log
import androidx.media3.common.util.ParsableBitArray
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.common.util.Util
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.webvtt.WebvttCueInfo
import androidx.media3.extractor.text.webvtt.WebvttParserUtil
import androidx.media3.extractor.ts.SectionPayloadReader
import androidx.media3.extractor.ts.SectionReader
import androidx.media3.extractor.ts.TsPayloadReader
import com.google.common.base.Ascii
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import java.io.File
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.nio.charset.StandardCharsets
import java.text.BreakIterator
import java.util.Arrays
import java.util.Collections
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import org.readium.r2.navigator.R2WebView
import top.almedor.plothaven.PlotHavenApp

class AppHost : TraceSource, SectionPayloadReader, BoundaryFinder, BitmapLoader, SubtitleParser, WindowInsetsListener {
    /**
     * Set once by each constructor. Only onApplyWindowInsets reads it: 6 picks the R2WebView
     * branch and any other value picks the ViewGroup branch.
     */
    @JvmField
    val type: Byte

    /**
     * The main object of the role. ensureCapacity replaces it with a larger IntArray, so code
     * holding the old array reference sees stale data after growth.
     */
    @JvmField
    var holder: Any? = null

    /**
     * The secondary object of the role. For the cache role it is the monitor for synchronized.
     * flushPending reuses it as a scratch array. clear sets it to null.
     */
    @JvmField
    var state: Any? = null

    /**
     * Builds an EventSink persisted to settings.json under the app's files directory, with the
     * AppSettings below as its defaultValue and the given scope.
     */
    constructor(app: PlotHavenApp, scope: CoroutineScope) {
        this.type = 9
        val store = EventSink(
            file = File(app.filesDir, "settings.json"),
            serializer = AppSettings.serializer(),
            defaultValue =
                AppSettings(
                    onboarded = false,
                    startScreen = StartScreen.HOME,
                    ebook = EbookSettings(),
                    manga = MangaReaderPrefs(),
                    mangaSeries = emptyMap(),
                    comicDirections = emptyMap(),
                    mangaModeDefaults = emptyMap(),
                    account = null,
                    autoUpdateApp = true,
                    reduceMotion = false,
                    lastUpdateCheck = null,
                    lastReleaseCheck = null,
                    mangaSettingsUpdatedAt = 0L,
                    chapterFilters = emptyMap(),
                    autoBackup = "off",
                    backupFolder = null,
                    backupIncludeFiles = true,
                    lastBackupAt = null,
                    lastBackupError = null,
                ),
            scope = scope,
        )
        this.holder = store
        // Caches the store's fourthIds as a MutableStateFlow; the cast throws if fourthIds is of
        // another type.
        this.state = store.fourthIds as MutableStateFlow<*>
        // Reads the settings value only once, here; later changes go through updateState.
        val account = (store.fourthIds as MutableStateFlow<*>).value as AppSettings
        val alias = account.account?.server
        // normalize receives alias even when it is null, and its result is compared with alias
        // below.
        val normalized = TitleNormalizer.normalize(alias)
        // Rewrite a stored address that is not in normalized form
        if (alias != null && normalized != alias) {
            // copy keeps every other field. If normalize returned null, the server becomes the
            // empty string. An account that has become null by the time the update runs stays
            // null.
            store.updateState { (it as AppSettings).copy(account = it.account?.copy(server = normalized ?: "")) }
        }
    }

    /**
     * state is a fresh plain Object used only as the lock in loadEntry, containsEntry and
     * getEntry, so those three calls are serialized per instance.
     */
    constructor(cache: HttpCache) {
        this.type = 12
        this.holder = cache
        this.state = Any()
    }

    /**
     * flags starts at 0; findViewInRange and isViewInBounds overwrite flags before each call to
     * matches.
     */
    constructor(callback: BoundsCallback) {
        this.type = 15
        this.holder = callback
        val bounds = BoundsState()
        bounds.flags = 0
        this.state = bounds
    }

    /**
     * Roles with no dedicated constructor need this one, because no other constructor stores their
     * types. Examples are the text boundary methods (CharSequence holder, BreakIterator state) and
     * collectTrace (TraceSource holder, GroupCursor state).
     */
    constructor(holder: Any?, state: Any?, type: Byte) {
        this.type = type
        this.holder = holder
        this.state = state
    }

    /**
     * The Rect holder is scratch space reused on every insets pass, so two passes running at the
     * same time on one instance would share it.
     */
    constructor(webView: R2WebView) {
        this.type = 6
        this.state = webView
        this.holder = Rect()
    }

    constructor(group: ViewGroup) {
        this.type = 16
        this.state = group
        this.holder = Rect()
    }

    /**
     * The 4-byte bit array holds one 4-byte program entry at a time while consume walks the table.
     */
    constructor(demuxer: TsDemuxer) {
        this.type = 13
        this.state = demuxer
        this.holder = ParsableBitArray(ByteArray(4), 4)
    }

    /**
     * For 11 both slots stay null. Any value not listed here, such as 9, gets two empty
     * SparseArrays.
     */
    constructor(b: Byte) {
        this.type = b
        when (b.toInt()) {
            1 -> {
                // The 16-slot ComposeList is the pending queue that flushPending sorts and drains;
                // state stays null until flushPending allocates its scratch array.
                this.holder = ComposeList(arrayOfNulls<ComposeDefaultKeys>(16))
            }

            8 -> {
                this.holder = LinkedHashMap<Any?, Any?>()
                this.state = LinkedHashMap<Any?, Any?>()
            }

            11 -> {
            }

            17 -> {
                this.holder = ComposeList(arrayOfNulls<Reference<*>>(16))
                this.state = ReferenceQueue<Any?>()
            }

            18 -> {
                // parse reuses this ParsableByteArray through reset for every call, and the
                // WebvttCssParser supplies the buffers that STYLE blocks are parsed with.
                this.holder = ParsableByteArray()
                this.state = WebvttCssParser()
            }

            20 -> {
                // holder and state are the same immutable empty list.
                this.holder = Collections.EMPTY_LIST
                this.state = this.holder
            }

            else -> {
                this.holder = SparseArray<Any?>()
                this.state = SparseArray<Any?>()
            }
        }
    }

    /**
     * Calls deleteEntryWithKey, so the entry is removed from the cache and its result is returned,
     * all under the lock in state. A null state throws at the !! before any lock is taken.
     */
    fun loadEntry(ex: CacheKey): CacheEntry? {
        val lock = this.state
        synchronized(lock!!) {
            return (this.holder as HttpCache).deleteEntryWithKey(ex)
        }
    }

    /**
     * Wraps the function in a StateTransform tagged 4 with key s and hands it to the store. The
     * cast to (Any?) -> Any? is unchecked, so a function expecting another argument type fails
     * only when it is applied.
     */
    fun observeKey(s: String?, function: Function1<*, *>) {
        val e = StateTransform(4.toByte(), s, function as (Any?) -> Any?)
        (this.holder as EventSink).updateState(e)
    }

    /**
     * Reads a program association table section. In MPEG-TS the table_id byte must be 0 and the
     * top bit of the next byte is the section syntax indicator; any other section is ignored. The
     * two bytes read plus the six skipped make up the 8-byte section header.
     */
    override fun consume(data: ParsableByteArray) {
        val demuxer = this.state as TsDemuxer
        val readers = demuxer.payloadReaders
        val bits = this.holder as ParsableBitArray
        if (data.readUnsignedByte() != 0 || (data.readUnsignedByte() and 0x80) == 0) {
            return
        }
        data.skipBytes(6)
        // Each program entry is 4 bytes and integer division drops a partial tail; for example, 12
        // bytes left gives 3 entries.
        val programCount = data.bytesLeft() / 4
        for (index in 0 until programCount) {
            data.readBytes(bits.data, 0, 4)
            bits.setPosition(0)
            // Each entry is a 16-bit program number, 3 reserved bits, and a 13-bit PID. Program
            // number 0 carries a network PID, which is skipped, not registered.
            val programNumber = bits.readBits(16)
            bits.skipBits(3)
            if (programNumber == 0) {
                bits.skipBits(13)
            } else {
                val pid = bits.readBits(13)
                // A PID that already has a reader keeps it, and remainingPmts is not counted twice
                // for it.
                if (readers.get(pid) == null) {
                    readers.put(pid, SectionReader(ProgramMapReader(demuxer, pid)))
                    demuxer.remainingPmts++
                }
            }
        }
        // Removes whatever reader is registered for PID 0, the PID that carries this table in
        // MPEG-TS, so no later table on that PID is parsed.
        readers.remove(0)
    }

    /**
     * Empty; everything this reader needs comes from the demuxer given to its constructor.
     */
    override fun init(aligner: TimestampAdjuster, output: ExtractorOutput, idSource: TsPayloadReader.TrackIdGenerator) {
    }

    /**
     * Steps forward with following() until the boundary's own character is not whitespace. It
     * returns -1 when no boundary is left or the boundary is the text end, because text[length]
     * cannot be read. With text "ab  cd" and boundaries 0, 2, 4, 6, offset 0 gives 2 (a space),
     * then 4 ('c'), so the result is 4.
     */
    override fun nextStartBoundary(offset: Int): Int {
        val text = this.holder as CharSequence
        var i = offset
        do {
            i = (this.state as BreakIterator).following(i)
            if (i == -1 || i == text.length) {
                return -1
            }
        } while (Character.isWhitespace(text[i]))
        return i
    }

    /**
     * Plain delegation to the wrapped loader.
     */
    override fun supportsMimeType(mimeType: String): Boolean =
        (this.holder as BitmapLoader).supportsMimeType(mimeType)

    /**
     * Maps the wrapped loader's future through FutureMapper tag 1 on the direct executor. The
     * mapping runs on whichever thread completes the inner future, and a failed inner future fails
     * the result without calling the mapper.
     */
    override fun loadBitmap(uri: Uri): ListenableFuture<Bitmap> {
        return Futures.transform(
            (this.holder as BitmapLoader).loadBitmap(uri),
            FutureMapper(
                this, 1.toByte(),
            ),
            MoreExecutors.directExecutor(),
        )
    }

    /**
     * Steps backward with preceding() until the character before the boundary is not whitespace;
     * boundary 0 gives -1 because it has no character before it. With "ab  cd", offset 6 gives 4
     * (text[3] is a space), then 2 (text[1] is 'b'), so the result is 2.
     */
    override fun previousEndBoundary(offset: Int): Int {
        var i = offset
        do {
            i = (this.state as BreakIterator).preceding(i)
            if (i == -1 || i == 0) {
                return -1
            }
        } while (Character.isWhitespace((this.holder as CharSequence)[i - 1]))
        return i
    }

    /**
     * The base trace always comes from the wrapped source with a null group, whatever group is
     * passed. When the cursor has a current group (current is 0 or more), TraceBuilder's entries
     * for it are put in front of the base.
     */
    override fun collectTrace(group: Int?): List<*> {
        val base = (this.holder as TraceSource).collectTrace(null)
        val cursor = this.state as GroupCursor
        val current = cursor.current
        if (current < 0) return base
        return TraceBuilder.build(
            cursor,
            group,
            current,
            cursor.lookup(current, cursor.data),
        ) + base
    }

    override fun loadBitmapFromMetadata(info: MediaMetadata): ListenableFuture<Bitmap>? {
        // A null from the wrapped loader means it has no bitmap for this metadata; null is passed
        // on unchanged.
        val pending = (this.holder as BitmapLoader).loadBitmapFromMetadata(info) ?: return null
        return Futures.transform(
            pending,
            FutureMapper(
                this, 1.toByte(),
            ),
            MoreExecutors.directExecutor(),
        )
    }

    /**
     * Like previousEndBoundary, but it tests the boundary's own character, so boundary 0 may be
     * returned. With "ab  cd", offset 6 gives 4, and text[4] is 'c', so the result is 4.
     */
    override fun previousStartBoundary(offset: Int): Int {
        var i = offset
        do {
            i = (this.state as BreakIterator).preceding(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((this.holder as CharSequence)[i]))
        return i
    }

    /**
     * Like nextStartBoundary, but it tests the character before the boundary, so the text end may
     * be returned. With "ab  cd", offset 0 gives 2, and text[1] is 'b', so the result is 2.
     */
    override fun nextEndBoundary(offset: Int): Int {
        var i = offset
        do {
            i = (this.state as BreakIterator).following(i)
            if (i == -1) {
                return -1
            }
        } while (Character.isWhitespace((this.holder as CharSequence)[i - 1]))
        return i
    }

    /**
     * Same mapping as loadBitmap, applied to decoding raw bytes.
     */
    override fun decodeBitmap(bs: ByteArray): ListenableFuture<Bitmap> {
        return Futures.transform(
            (this.holder as BitmapLoader).decodeBitmap(bs),
            FutureMapper(
                this, 1.toByte(),
            ),
            MoreExecutors.directExecutor(),
        )
    }

    /**
     * Both branches let the view apply insets first. If it does not consume them, the result is
     * sent to each child, and each side keeps the smallest inset any child returned, starting from
     * the view's own. Children receive result, not insets, so they see what the view left. For
     * example, a top of 48 with children returning 0 and 48 ends as top 0.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return when (this.type.toInt()) {
            6 -> {
                val webView = this.state as R2WebView
                var result = ViewCompat.onApplyWindowInsets(view, insets)
                if (!result.isConsumed) {
                    val rect = this.holder as Rect
                    // The same mask 519 is read from each child and written back below, so only
                    // those inset types are merged; other types in result pass through as they
                    // are.
                    val own = result.getInsets(519)
                    rect.left = own.left
                    rect.top = own.top
                    rect.right = own.right
                    rect.bottom = own.bottom
                    val childCount = webView.childCount
                    for (index in 0 until childCount) {
                        val childInsets = ViewCompat.dispatchApplyWindowInsets(webView.getChildAt(index), result).getInsets(519)
                        rect.left = min(childInsets.left, rect.left)
                        rect.top = min(childInsets.top, rect.top)
                        rect.right = min(childInsets.right, rect.right)
                        rect.bottom = min(childInsets.bottom, rect.bottom)
                    }
                    // The builder keeps result and overrides only the mask passed to setInsets.
                    val builder = WindowInsetsCompat.Builder(result)
                    builder.setInsets(519, Insets.of(rect.left, rect.top, rect.right, rect.bottom))
                    result = builder.build()
                }
                result
            }

            else -> {
                val group = this.state as ViewGroup
                var result = ViewCompat.onApplyWindowInsets(view, insets)
                if (!result.isConsumed) {
                    val rect = this.holder as Rect
                    // This branch uses the system window insets instead of a typed mask, and
                    // replaceSystemWindowInsets writes the per-side minimums back.
                    rect.left = result.systemWindowInsetLeft
                    rect.top = result.systemWindowInsetTop
                    rect.right = result.systemWindowInsetRight
                    rect.bottom = result.systemWindowInsetBottom
                    val childCount = group.childCount
                    for (index in 0 until childCount) {
                        val childInsets = ViewCompat.dispatchApplyWindowInsets(group.getChildAt(index), result)
                        rect.left = min(childInsets.systemWindowInsetLeft, rect.left)
                        rect.top = min(childInsets.systemWindowInsetTop, rect.top)
                        rect.right = min(childInsets.systemWindowInsetRight, rect.right)
                        rect.bottom = min(childInsets.systemWindowInsetBottom, rect.bottom)
                    }
                    result = result.replaceSystemWindowInsets(rect.left, rect.top, rect.right, rect.bottom)
                }
                result
            }
        }
    }

    /**
     * Plain delegation to the wrapped trace source.
     */
    override fun hasTrace(): Boolean {
        return (this.holder as TraceSource).hasTrace()
    }

    /**
     * Fills the existing int array with -1 without changing its size, and drops the saved SpanItem
     * list held in state.
     */
    fun clear() {
        val data = this.holder as IntArray?
        if (data != null) {
            Arrays.fill(data, -1)
        }
        this.state = null
    }

    /**
     * Only checks the entries map under the same lock; unlike getEntry it never creates an entry.
     */
    fun containsEntry(ex: CacheKey): Boolean {
        val lock = this.state
        synchronized(lock!!) {
            return (this.holder as HttpCache).entries.containsKey(ex)
        }
    }

    /**
     * Sorts the pending nodes by NodeOrder.DEPTH and copies them into a reusable scratch array of
     * at least 16 slots or count, whichever is larger. It clears the pending list before any
     * dispatch, so nodes queued during dispatch wait for the next flush. state is null while the
     * loop runs, so a nested flush allocates its own array instead of overwriting this one.
     */
    fun flushPending() {
        val pending = this.holder as ComposeList<ComposeDefaultKeys>
        (pending.content as Array<ComposeDefaultKeys>).sortWith(NodeOrder.DEPTH, 0, pending.size)
        val count = pending.size
        var nodes = this.state as Array<ComposeDefaultKeys?>?
        if (nodes == null || nodes.size < count) {
            nodes = arrayOfNulls<ComposeDefaultKeys>(max(16, count))
        }
        this.state = null
        for (i in 0 until count) {
            nodes[i] = pending.content[i]
        }
        pending.clear()
        // Deepest nodes were sorted last, so walk backwards
        for (i in count - 1 downTo 0) {
            val node = nodes[i]!!
            // Only nodes still flagged are dispatched; runDirtyPass clears the flag on each node
            // it visits.
            if (node.needsPositionDispatch) {
                runDirtyPass(node)
            }
            // Clearing each slot means the scratch array holds no node references between flushes.
            nodes[i] = null
        }
        // The scratch array is kept for the next flush only after the loop ends, which is why
        // state was emptied first.
        this.state = nodes
    }

    // WebVTT cues of one document may overlap, so later documents add to the cues shown.
    override fun getCueReplacementBehavior(): Int = Format.CUE_REPLACEMENT_BEHAVIOR_MERGE

    /**
     * Parses the byte range [i, i + i1) as WebVTT. The header line is checked first, and a
     * ParserException becomes an IllegalArgumentException. The header's remaining lines are
     * skipped up to the first empty line. Each later block is then classified by its first line:
     * end of data emits all cues, "STYLE" adds CSS rules, "NOTE" is skipped, and anything else is
     * read as a cue.
     */
    override fun parse(bs: ByteArray, i: Int, i1: Int, f: SubtitleParser.OutputOptions, ur: Consumer<CuesWithTiming>) {
        val parsableByteArray = this.holder as ParsableByteArray
        parsableByteArray.reset(bs, i + i1)
        parsableByteArray.setPosition(i)
        val arrayList = ArrayList<CueStyle>()
        try {
            WebvttParserUtil.validateWebvttHeaderLine(parsableByteArray)
        } catch (exception: ParserException) {
            throw IllegalArgumentException(exception)
        }
        while (!TextUtils.isEmpty(parsableByteArray.readLine(StandardCharsets.UTF_8))) {
        }
        val arrayList1 = ArrayList<WebvttCueInfo>()
        while (true) {
            var prevByteCount = 0
            var element = -1
            while (element == -1) {
                prevByteCount = parsableByteArray.position
                val cueHeaderLine = parsableByteArray.readLine(StandardCharsets.UTF_8)
                element =
                    if (cueHeaderLine == null) {
                        0
                    } else if ("STYLE" == cueHeaderLine) {
                        2
                    } else if (cueHeaderLine.startsWith("NOTE")) {
                        1
                    } else {
                        3
                    }
            }
            // Rewinds to the start of the classified line, so each block handler reads the block
            // from its first line.
            parsableByteArray.setPosition(prevByteCount)
            if (element == 0) {
                CueOutput.emit(arrayList1, f, ur)
                return
            }
            if (element == 1) {
                // A NOTE block runs up to the next empty line, and all of it is discarded.
                while (!TextUtils.isEmpty(parsableByteArray.readLine(StandardCharsets.UTF_8))) {
                }
                continue
            }
            if (element == 2) {
                // STYLE blocks are accepted only before the first cue; one after a cue goes to
                // ErrorReporter.illegalState, and parse returns.
                if (arrayList1.isEmpty()) {
                    // Consumes the "STYLE" line itself.
                    parsableByteArray.readLine(StandardCharsets.UTF_8)
                    val tt = this.state as WebvttCssParser
                    val input = tt.buffer
                    val buffer = tt.stringBuilder
                    buffer.setLength(0)
                    // Marks where the CSS starts, reads up to the blank line that ends the block,
                    // then points the CSS buffer at the same bytes with its limit at the block
                    // end, so rules cannot run into the following cues.
                    val b1 = parsableByteArray.position
                    while (!TextUtils.isEmpty(parsableByteArray.readLine(StandardCharsets.UTF_8))) {
                    }
                    input.reset(parsableByteArray.data, parsableByteArray.position)
                    input.setPosition(b1)
                    val arrayList2 = ArrayList<CueStyle>()
                    // Each pass parses one "::cue" rule; the loop stops at the first rule whose
                    // selector cannot be read or which is not followed by "{".
                    while (true) {
                        WebvttCssParser.skipWhitespaceAndComments(input)
                        var selector: String?
                        if (input.bytesLeft() >= 5 && "::cue" == input.readString(5, StandardCharsets.UTF_8)) {
                            val b2 = input.position
                            val s = WebvttCssParser.parseNextToken(input, buffer)
                            if (s != null) {
                                if ("{" == s) {
                                    input.setPosition(b2)
                                    selector = ""
                                } else {
                                    if ("(" == s) {
                                        var b3 = input.position
                                        val limit = input.limit
                                        var endFound = false
                                        // Scans to the first ')'. After the decrement b3 sits on
                                        // that ')' (or on the last byte if none exists), so the
                                        // read string excludes it and the next token must be ")".
                                        while (b3 < limit && !endFound) {
                                            endFound = input.data[b3++].toInt().toChar() == ')'
                                        }
                                        b3--
                                        selector = input.readString(b3 - input.position, StandardCharsets.UTF_8)
                                            .trim { it <= ' ' }
                                    } else {
                                        selector = null
                                    }
                                    if (")" != WebvttCssParser.parseNextToken(input, buffer)) {
                                        selector = null
                                    }
                                }
                            } else {
                                selector = null
                            }
                        } else {
                            selector = null
                        }
                        if (selector == null || "{" != WebvttCssParser.parseNextToken(input, buffer)) {
                            break
                        }
                        // Resets every field; -1 marks an int property as unset, and the empty
                        // strings and set mean no target.
                        val style = CueStyle()
                        style.targetId = ""
                        style.targetTag = ""
                        style.targetClasses = Collections.emptySet()
                        style.targetVoice = ""
                        style.fontFamily = null
                        style.hasFontColor = false
                        style.hasBackgroundColor = false
                        style.linethrough = -1
                        style.underline = -1
                        style.bold = -1
                        style.italic = -1
                        style.fontSizeUnit = -1
                        style.rubyPosition = -1
                        style.combineUpright = false
                        if (selector.isNotEmpty()) {
                            var target: String = selector
                            // A bracket part is matched against VOICE_NAME_PATTERN for the voice,
                            // then cut off before tag, id and classes are read.
                            val voiceIndex = target.indexOf('[')
                            if (voiceIndex != -1) {
                                val matcher = WebvttCssParser.VOICE_NAME_PATTERN.matcher(target.substring(voiceIndex))
                                if (matcher.matches()) {
                                    style.targetVoice = matcher.group(1)!!
                                }
                                target = target.substring(0, voiceIndex)
                            }
                            val deviceInfo = Util.DEVICE_DEBUG_INFO
                            // The first dot-separated piece is tag#id and the rest are classes.
                            // For example, "c#x.red.big" gives tag "c", id "x" and classes {red,
                            // big}; "#x" gives an empty tag and id "x".
                            val parts = target.split(".").toTypedArray()
                            val tagAndId = parts[0]
                            val hashIndex = tagAndId.indexOf('#')
                            if (hashIndex != -1) {
                                style.targetTag = tagAndId.substring(0, hashIndex)
                                style.targetId = tagAndId.substring(hashIndex + 1)
                            } else {
                                style.targetTag = tagAndId
                            }
                            if (parts.size > 1) {
                                val length = parts.size
                                Checks.checkArgument(length <= parts.size)
                                val classes = Arrays.copyOfRange(parts, 1, length)
                                style.targetClasses = HashSet(Arrays.asList(*classes))
                            }
                        }
                        // Each pass reads one "property: value" declaration until "}" or the end
                        // of the buffer. token keeps the last token read, so the check after the
                        // loop can tell a closed rule from one cut off by the end of input.
                        var done = false
                        var token: String? = null
                        while (!done) {
                            val b2 = input.position
                            token = WebvttCssParser.parseNextToken(input, buffer)
                            done = token == null || "}" == token
                            if (!done) {
                                input.setPosition(b2)
                                WebvttCssParser.skipWhitespaceAndComments(input)
                                val property = WebvttCssParser.parseIdentifier(input, buffer)
                                if (property.isNotEmpty() && ":" == WebvttCssParser.parseNextToken(input, buffer)) {
                                    WebvttCssParser.skipWhitespaceAndComments(input)
                                    val builder = StringBuilder()
                                    var valueEnd = false
                                    // Value tokens are appended until ';' or '}', which is pushed
                                    // back and ends the value. If the input ends first, the value
                                    // is null and the declaration is dropped.
                                    while (true) {
                                        val value: String?
                                        if (!valueEnd) {
                                            val b3 = input.position
                                            val part = WebvttCssParser.parseNextToken(input, buffer)
                                            if (part != null) {
                                                if ("}" != part && ";" != part) {
                                                    builder.append(part)
                                                    continue
                                                }
                                                input.setPosition(b3)
                                                valueEnd = true
                                                continue
                                            }
                                            value = null
                                        } else {
                                            value = builder.toString()
                                        }
                                        if (value != null && value.isNotEmpty()) {
                                            val b3 = input.position
                                            val terminator = WebvttCssParser.parseNextToken(input, buffer)
                                            // A ';' terminator is consumed and a '}' is pushed
                                            // back for the outer loop to close the rule. Any other
                                            // terminator drops the declaration through the break.
                                            if (";" != terminator) {
                                                if ("}" != terminator) {
                                                    break
                                                }
                                                input.setPosition(b3)
                                            }
                                            // Values are matched exactly, so unknown keywords
                                            // leave the field at -1. For example, ruby-position
                                            // "over" gives 1 and "under" gives 2, and
                                            // text-decoration sets only underline.
                                            if ("color" == property) {
                                                style.fontColor = ColorParser.parseCssColor(value)
                                                style.hasFontColor = true
                                            } else if ("background-color" == property) {
                                                style.backgroundColor = ColorParser.parseCssColor(value)
                                                style.hasBackgroundColor = true
                                            } else if ("ruby-position" == property) {
                                                if ("over" == value) {
                                                    style.rubyPosition = 1
                                                } else if ("under" == value) {
                                                    style.rubyPosition = 2
                                                }
                                            } else if ("text-combine-upright" == property) {
                                                style.combineUpright = "all" == value || value.startsWith("digits")
                                            } else if ("text-decoration" == property) {
                                                if ("underline" == value) {
                                                    style.underline = 1
                                                }
                                            } else if ("font-family" == property) {
                                                style.fontFamily = Ascii.toLowerCase(value)
                                            } else if ("font-weight" == property) {
                                                if ("bold" == value) {
                                                    style.bold = 1
                                                }
                                            } else if ("font-style" == property) {
                                                if ("italic" == value) {
                                                    style.italic = 1
                                                }
                                            } else if ("font-size" == property) {
                                                // When FONT_SIZE_PATTERN matches, group 2 picks the
                                                // unit (% gives 3, em gives 2, px gives 1) and group
                                                // 1 is parsed as the size. A value that does not
                                                // match is only logged, and both fields stay unset.
                                                val matcher = WebvttCssParser.FONT_SIZE_PATTERN.matcher(Ascii.toLowerCase(value))
                                                if (!matcher.matches()) {
                                                    Log.w("WebvttCssParser", "Invalid font-size: '$value'.")
                                                } else {
                                                    val unit = matcher.group(2)!!
                                                    if ("%" == unit) {
                                                        style.fontSizeUnit = 3
                                                    } else if ("em" == unit) {
                                                        style.fontSizeUnit = 2
                                                    } else if ("px" == unit) {
                                                        style.fontSizeUnit = 1
                                                    } else {
                                                        throw IllegalStateException()
                                                        return
                                                    }
                                                    style.fontSize = matcher.group(1)!!.toFloat()
                                                }
                                            }
                                        }
                                        break
                                    }
                                }
                            }
                        }
                        // Only rules closed by "}" are kept; a rule cut off by the end of input is
                        // dropped, and the next pass then stops the loop.
                        if ("}" == token) {
                            arrayList2.add(style)
                        }
                    }
                    // Styles from every STYLE block build up in arrayList, and parseCue receives
                    // all of them for each cue.
                    arrayList.addAll(arrayList2)
                    continue
                }
                ErrorReporter.illegalState("A style block was found after the first cue.")
                return
            }
            if (element == 3) {
                // A cue block starts either with its timing line or with an identifier followed by
                // the timing line; the identifier is passed on trimmed.
                val line = parsableByteArray.readLine(StandardCharsets.UTF_8)
                var cue: WebvttCueInfo? = null
                if (line != null) {
                    val pattern = CueBlockParser.HEADER_PATTERN
                    val matcher = pattern.matcher(line)
                    if (matcher.matches()) {
                        cue = CueBlockParser.parseCue(null, matcher, parsableByteArray, arrayList)
                    } else {
                        // The first line may be a cue identifier; the timing line follows it
                        val line2 = parsableByteArray.readLine(StandardCharsets.UTF_8)
                        if (line2 != null) {
                            val matcher2 = pattern.matcher(line2)
                            if (matcher2.matches()) {
                                cue = CueBlockParser.parseCue(line.trim { it <= ' ' }, matcher2, parsableByteArray, arrayList)
                            }
                        }
                    }
                }
                // A block that yields no cue adds nothing. The lines already read stay consumed,
                // and the outer loop goes on from the next line.
                if (cue != null) {
                    arrayList1.add(cue)
                }
            }
        }
    }

    /**
     * With no array yet, it creates one of max(i, 10) + 1 slots filled with -1; i = 4 gives 11
     * slots. Otherwise it doubles the length until it is greater than i, copies the old values,
     * and fills the new tail with -1; size 11 with i = 30 gives 22, then 44.
     */
    fun ensureCapacity(i: Int) {
        val data = this.holder as IntArray?
        if (data == null) {
            val created = IntArray(max(i, 10) + 1)
            this.holder = created
            Arrays.fill(created, -1)
            return
        }
        if (i >= data.size) {
            var length = data.size
            while (length <= i) {
                length *= 2
            }
            val copyOf = IntArray(length)
            this.holder = copyOf
            System.arraycopy(data, 0, copyOf, 0, data.size)
            Arrays.fill(copyOf, data.size, copyOf.size, -1)
        }
    }

    /**
     * Walks indices from i toward i1, excluding i1, in steps of +1 or -1; i = 4 and i1 = -1 visits
     * 4 down to 0, and i == i1 visits nothing. The first child matching flags a is returned at
     * once. Otherwise the last child in walk order matching a1 is returned, or null. A flag value
     * of 0 skips its check.
     */
    fun findViewInRange(i: Int, i1: Int, a: Int, a1: Int): View? {
        val bounds = this.state as BoundsState
        val callback = this.holder as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val step = (if (i1 > i) 1 else -1)
        var view: View? = null
        var index = i
        while (index != i1) {
            val childAt = callback.childAt(index)
            val childStart = callback.childStart(childAt)
            val childEnd = callback.childEnd(childAt)
            bounds.parentStart = parentStart
            bounds.parentEnd = parentEnd
            bounds.childStart = childStart
            bounds.childEnd = childEnd
            if (a != 0) {
                bounds.flags = a
                if (bounds.matches()) {
                    return childAt
                }
            }
            if (a1 != 0) {
                bounds.flags = a1
                if (bounds.matches()) {
                    view = childAt
                }
            }
            index += step
        }
        return view
    }

    /**
     * Reads the flow's current value on each call, so it always reflects the latest update;
     * currentSettings and current return the same thing.
     */
    fun getSettings(): AppSettings =
        ((this.holder as EventSink).fourthIds as MutableStateFlow<*>).value as AppSettings

    fun currentSettings(): AppSettings = getSettings()

    fun current(): AppSettings = getSettings()

    fun isViewInBounds(view: View): Boolean {
        val bounds = this.state as BoundsState
        val callback = this.holder as BoundsCallback
        val parentStart = callback.parentStart()
        val parentEnd = callback.parentEnd()
        val childStart = callback.childStart(view)
        val childEnd = callback.childEnd(view)
        bounds.parentStart = parentStart
        bounds.parentEnd = parentEnd
        bounds.childStart = childStart
        bounds.childEnd = childEnd
        // Uses the fixed flag set 24579 against the parent's start and end.
        bounds.flags = 24579
        return bounds.matches()
    }

    /**
     * Uses the per-series preferences stored under key s. It falls back to the global manga
     * preferences when s is null or has no entry, and coerceValid is applied on both paths.
     */
    fun getStyle(s: String?): MangaReaderPrefs {
        var prefs: MangaReaderPrefs? = null
        if (s != null) {
            prefs = getSettings().mangaSeries[s]
        }
        if (prefs == null) {
            prefs = getSettings().manga
        }
        return prefs.coerceValid()
    }

    /**
     * Only acts when the array exists and i is inside it. It shifts values from i right by i1,
     * dropping the last i1 values off the end, fills the gap with -1, and moves each saved
     * SpanItem at or after i up by i1. For example, size 11 with i = 2 and i1 = 3 copies slots 2
     * to 7 into slots 5 to 10 and sets slots 2 to 4 to -1.
     */
    fun insertGap(i: Int, i1: Int) {
        val data = this.holder as IntArray?
        if (data != null && i < data.size) {
            val targetSize = i + i1
            this.ensureCapacity(targetSize)
            val grown = this.holder as IntArray
            System.arraycopy(grown, i, grown, targetSize, grown.size - i - i1)
            Arrays.fill(this.holder as IntArray, i, targetSize, -1)
            val savedStates = this.state as ArrayList<SpanItem>?
            if (savedStates != null) {
                var index = savedStates.size - 1
                while (index >= 0) {
                    val savedState = (this.state as ArrayList<SpanItem>)[index]
                    val position = savedState.position
                    if (position >= i) {
                        savedState.position = position + i1
                    }
                    --index
                }
            }
        }
    }

    /**
     * Shifts values after the range left over it and fills the last i1 slots with -1. SpanItems
     * inside [i, i + i1) are removed and later ones move down by i1. For example, i = 2 and i1 = 3
     * removes an item at 3 and moves one at 6 to 3. Walking backward means removeAt does not shift
     * items not yet visited.
     */
    fun removeRange(i: Int, i1: Int) {
        val data = this.holder as IntArray?
        if (data != null && i < data.size) {
            val targetSize = i + i1
            this.ensureCapacity(targetSize)
            val grown = this.holder as IntArray
            System.arraycopy(grown, targetSize, grown, i, grown.size - i - i1)
            val arr = this.holder as IntArray
            Arrays.fill(arr, arr.size - i1, arr.size, -1)
            val savedStates = this.state as ArrayList<SpanItem>?
            if (savedStates != null) {
                var index = savedStates.size - 1
                while (index >= 0) {
                    val item = (this.state as ArrayList<SpanItem>)[index]
                    val position = item.position
                    if (position >= i) {
                        if (position < targetSize) {
                            (this.state as ArrayList<SpanItem>).removeAt(index)
                        } else {
                            item.position = position - i1
                        }
                    }
                    --index
                }
            }
        }
    }

    /**
     * Returns the entry for the key, creating it through getOrCreateEntry if needed, under the
     * same lock as loadEntry and containsEntry.
     */
    fun getEntry(ex: CacheKey): CacheEntry? {
        val lock = this.state
        synchronized(lock!!) {
            return (this.holder as HttpCache).getOrCreateEntry(ex)
        }
    }

    companion object {
        @JvmStatic
        fun runDirtyPass(xi: ComposeDefaultKeys) {
            if (xi.attachCount <= 0) {
                return
            }
            val phase = xi.layoutDelegate.layoutState
            if (phase == LayoutPhase.Idle && !xi.isLayoutPending() && !xi.isMeasurePending() && !xi.isDeactivated && xi.isPlaced()) {
                var entry: ModifierNode? = xi.nodes.head
                // 0x100 marks nodes that listen for global position changes
                if ((entry!!.aggregateChildKindSet and 0x100) != 0) {
                    while (entry != null) {
                        if ((entry.kindSet and 0x100) != 0) {
                            var node: ModifierNode? = entry
                            var mutableVector: ComposeList<ModifierNode>? = null
                            while (node != null) {
                                if (node is ScopeOwner) {
                                    node.onPositioned(NodeTraversal.coordinatorOf(node, 256))
                                } else if ((node.kindSet and 0x100) != 0 && node is BaseViewModel) {
                                    // Counts delegates that have the kind. If exactly one has it,
                                    // that delegate becomes node and the loop goes on with no
                                    // stack. If there are more, the first one found and each later
                                    // one are pushed onto mutableVector and popped one at a time.
                                    // For example, delegates A and B give node = A, then A and B
                                    // both pushed.
                                    var i = 0
                                    var modifierNode: ModifierNode? = node.delegate
                                    while (modifierNode != null) {
                                        if ((modifierNode.kindSet and 0x100) != 0) {
                                            i++
                                            if (i == 1) {
                                                node = modifierNode
                                            } else {
                                                if (mutableVector == null) {
                                                    mutableVector = ComposeList(arrayOfNulls<ModifierNode>(16))
                                                }
                                                if (node != null) {
                                                    mutableVector.add(node)
                                                    node = null
                                                }
                                                mutableVector.add(modifierNode)
                                            }
                                        }
                                        modifierNode = modifierNode.child
                                    }
                                    if (i == 1) {
                                        continue
                                    }
                                }
                                node = NodeTraversal.pop(mutableVector)
                            }
                        }
                        // Stops the chain walk once no node from this entry onward has the kind,
                        // so the rest of the chain is not visited.
                        if ((entry.aggregateChildKindSet and 0x100) == 0) {
                            break
                        }
                        entry = entry.child
                    }
                }
            }
            xi.needsPositionDispatch = false
            val children = xi.children()
            val content = children.content
            val count = children.size
            for (i in 0 until count) {
                runDirtyPass(content[i] as ComposeDefaultKeys)
            }
        }
    }
}

/**
 * Where SyncCoroutine tells how a sync ended: its start time (SyncTimeEvent) or its message (Action) is kept
 * on the account, which the sync panel shows.
 */
val AppHost.events: FlowCollector<Any> get() = FlowCollector { ended ->
    store.update {
        // A null account stays null. A SyncTimeEvent records the time and clears lastSyncError;
        // any other value is cast to Action, which throws a ClassCastException if it is not one.
        copy(account = account?.let { a ->
            if (ended is SyncTimeEvent) a.copy(lastSyncAt = ended.syncTime, lastSyncError = null) else a.copy(lastSyncError = (ended as Action).message)
        })
    }
}
