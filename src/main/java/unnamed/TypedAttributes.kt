/*
 * A multi-role holder: each constructor fills the three untyped fields context, attrs and value
 * for one role, and each method casts them to that role's types. A method therefore works only on
 * instances built by the matching constructor. Roles include styled-attribute and resource lookup,
 * a subtitle cue list with sorted event times, a per-thread value, a window-layout tracker, a
 * lifecycle event poster, a stats store, a keyed callback registration and a change check over
 * tracked values.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelStoreOwner as StoreOwner
import androidx.media3.common.text.Cue as SubtitleCue
import androidx.media3.common.util.Util
import androidx.media3.extractor.text.webvtt.WebvttCueInfo as CueEntry
import androidx.window.layout.WindowLayoutInfo as WindowLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.readium.r2.navigator.R2BasicWebView
import org.readium.r2.navigator.epub.fxl.R2FXLLayout
import java.io.File
import java.util.Arrays
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

class TypedAttributes: SubtitleSource, EventTimeline {
	@JvmField val context: Any?
	@JvmField var attrs: Any? = null
	@JvmField var value: Any? = null

	/** Stats store: told when the stats change; the default listener does nothing. */
	var settingsListener: () -> Any?
		get() = value as () -> Any?
		set(listener) { value = listener }

	/** Font tracker: the typeface captured when the tracker was made. */
	val cache: Any? get() = attrs

	/**
	 * Stores the owner, a key string, and a lazy built with this instance whose initializer runs
	 * only on first access.
	 */
	constructor(owner: StoreOwner) {
		val map = emptyMap<String, Any?>()
		val pairs: Array<Pair<String, Any?>> = if (map.isEmpty()) {
			arrayOf()
		} else {
			val list = ArrayList<Pair<String, Any?>>(map.size)
			for (entry in map.entries) {
				list.add(entry.key to entry.value)
			}
			list.toTypedArray()
		}
		bundleOf(*pairs)
		context = owner
		attrs = "androidx.navigation.NavControllerViewModel"
		value = lazy(DeferredLambda(this, 28))
	}

	override fun nextEventIndex(timeUs: Long): Int {
		val times = value as LongArray
		// Media3's binarySearchCeil with inclusive false gives the first time strictly after
		// timeUs. For times [0, 1000, 1000, 3000], timeUs 1000 gives 3, while timeUs 3000 gives 4,
		// which equals the size and so returns -1.
		val index = Util.binarySearchCeil(times, timeUs, false, false)
		if (index < times.size) {
			return index
		}
		return -1
	}

	/** Reads the value for the current thread; the main thread keeps its value outside the map. */
	fun getThreadValue(): Any? {
		val threadId = java.lang.Thread.currentThread().id
		if (threadId == ThreadIds.mainThreadId) {
			return value
		}
		// Other threads read the map snapshot held by the AtomicReference without the lock that
		// setThreadValue takes; a thread with no entry gets null.
		val map = (context as AtomicReference<*>).get() as ThreadValueMap
		val index = map.indexOf(threadId)
		if (index >= 0) {
			return map.values[index]
		}
		return null
	}

	fun resolveColorStateList(index: Int): ColorStateList? {
		val attrs = this.attrs as TypedArray
		// Falls back to the TypedArray's own lookup when the attribute is absent, holds no
		// resource reference (id 0), or AppCompat returns null.
		if (attrs.hasValue(index)) {
			val resourceId = attrs.getResourceId(index, 0)
			if (resourceId != 0) {
				val list = AppCompatResources.getColorStateList(context as Context, resourceId)
				if (list != null) {
					return list
				}
			}
		}
		return attrs.getColorStateList(index)
	}

	fun resolveDrawable(index: Int): Drawable? {
		val attrs = this.attrs as TypedArray
		if (attrs.hasValue(index)) {
			val resourceId = attrs.getResourceId(index, 0)
			if (resourceId != 0) {
				// Unlike the color lookup, a nonzero id returns AppCompat's result directly, even
				// if it is null, with no TypedArray fallback.
				return AppCompatResources.getDrawable(context as Context, resourceId)
			}
		}
		return attrs.getDrawable(index)
	}

	override fun eventTime(index: Int): Long {
		val times = value as LongArray
		Checks.checkArgument(index >= 0)
		Checks.checkArgument(index < times.size)
		return times[index]
	}

	override fun cuesAt(timeUs: Long): List<SubtitleCue> {
		val entries = context as List<*>
		val list = ArrayList<SubtitleCue>()
		val list1 = ArrayList<CueEntry>()
		var i = 0
		for (i1 in 0 until entries.size) {
			// Entry i owns the pair at 2i and 2i+1 (start, end). It is active when start <= timeUs
			// < end, so a cue ending exactly at timeUs is left out.
			val times = attrs as LongArray
			var i2 = i1 * 2
			if (times[i2] <= timeUs) {
				i2++
				if (timeUs < times[i2]) {
					val entry = entries[i1] as CueEntry
					val cue = entry.cue
					// Cues without a set line are stacked below each other in sorted order
					if (cue.line == -3.4028235E38f) {
						list1.add(entry)
					} else {
						list.add(cue)
					}
				}
			}
		}
		// Example: unset-line cues starting at 500 and 200 sort as 200 then 500, so the 200 cue
		// gets line -1 and the 500 cue gets line -2.
		list1.sortBy { it.startTimeUs }
		while (i < list1.size) {
			val cue = list1[i].cue
			list.add(cue.buildUpon().setLine((-1 - i).toFloat(), 1).build())
			i++
		}
		return list
	}

	fun loadDrawable(id: Int): Drawable? {
		if ((attrs as TypedArray).hasValue(id)) {
			val resourceId = (attrs as TypedArray).getResourceId(id, 0)
			if (resourceId != 0) {
				val manager = DrawableManager.get()
				val context = this.context as Context
				// The shared manager is locked while fetching; an absent attribute or id 0 returns
				// null, with no TypedArray fallback.
				return synchronized(manager) {
					manager.resourceManager.getDrawable(context, resourceId, true)
				}
			}
		}
		return null
	}

	/**
	 * Counts every start and end time, so it is twice the number of cue entries.
	 */
	override fun eventTimeCount(): Int = (value as LongArray).size

	fun resolveFont(id: Int, style: Int, callback: ResourcesCompat.FontCallback?): Typeface? {
		val resourceId = (attrs as TypedArray).getResourceId(id, 0)
		if (resourceId != 0) {
			// The TypedValue is created on first use and kept in value for later calls; a zero id
			// or a restricted context returns null.
			var typedValue = value as TypedValue?
			if (typedValue == null) {
				typedValue = TypedValue()
				value = typedValue
			}
			val context = this.context as Context
			val cache = FontLoader.typedValueCache
			if (!context.isRestricted) {
				return FontLoader.loadFont(context, resourceId, typedValue, style, callback, true)
			}
		}
		return null
	}

	/** True when the tracked value changed since capture, or a parent reports a change. */
	fun isResolved(): Boolean {
		// Compares by identity, not equals, and recurses up the parent chain. If this source is
		// unchanged but any ancestor's is not, the result is true.
		if ((context as TrackedValue).value === attrs) {
			val parent = value as TypedAttributes?
			if (parent == null || !parent.isResolved()) {
				return false
			}
		}
		return true
	}

	fun onLayoutChanged(activity: Activity, layout: WindowLayout) {
		val layouts = value as WeakHashMap<Activity, WindowLayout>
		val lock = attrs as ReentrantLock
		// The lock guards only the map. An equal layout already stored returns early, and
		// listeners are notified only after unlocking.
		lock.lock()
		try {
			if (layout == layouts[activity]) {
				return
			}
			layouts[activity] = layout
		} finally {
			lock.unlock()
		}
		val iterator = ((context as LayoutBackend).listenerStore as ListenerStore).listeners.iterator()
		while (iterator.hasNext()) {
			val listener = iterator.next() as LayoutListener
			if (listener.activity != activity) {
				continue
			}
			listener.lastLayout = layout
			listener.executor.execute(ListenerRunnable(listener, layout, 9))
		}
	}

	fun postDispatch(event: LifecycleEvent) {
		// Running the previous task first keeps events in dispatch order; the done flag keeps that
		// task from running again when the handler reaches it.
		val pending = value as Runnable?
		pending?.run()
		// Run at most once: by the next dispatch, which runs it early, or by the handler.
		val registry = context as LifecycleRegistry
		var done = false
		val task = Runnable { if (!done) { done = true; registry.handleLifecycleEvent(event) } }
		value = task
		(attrs as Handler).postAtFrontOfQueue(task)
	}

	/**
	 * The attribute resolve and load methods all read this TypedArray, so none may run after it is
	 * recycled.
	 */
	fun recycle() {
		(attrs as TypedArray).recycle()
	}

	fun updateEntries(list: List<*>) {
		val store = context as JsonFileStore
		// Keeps only the last 20000 records, so a list of 20005 drops its first five. The state is
		// published under the store lock, and that same snapshot is saved on the IO dispatcher
		// afterwards.
		val stats = synchronized(store) {
			val updated = StatsState(list.takeLast(20000) as List<ReadingSessionRecord>)
			(store.mutableState as MutableStateFlow<StatsState>).value = updated
			updated
		}
		store.scope.launch(Dispatchers.IO,
			block = SaveTask(store, stats, null) as suspend CoroutineScope.() -> Unit)
	}

	fun setThreadValue(newValue: Any?) {
		val threadId = java.lang.Thread.currentThread().id
		if (threadId == ThreadIds.mainThreadId) {
			value = newValue
			return
		}
		// Non-main threads lock the plain object in attrs. An existing entry is overwritten in
		// place; otherwise a new map with the entry replaces the one in the reference.
		synchronized(attrs!!) {
			val reference = context as AtomicReference<Any?>
			val map = reference.get() as ThreadValueMap
			val index = map.indexOf(threadId)
			if (index >= 0) {
				map.values[index] = newValue
				return
			}
			reference.set(map.withEntry(threadId, newValue))
		}
	}

	fun unregister() {
		val map = context as KeyMap
		val key = attrs as String
		// The key is removed first and put back only while its list still has callbacks, so an
		// emptied list leaves the map. Only one matching callback is removed.
		val list = map.remove(key) as MutableList<Any?>?
		list?.remove(value as Function0<*>)
		if (list != null && !list.isEmpty()) {
			map.put(key, list)
		}
	}

	constructor(source: LifecycleOwner) {
		context = LifecycleRegistry(source)
		attrs = Handler(Looper.getMainLooper())
	}

	constructor(layout: R2FXLLayout, webView: R2BasicWebView, fxlLayout: R2FXLLayout, otherWebView: R2BasicWebView) {
		context = webView
		attrs = fxlLayout
		value = otherWebView
	}

	constructor(entries: ArrayList<*>) {
		context = Collections.unmodifiableList(ArrayList<Any?>(entries))
		// Example: entries (0, 2000) and (1000, 3000) give attrs [0, 2000, 1000, 3000] in entry
		// order and value [0, 1000, 2000, 3000], sorted for the event-time methods.
		attrs = LongArray(entries.size * 2)
		for (i in 0 until entries.size) {
			val entry = entries[i] as CueEntry
			val i1 = i * 2
			val times = attrs as LongArray
			times[i1] = entry.startTimeUs
			times[i1 + 1] = entry.endTimeUs
		}
		val times = attrs as LongArray
		val sorted = Arrays.copyOf(times, times.size)
		value = sorted
		Arrays.sort(sorted)
	}

	constructor(app: Context, scope: CoroutineScope) {
		// Backs the store with stats.json in the app's files directory; attrs keeps its state flow
		// and value keeps the default listener.
		context = JsonFileStore(File(app.filesDir, "stats.json"), StatsState.serializer(), StatsState(), scope)
		attrs = context.state as MutableStateFlow<*>
		value = StatsLambda(6)
	}

	constructor(context: Context, attrs: TypedArray) {
		this.context = context
		this.attrs = attrs
	}

	constructor(context: Context, locationManager: LocationManager) {
		value = TwilightInfo()
		this.context = context
		this.attrs = locationManager
	}

	constructor(map: KeyMap, key: String, callback: () -> Any?) {
		context = map
		attrs = key
		value = callback
	}

	constructor(source: TrackedValue, parent: TypedAttributes?) {
		context = source
		value = parent
		attrs = source.value
	}

	constructor(resource: LockedResource) {
		context = resource
		value = Mutex()
	}

	constructor(kind: Byte) {
		// Kind 7 sets up the per-thread value, kind 11 three weak maps, and any other kind a key
		// map for registrations.
		when (kind.toInt()) {
			7 -> {
				context = AtomicReference(ThreadValueMap.EMPTY)
				attrs = Any()
			}
			11 -> {
				context = WeakHashMap<Any?, Any?>()
				attrs = WeakHashMap<Any?, Any?>()
				value = WeakHashMap<Any?, Any?>()
			}
			else -> {
				val emptyGroup = MapConstants.emptyGroup
				context = KeyMap()
			}
		}
	}

	constructor(backend: LayoutBackend) {
		context = backend
		attrs = ReentrantLock()
		value = WeakHashMap<Any?, Any?>()
	}

	companion object {
		@JvmField var instance: TypedAttributes? = null

		@JvmStatic
		fun obtain(context: Context, set: AttributeSet?, attrs: IntArray, defStyleAttr: Int): TypedAttributes =
			TypedAttributes(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))

		/** The reading session a reader records into this stats store. */
		@JvmStatic
		fun createRoute(settingsRepository: TypedAttributes, kind: SessionKind, title: String, genres: List<String>,
			bookId: String? = null, seriesId: String? = null): PageSession =
			PageSession(settingsRepository, kind, title, genres, bookId, seriesId)

		/** Bit 8 of [mask] drops [label], bit 16 drops [detail]. */
		@JvmStatic
		fun createRequest(owner: TypedAttributes, kind: SessionKind, name: String, args: List<*>,
			label: String?, detail: String?, mask: Int): ScopedRequest {
			// Example: mask 0x18 drops both label and detail, while mask 0 keeps both.
			val resolvedLabel = if ((mask and 8) != 0) null else label
			val resolvedDetail = if ((mask and 0x10) != 0) null else detail
			return ScopedRequest(owner, kind, name, args, resolvedLabel, resolvedDetail)
		}
	}
}
