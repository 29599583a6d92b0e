/*
 * Bundles many behaviours into one callable: the kind byte picks the body that invoke runs, and
 * four untyped capture slots carry that body's inputs, cast back to their real types on every
 * call. The bodies build lazy lists and grids, set up system bars, register observers, advance
 * looping animations, size flow rows, register navigation routes, rewrite manga state, step scroll
 * animations, navigate, snap slider values, or decode XML. Secondary constructors fix the kind and
 * slot order for their call sites, so a slot's cast in invoke must match what its constructor
 * stored there.
 */
package unnamed

import androidx.compose.runtime.MutableState
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity as HostActivity
import java.util.SortedMap
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import nl.adaptivity.xmlutil.XmlReader
import nl.adaptivity.xmlutil.serialization.XML
import javax.xml.namespace.QName

/**
 * One lambda class shared by several call sites; [kind] selects which body runs
 * and the four captures hold that body's captured values.
 */
class MultiStateLambda : (Any?) -> Any? {
   /**
    * Values 0 to 13 select a dedicated branch in invoke; every other value falls through to XML
    * decoding.
    */
   @JvmField val kind: Byte
   /**
    * The slot a capture lands in depends on the constructor argument order, so its meaning differs
    * per kind.
    */
   @JvmField val firstCapture: Any?
   @JvmField val secondCapture: Any?
   @JvmField val thirdCapture: Any?
   @JvmField val fourthCapture: Any?

   constructor(first: Any?, fourth: Any?, third: Any?, second: Any?, kind: Byte) {
      // Parameters arrive in first, fourth, third, second order, and every secondary constructor
      // passes its values in that same order.
      this.kind = kind
      firstCapture = first
      fourthCapture = fourth
      thirdCapture = third
      secondCapture = second
   }

   /**
    * Kind 1: view goes to the first slot, menuVisible to the fourth, settings to the third and
    * context to the second, matching the casts in the kind 1 body.
    */
   constructor(context: Context, view: View, settings: ReaderSettings, menuVisible: MutableState<Any?>) :
      this(view, menuVisible, settings, context, 1)

   /**
    * Kind 5: transition is stored first, timeState fourth, scaleRef third and the coroutine scope
    * second.
    */
   constructor(timeState: MutableState<Any?>, transition: LoopingTransition, scaleRef: Ref.FloatRef, scope: CoroutineScope) :
      this(transition, timeState, scaleRef, scope, 5)

   /**
    * Kind 3: scope is stored first, itemsState fourth, onSelect third and context second.
    */
   constructor(itemsState: MutableState<Any?>, scope: CoroutineScope, context: Context, onSelect: (Any?) -> Any?) :
      this(scope, itemsState, onSelect, context, 3)

   /**
    * Kind 6: sizes is stored first, counter fourth, lines third and layoutState second.
    */
   constructor(sizes: ArrayList<Any?>?, counter: Ref.IntRef, lines: List<*>, lineIndex: Int, layoutState: FlowLayoutState) :
      this(sizes, counter, lines, layoutState, 6)

   /**
    * Kind 8: navController is stored first, onNavigate fourth, onAction third and context second.
    */
   constructor(navController: AppNavController, context: Context, onAction: (Any?) -> Any?, onNavigate: (Any?, Any?) -> Any?) :
      this(navController, onNavigate, onAction, context, 8)

   /**
    * The result depends on kind: Unit for builders and updaters, a dispose action for setup
    * bodies, a copied MangaState for the state reducers, or the decoded XML value.
    */
   override fun invoke(input: Any?): Any? {
      when (kind.toInt()) {
         0 -> {
            val map = firstCapture as SortedMap<*, *>
            val state = fourthCapture as MutableState<Any?>
            val onClick = thirdCapture as (Any?) -> Any?
            val context = secondCapture as Context
            // The input is the list builder being filled; the header is always added first, so it
            // precedes the empty-state item and the entries.
            val builder = input as LazyListBuilder
            val headerKey = ListKeyLambda(10)
            val header = HeaderLambda(state, 1)
            builder.addItem(headerKey, ComposableLambda3(1961311704, header, true))
            if (map.isEmpty()) {
               builder.addItem(ListKeyLambda(11), StaticContent.emptyState)
            }

            // The entries are copied into a list so the key, content-type and content lambdas can
            // index them by position, in the sorted map's key order.
            val entries = map.entries.toList()
            val keyFactory = ListKeyLambda(12)
            val size = entries.size
            val key = ItemKeyLambda(keyFactory, entries, 11)
            val contentType = ContentTypeLambda(entries, 7)
            val content = EntryItemContent(entries, onClick, context)
            builder.addItems(size, key, contentType, ComposableLambda3(-1117249557, content, true))
            return Unit
         }
         1 -> {
            val context = secondCapture as Context
            val view = firstCapture as View
            val settings = thirdCapture as ReaderSettings
            val menuVisible = fourthCapture as MutableState<Any?>
            // The insets controller is chosen by SDK level: 35 and up, 30 to 34, or the legacy
            // version below 30.
            val window = (context as HostActivity).window
            val keyboardHelper = ViewKeyboardHelper(view)
            val sdk = Build.VERSION.SDK_INT
            val controller: InsetsControllerImpl
            if (sdk >= 35) {
               controller = InsetsControllerImpl35(window, keyboardHelper)
            } else if (sdk >= 30) {
               controller = InsetsControllerImpl30(window, keyboardHelper)
            } else {
               controller = InsetsControllerImplLegacy(window, keyboardHelper)
            }

            controller.applyBarsBehavior()
            // Bars are hidden only when fullscreen is on, the menu is closed and the status bar is
            // not requested; for example, fullscreen with the menu open still shows them.
            if (settings.fullscreen && !(menuVisible.value as Boolean) && !settings.showStatusBar) {
               controller.hideSystemBars()
            } else {
               controller.showSystemBars()
            }

            view.keepScreenOn = settings.keepScreenOn
            // The DisposeAction built over the view is handed back to the caller.
            return DisposeAction(view, 6)
         }
         2 -> {
            val scope = firstCapture as ObservedScope
            val host = fourthCapture as ObservationHost
            val target = thirdCapture as ObserveTarget
            val observeKey = secondCapture as ObserveKey
            // Registration only happens while the scope is attached; a detached scope gets nothing
            // but the empty dispose action.
            if (scope.isAttached()) {
               val owner = scope.owner
               val onChanged = scope.onChanged
               val onApplied = scope.onApplied
               // The callback is created before the handle exists, so it receives this ref, which
               // is filled right after registration.
               val handleRef = Ref.ObjectRef<Any?>()
               val callback = ChangeCallback(owner, onChanged, handleRef, 11)
               val observer = host.observer
               observer.register(target, observeKey, callback, onApplied)
               val handle = ObserverHandle(host, observer)
               // The handle is published to the host, the callback's ref and the scope's
               // registration, all pointing at the same object.
               host.current.set(handle)
               handleRef.element = handle
               scope.registration = handle
            }

            return EmptyDisposeAction(1)
         }
         3 -> {
            val itemsState = fourthCapture as MutableState<Any?>
            val scope = firstCapture as CoroutineScope
            val context = secondCapture as Context
            val onSelect = thirdCapture as (Any?) -> Any?
            val builder = input as LazyGridBuilder
            // The list is read from the state once, so the grid is built from that snapshot of the
            // items.
            val items = itemsState.value as List<*>
            val keyFactory = GridKeyLambda(20)
            val size = items.size
            val key = ItemKeyLambda(keyFactory, items, 19)
            val contentType = ContentTypeLambda(items, 13)
            val content = GridItemContent(items, scope, context, onSelect)
            builder.addGridItems(size, key, contentType, ComposableLambda3(802480018, content, true))
            return Unit
         }
         4 -> {
            val scope = firstCapture as CoroutineScope
            val state = fourthCapture as MutableState<Any?>
            val preferences = thirdCapture as PreferenceStore
            val context = secondCapture as Context
            val enabled = input as Boolean
            // The state is set before the job launches, so the new value is visible right away
            // while the job receives the preferences, context and state.
            state.value = enabled
            scope.launch(block = ToggleUpdateJob(preferences, enabled, context, state, null))
            return Unit
         }
         5 -> {
            // Advances every looping animation to the given frame time.
            val timeState = fourthCapture as MutableState<Any?>
            val transition = firstCapture as LoopingTransition
            val scaleRef = thirdCapture as Ref.FloatRef
            val scope = secondCapture as CoroutineScope
            val frameTimeNanos = input as Long
            val timeOverride = timeState.value as androidx.compose.runtime.State<*>?
            val playTime = if (timeOverride != null) (timeOverride.value as Number).toLong() else frameTimeNanos
            val startTime = transition.startTimeNanos
            val animations = transition.animations
            // The transition restarts when it has no start time yet (Long.MIN_VALUE) or the
            // duration scale in the scope's context changed: the start moves to this frame, every
            // animation is flagged for reset and the new scale is cached.
            if (startTime == Long.MIN_VALUE || scaleRef.element != MotionScale.durationScaleOf(scope.coroutineContext)) {
               transition.startTimeNanos = frameTimeNanos
               val array = animations.asMutableList()
               val count = animations.size
               for (index in 0 until count) {
                  (array[index] as LoopingAnimation).needsReset = true
               }

               scaleRef.element = MotionScale.durationScaleOf(scope.coroutineContext)
            }

            val scale = scaleRef.element
            // A zero scale snaps every animation to its target value and flags it to reset on the
            // next scaled frame.
            if (scale == 0.0f) {
               val array = animations.asMutableList()
               val count = animations.size
               for (index in 0 until count) {
                  val animation = array[index]
                  val target = animation.animation.targetValue
                  animation.valueState.value = target
                  animation.needsReset = true
               }
            } else {
               // Elapsed time is divided by the scale; for example, 1,000,000 ns since the start
               // at scale 2.0 gives 500,000 ns.
               val elapsed = ((playTime - transition.startTimeNanos) / scale).toLong()
               val array = animations.asMutableList()
               val count = animations.size
               var allFinished = true
               for (index in 0 until count) {
                  val animation = array[index]
                  var finished = animation.isFinished
                  if (!finished) {
                     animation.parent.refreshNeeded.value = false
                     // An animation flagged for reset records the current elapsed time as its
                     // offset, so its own play time starts at 0.
                     if (animation.needsReset) {
                        animation.needsReset = false
                        animation.startOffsetNanos = elapsed
                     }

                     val playTimeNanos = elapsed - animation.startOffsetNanos
                     val value = animation.animation.getValueFromNanos(playTimeNanos)
                     animation.valueState.value = value
                     finished = animation.animation.isFinishedFromNanos(playTimeNanos)
                     animation.isFinished = finished
                  }

                  if (!finished) {
                     allFinished = false
                  }
               }

               // The transition reports running while at least one animation is still unfinished.
               transition.isRunning.value = !allFinished
            }

            return Unit
         }
         6 -> {
            val sizes = firstCapture as MutableList<Any?>?
            val counter = fourthCapture as Ref.IntRef
            val lines = thirdCapture as List<*>
            val layoutState = secondCapture as FlowLayoutState
            val row = input as MeasuredRow
            val group = row.placeables
            // A row without placeables counts as empty and adds a total of 0.
            val count = if (group != null) group.count() else 0
            var total = 0
            // Each packed size holds the width in the high and the height in the low 32 bits.
            for (index in 0 until count) {
               val orientation = layoutState.orientation
               val placeables = row.placeables
               val packed = if (placeables != null) placeables[index] else 0L
               // Vertical orientation adds the low 32 bits and any other orientation the high 32
               // bits; for example, a packed value of (100 shl 32) or 40 adds 40 when vertical and
               // 100 when horizontal.
               total += (if (orientation == androidx.compose.foundation.gestures.Orientation.Vertical) packed and 0xffffffffL else packed shr 32).toInt()
            }

            if (sizes != null) {
               sizes.add(total)
            }

            // The counter stops advancing once it equals the number of lines.
            if (counter.element != lines.size) {
               counter.element++
            }

            return Unit
         }
         7 -> {
            val host = firstCapture as ItemPlacementHost
            val anchor = fourthCapture as PlacementAnchor
            val state = thirdCapture as PlacementState
            val constraints = secondCapture as PlacementConstraints
            // The host's placement is replaced with a spec built from the anchor, state and
            // constraints.
            host.placement = PlacementSpec(anchor, state, constraints)
            return DisposeAction(host, 9)
         }
         8 -> {
            val navController = firstCapture as AppNavController
            val context = secondCapture as Context
            val onAction = thirdCapture as (Any?) -> Any?
            val onNavigate = fourthCapture as (Any?, Any?) -> Any?
            val graph = input as NavGraphScope
            // Routes are registered in the order shown, starting with home; the query-style routes
            // (books, manga, settings) pass argument definitions, and the path-parameter routes
            // pass null.
            val home = HomeScreenContent(navController, context, onAction, onNavigate)
            NavGraphDsl.screen(graph, "home", null, ComposableLambda3(1448432687, home, true), 254)
            val booksArguments = listOf(
               RouteArguments.argument("filter", NavArgumentLambda(7)),
               RouteArguments.argument("shelf", NavArgumentLambda(8))
            )
            val books = ContextScreenContent(navController, context, 2)
            NavGraphDsl.screen(graph, "books?filter={filter}&shelf={shelf}", booksArguments, ComposableLambda3(-419459688, books, true), 252)
            val series = ControllerScreenContent(navController, 5)
            NavGraphDsl.screen(graph, "series", null, ComposableLambda3(-134323785, series, true), 254)
            val seriesDetail = ContextScreenContent(navController, context, 3)
            NavGraphDsl.screen(graph, "series/{name}", null, ComposableLambda3(150812118, seriesDetail, true), 254)
            val authors = ControllerScreenContent(navController, 6)
            NavGraphDsl.screen(graph, "authors", null, ComposableLambda3(435948021, authors, true), 254)
            val authorDetail = ContextScreenContent(navController, context, 4)
            NavGraphDsl.screen(graph, "author/{name}", null, ComposableLambda3(721083924, authorDetail, true), 254)
            val book = ContextScreenContent(navController, context, 5)
            NavGraphDsl.screen(graph, "book/{id}", null, ComposableLambda3(1006219827, book, true), 254)
            val notebook = ContextLambdas(context, 2)
            NavGraphDsl.screen(graph, "notebook", null, ComposableLambda3(1291355730, notebook, true), 254)
            val search = NavCallbackLambdas(navController, onAction, 1)
            NavGraphDsl.screen(graph, "search", null, ComposableLambda3(1576491633, search, true), 254)
            val mangaArguments = listOf(
               RouteArguments.argument("view", NavArgumentLambda(4)),
               RouteArguments.argument("q", NavArgumentLambda(5))
            )
            val manga = MangaScreenContent(navController, onAction, onNavigate)
            NavGraphDsl.screen(graph, "manga?view={view}&q={q}", mangaArguments, ComposableLambda3(1861627536, manga, true), 252)
            val mangaSeries = ContextScreenContent(navController, context, 0)
            NavGraphDsl.screen(graph, "manga/series/{id}", null, ComposableLambda3(1649081380, mangaSeries, true), 254)
            val mangaMigrate = ControllerScreenContent(navController, 0)
            NavGraphDsl.screen(graph, "manga/migrate/{id}", null, ComposableLambda3(1934217283, mangaMigrate, true), 254)
            val settingsArguments = listOf(RouteArguments.argument("section", NavArgumentLambda(6)))
            val settings = ControllerScreenContent(navController, 1)
            NavGraphDsl.screen(graph, "settings?section={section}", settingsArguments, ComposableLambda3(-2075614110, settings, true), 252)
            val magic = ContextScreenContent(navController, context, 1)
            NavGraphDsl.screen(graph, "magic/{id}", null, ComposableLambda3(-1790478207, magic, true), 254)
            val magicEdit = ControllerScreenContent(navController, 2)
            NavGraphDsl.screen(graph, "magic-edit/{id}", null, ComposableLambda3(-1505342304, magicEdit, true), 254)
            NavGraphDsl.screen(graph, "stats", null, StaticScreens.stats, 254)
            val friends = ControllerScreenContent(navController, 3)
            NavGraphDsl.screen(graph, "friends", null, ComposableLambda3(-935070498, friends, true), 254)
            val account = ControllerScreenContent(navController, 4)
            NavGraphDsl.screen(graph, "account", null, ComposableLambda3(-649934595, account, true), 254)
            return Unit
         }
         9 -> {
            val pendingRef = firstCapture as Ref.ObjectRef<*>
            val oldKey = fourthCapture as String
            val newKey = thirdCapture as String
            val entry = secondCapture as Series
            val state = input as MangaState
            val pending = pendingRef.element
            // If the pending series is in the library, it is put back under oldKey; then newKey is
            // removed, even if oldKey equals newKey.
            val items = (if ((pending as Series).inLibrary) state.series + (oldKey to pending) else state.series) - newKey
            // The entry that was displaced is kept in previousEditions under newKey.
            val replaced = state.previousEditions + (newKey to entry)
            // History records for newKey are rewritten with the pending series' key, title and
            // source, keeping their chapter, page and read time.
            val records = state.history.map { record ->
               if (record.key.key() == newKey) {
                  /**
                   * The ref is read again here, so each rewritten record uses its current element.
                   */
                  val current = pendingRef.element as Series
                  ChapterRead(current.key, current.title, record.chapterUrl, record.chapterName, record.page, record.readAt, current.sourceName)
               } else {
                  record
               }
            }
            return state.copy(series = items, history = records, previousEditions = replaced)
         }
         10 -> {
            val changes = firstCapture as LinkedHashMap<*, *>
            val changeList = fourthCapture as ArrayList<*>
            val key = thirdCapture as String
            val entry = secondCapture as Series
            val state = input as MangaState
            val history: List<ReleaseEntry>
            // With no changes the releases stay as they are, but the series map still gets key
            // mapped to entry.
            if (changes.isEmpty()) {
               history = state.releases
            } else {
               val events = (changeList as ArrayList<ChapterEntry>).map { change ->
                  // Changes without a positive time are stamped with the current time.
                  val createdAt: Long? = if (change.date <= 0L) null else change.date
                  ReleaseEntry(
                     entry.key,
                     entry.title,
                     change.url,
                     change.name,
                     change.scanlator,
                     createdAt ?: System.currentTimeMillis(),
                     entry.sourceName
                  )
               }
               // New events go before the older releases, and only the first 300 are kept, so the
               // oldest ones drop off.
               history = (events + state.releases).take(300)
            }

            return state.copy(series = state.series + (key to entry), releases = history)
         }
         11 -> {
            val consumed = firstCapture as Ref.FloatRef
            val handler = fourthCapture as ScrollHandler
            val target = thirdCapture as ScrollTarget
            val shouldStop = secondCapture as (Any?) -> Any?
            val run = input as androidx.compose.animation.core.AnimationScope<*, *>
            // The delta is how far the animated value has moved past what has already been
            // scrolled.
            val delta = (run.value as Number).toFloat() - consumed.element
            if (!FloatChecks.isNegligible(delta)) {
               // If the handler consumed noticeably less than the delta, the animation is
               // cancelled and the partial scroll is not added to consumed; for example, with a
               // delta of 20 and 5 consumed, 15 is left over and the animation stops.
               if (!FloatChecks.isNegligible(delta - handler.scrollBy(target, delta))) {
                  run.cancelAnimation()
                  return Unit
               }

               consumed.element += delta
            }

            // After a full step, shouldStop sees the new consumed total and can end the animation.
            if (shouldStop.invoke(consumed.element) as Boolean) {
               run.cancelAnimation()
            }

            return Unit
         }
         12 -> {
            val navigated = firstCapture as Ref.BooleanRef
            val navigator = fourthCapture as DestinationNavigator
            val destination = thirdCapture as RouteDestination
            val args = secondCapture as Bundle?
            val stackEntry = input as StackEntry
            // The flag is set before navigating; the navigator gets the destination, arguments,
            // stack entry and an empty extra list.
            navigated.element = true
            navigator.navigate(destination, args, stackEntry, emptyList<Any?>())
            return Unit
         }
         13 -> {
            val step = firstCapture as Float?
            val range = fourthCapture as ClosedFloatingPointRange<*>
            val onChange = thirdCapture as (Any?) -> Any?
            val state = secondCapture as androidx.compose.runtime.MutableFloatState
            val value = input as Float
            // Without an explicit step, narrow ranges snap to tenths and wider ones to whole numbers.
            val increment: Float
            if (step != null) {
               increment = step
            } else if ((range.endInclusive as Number).toFloat() - (range.start as Number).toFloat() <= 3.0f) {
               increment = 0.1f
            } else {
               increment = 1.0f
            }

            // The value is snapped to the nearest multiple of the increment; for example, with a
            // range of 0 to 2 and a value of 1.26, round(12.6) gives 13, which is 1.3.
            val rounded = Math.round(value / increment) * increment
            // State and onChange are updated only when the snapped value changes, so drags within
            // one step do not fire again.
            if (rounded != state.floatValue) {
               state.floatValue = rounded
               onChange.invoke(rounded)
            }

            return Unit
         }
         // XML.decodeFromReader's body under its own codec config; the public call builds the same one.
         else -> return (firstCapture as XML).decodeFromReader(
            fourthCapture as DeserializationStrategy<*>,
            thirdCapture as XmlReader,
            secondCapture as QName
         )
      }
   }
}
