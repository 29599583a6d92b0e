/*
 * Runs one of many small behaviours through a single function class: each instance holds two
 * captured values and a case number, and every call to invoke casts the captures and its argument
 * to the types that case expects before doing the work. The cases cover lazy-list item setup, drag
 * and scroll handling, draw modifiers, popup and back-handler effects, immutable UI state updates,
 * file and URI access, coroutine launches and typeface resolution for text. Nothing is checked
 * ahead of the casts, so a mismatched case number or capture fails with a ClassCastException at
 * the first cast. Every case number outside 0 to 28, negative ones included, runs the
 * font-resolution branch. Most cases return Unit; the rest return a new state, a view, a disposer,
 * a profile or a typeface result.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.gestures.Orientation as GestureOrientation
import androidx.compose.runtime.DisposableEffectScope as DisposableEffectContext
import androidx.compose.ui.text.font.DefaultFontFamily as DefaultFamily
import androidx.compose.ui.text.font.GenericFontFamily as GenericFamily
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.text.font.FontListFontFamily as FontListFamily
import androidx.compose.ui.text.font.FontWeight as FontWeightSpec
import androidx.compose.ui.graphics.Brush as PaintBrush
import androidx.compose.ui.graphics.Path as BorderShape
import androidx.compose.ui.graphics.Outline.Generic as OutlineHolder
import androidx.compose.ui.graphics.drawscope.ContentDrawScope as ContentCanvas
import androidx.compose.ui.text.TextStyle as TextStyleValue
import java.io.IOException
import java.io.OutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import okhttp3.internal.cache.DiskLruCache
import top.almedor.plothaven.PlotHavenApp
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import androidx.compose.ui.input.pointer.PointerEvent as InputEvent
import unnamed.ZIndexHolder as LayerProperties

// Function object shared by several call sites; caseId selects which behaviour invoke runs on the two captured values.
class MultiCaseLambda(
    val captured1: Any?,
    val captured2: Any?,
    val caseId: Byte
) : (Any?) -> Any? {
    /**
     * The result type depends on the case: Unit for side-effect cases, and a state object,
     * WebView, effect handle, disposer or typeface result where a branch ends in an expression.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId.toInt()) {
            0 -> {
                // The argument p1 is ignored here; the captured pending emission is handed
                // straight to the channel's tryEmitEvent.
                val captured1 = captured1 as EventChannel
                val captured2 = captured2 as PendingEmission
                captured1.tryEmitEvent(captured2)
                Unit
            }

            1 -> {
                val captured1 = captured1 as List<*>
                val captured2 = captured2 as Function1<*, *>
                val p1 = p1 as LazyItemsBuilder
                // The list is reversed before anything reads it, so the key provider, content type
                // provider and renderer all index into the same reversed copy; with captures [a,
                // b, c], item 0 is c.
                val reversed = captured1.reversed()
                val keySelector = ItemKeySelector(12.toByte())
                val size = reversed.size
                val keyProvider = IndexedKeyProvider(keySelector, reversed, 2.toByte())
                val contentType = ItemContentTypeProvider(reversed, 1.toByte())
                val itemContent = ItemContentRenderer(reversed, captured2, 0.toByte())
                val composableContent = ComposableLambda3(802480018, itemContent, true)
                // The item count comes from the reversed copy, which has the same size as the
                // captured list, so every index the builder requests is within range.
                p1.items(size, keyProvider, contentType, composableContent)
                Unit
            }

            2 -> {
                val captured1 = captured1 as ServerEndpoint
                val captured2 = captured2 as Context
                val p1 = p1 as Context
                // The cookie is set before the WebView is created and loads its URL, so the first
                // request to the base URL already carries it.
                val cookieManager = CookieManager.getInstance()
                // When there is no current session the token part is an empty string, so the
                // cookie is still written but with no value.
                cookieManager.setCookie(
                    captured1.baseUrl,
                    "booklore_access_token=${
                        AppContainers.fromContext(captured2).services.authStore.currentSession()?.accessToken ?: ""
                    }; Path=/; Secure"
                )
                // The configured WebView is the branch's result, because apply returns its
                // receiver.
                WebView(p1).apply {
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    setBackgroundColor(Color.parseColor("#151a18"))
                    webViewClient = WebViewClient()
                    loadUrl("${captured1.baseUrl}/books/download/?embedded=1")
                }
            }

            3 -> {
                val captured1 = captured1 as DragGestureNode
                val captured2 = captured2 as DragDispatchScope
                val p1 = p1 as DragEvent
                // A reversed-direction node negates the delta, so a drag delta of 10 becomes -10
                // before it is dispatched.
                val scaleFactor = if (captured1.isReverseDirection()) -1f else 1f
                val offset = OffsetMath.scale(p1.delta, scaleFactor)
                // Packed offset: the vertical component sits in the low 32 bits, the horizontal one in the high 32 bits.
                val lowBits = (offset and 0xFFFFFFFFL).toInt()
                val highBits = (offset shr 32).toInt()
                // Only the component along the node's orientation is kept; a vertical node reads
                // the low half and any other orientation reads the high half.
                val axisBits = if (captured1.orientation === GestureOrientation.Vertical) lowBits else highBits
                // Float.fromBits turns the chosen 32 bits back into a float, which the node's
                // converter maps to a scroll delta before dispatch.
                DragDispatchScope.dispatch(captured2, captured1.deltaConverter.toScrollDelta(Float.fromBits(axisBits)))
                Unit
            }

            4 -> {
                val captured1 = captured1 as ScrollStateHolder
                val captured2 = captured2 as ScrollCallback
                val p1 = p1 as CoroutineScope
                // Nothing runs immediately; the returned handle pairs the scroll state with the
                // wrapped callback.
                ScrollEffectHandle(captured1, ScrollCallbackLambda(captured2, 2.toByte()))
            }

            5 -> {
                val captured1 = captured1 as PopupLayoutView
                val captured2 = captured2 as PopupPlacement
                val p1 = p1 as DisposableEffectContext
                // The provider is set first so that updatePosition computes the position with the
                // new provider rather than the previous one.
                captured1.setPositionProvider(captured2)
                captured1.updatePosition()
                DisposeAction(0.toByte())
            }

            6 -> {
                val captured1 = captured1 as TextStyleHolder
                val captured2 = captured2 as TextStyleValue
                val p1 = p1 as TextStyleValue
                // With TextStyle.merge, values set in the captured style override those in p1, so
                // the captured style wins wherever it specifies something.
                captured1.applyStyle(p1.merge(captured2))
                Unit
            }

            7 -> {
                val captured1 = captured1 as String
                val captured2 = captured2 as FormatProfile
                val p1 = p1 as LibraryUiState

                // A new state is returned with the captured key and profile added to
                // formatProfiles; the remaining arguments and the final mask go to copyWith
                // unchanged.
                LibraryUiState.copyWith(
                    p1,
                    null,
                    null,
                    null,
                    p1.formatProfiles + (captured1 to captured2),
                    null,
                    null,
                    null,
                    false,
                    false,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    0x7FFEF
                )
            }

            8 -> {
                val captured1 = captured1 as AppNavController
                val captured2 = captured2 as SelectedBookState
                val p1 = p1 as String
                // The selected book is cleared before navigation, so the destination does not
                // start with the previous selection; p1 becomes the route suffix, for example
                // "book/42".
                captured2.value = null
                NavControllerExtensions.navigateTo(captured1, "book/$p1")
                Unit
            }

            9 -> {
                val captured1 = captured1 as TransitionNode
                val captured2 = captured2 as TransitionAwaiter
                val p1 = p1 as TransitionFinishedEvent

                // The running job is cancelled and its reference dropped before the awaiter is
                // released, so a caller resumed by complete does not see the old job still set.
                captured1.runningJob?.cancel()
                captured1.runningJob = null
                // Completing with Unit resumes whoever awaits the pending deferred; clearing it
                // afterwards stops a second event from completing it again.
                captured2.pending?.complete(Unit)
                captured2.pending = null
                Unit
            }

            10 -> {
                val captured1 = captured1 as BackHandlerState
                val captured2 = captured2 as BackHandlerEntry
                val p1 = p1 as DisposableEffectContext

                // When the state already has a dispatcher the entry's handler is registered there
                // directly; otherwise a handler is built from the callback and registered with the
                // event owner's dispatcher.
                val dispatcher = captured1.dispatcher
                if (dispatcher != null) {
                    BackEventDispatcher.addHandler(dispatcher, captured2.handler)
                } else {
                    val owner = captured1.eventOwner
                        ?: run {
                            // If neither a dispatcher nor an owner exists, the state is reported,
                            // and if that call returns, invoke returns null without registering
                            // anything or creating a disposer.
                            ErrorReporter.illegalState("Unreachable")
                            return null
                        }
                    val callback = captured2.callback
                    // The handler is made from the entry's callback wrapped in a BackEventInput,
                    // which is then registered with the owner's registry dispatcher.
                    val handler = callback.`createNavigationEventHandler$activity`(BackEventInput(null, callback))
                    BackEventDispatcher.addHandler(owner.eventRegistry().dispatcher, handler)
                }

                // The returned disposer keeps both the state and the entry, so the effect can undo
                // this registration when it leaves composition.
                BackHandlerDisposer(captured1, captured2, 0.toByte())
            }

            11 -> {
                val captured1 = captured1 as Context
                val captured2 = captured2 as SettingsViewModel
                // A null URI, which is what a picker gives when the user cancels, leaves settings
                // untouched and returns Unit.
                val p1 = p1 as Uri?
                if (p1 == null)
                    Unit
                else {
                    // Read and write access is persisted before the setting is saved, so the
                    // stored URI can still be opened after the process restarts.
                    captured1.contentResolver.takePersistableUriPermission(
                        p1,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
                    // The URI goes into the settings store as an update submitted to its update
                    // queue rather than being written directly.
                    captured2.store.updates.submit(UriSettingUpdate(p1, 14.toByte()))
                    Unit
                }
            }

            12 -> {
                val captured1 = captured1 as CoroutineScope
                val captured2 = captured2 as TaskTarget
                val p1 = p1 as TaskInput
                // The task is launched in the captured scope and invoke returns straight away; the
                // task's lifetime follows that scope.
                @Suppress("UNCHECKED_CAST")
                captured1.launch(
                    block = LaunchedTask(p1, captured2, null, 7.toByte()) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            13 -> {
                val captured1 = captured1 as MeasuredPlaceable
                val captured2 = captured2 as LayerProperties
                val p1 = p1 as PlacementReceiver

                // The measured placeable is placed at offset 0,0 relative to the layout direction,
                // with its z-index taken from the captured layer properties.
                PlacementScopes.placeRelative(p1, captured1, 0, 0, captured2.zIndex, 4)
                Unit
            }

            14 -> {
                val captured1 = captured1 as ExportSource
                val captured2 = captured2 as Uri
                val p1 = p1 as OutputStream

                // The non-null assertion throws if the resolver returns no stream for the URI, and
                // nothing is written to p1 in that case.
                val inputStream = (captured1.application as PlotHavenApp).contentResolver.openInputStream(captured2)!!
                // use closes the input stream even if copying fails; p1 is not closed here and
                // stays with the caller.
                inputStream.use {
                    it.copyTo(p1)
                }
                Unit
            }

            15 -> {
                val captured1 = captured1 as BorderShape
                val captured2 = captured2 as PaintBrush
                val p1 = p1 as ContentCanvas

                // Content is drawn first, so the outline lands on top of it.
                p1.drawContent()
                CanvasDrawing.drawOutlineShape(p1, captured1, captured2, 0f, null, 60)
                Unit
            }

            16 -> {
                val captured1 = captured1 as OutlineHolder
                val captured2 = captured2 as PaintBrush
                val p1 = p1 as ContentCanvas

                p1.drawContent()
                // Same as the path case, except the path comes from the generic outline's stored
                // outline.
                CanvasDrawing.drawOutlineShape(p1, captured1.outline, captured2, 0f, null, 60)
                Unit
            }

            17 -> {
                val captured1 = captured1 as SubscriptionHolder
                // p1 is ignored; the subscriber is removed from the holder's registry, which is
                // cast to SubscriberRegistry first.
                val captured2 = captured2 as Subscriber
                (captured1.registry as SubscriberRegistry).remove(captured2)
                Unit
            }

            18 -> {
                val captured1 = captured1 as String
                val captured2 = captured2 as FontProfile
                val p1 = p1 as LibraryUiState

                LibraryUiState.copyWith(
                    p1,
                    null,
                    null,
                    null,
                    null,
                    p1.fontProfiles + (captured1 to captured2),
                    null,
                    null,
                    false,
                    false,
                    null,
                    0L,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    0x7FFDF
                )
            }

            19 -> {
                @Suppress("UNCHECKED_CAST")
                val captured1 = captured1 as Function1<Any?, Any?>
                val captured2 = captured2 as SettingsViewModel
                val p1 = p1 as FormatProfile

                // The captured transform produces the edited profile; p1 is kept so the code can
                // tell whether the edit changed the format.
                var copy = captured1.invoke(p1) as FormatProfile
                // When the format is unchanged the edited copy is returned as it is.
                if (copy.format != p1.format) {
                    // Defaults are looked up by the new format's name in a fresh store snapshot;
                    // when none exist the edited copy is returned unchanged.
                    val defaults = captured2.store.snapshot().defaultProfiles.get(copy.format.name)
                    if (defaults != null) {
                        // When defaults exist, the result is those defaults with the new format
                        // applied, so settings from the old format are not carried across.
                        copy = FormatProfile.copyWith(
                            defaults,
                            copy.format,
                            null,
                            null,
                            false,
                            false,
                            0,
                            0,
                            null,
                            false,
                            false,
                            false,
                            null,
                            0,
                            0,
                            0,
                            0,
                            false,
                            false,
                            false,
                            null,
                            0,
                            null,
                            null,
                            false,
                            0f,
                            false,
                            0,
                            0,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            false,
                            null,
                            0,
                            false,
                            false,
                            false,
                            false,
                            false,
                            0,
                            false,
                            null,
                            null,
                            false,
                            false,
                            -2,
                            0x7FFFF
                        )
                    }
                }
                // This return leaves invoke directly with the profile.
                return copy
            }

            20 -> {
                val captured1 = captured1 as ArrayList<*>
                val captured2 = captured2 as Function1<*, *>
                val p1 = p1 as LazyItemsBuilder

                // Unlike case 1 the list keeps its order, and the key and content type providers
                // read the captured list directly.
                val keySelector = ItemIdSelector(0.toByte())
                val size = captured1.size
                val keyProvider = IndexedKeyProvider(keySelector, captured1, 16.toByte())
                val contentType = IndexedContentTypeProvider(captured1, 2.toByte())
                val itemContent = ItemContentRenderer(captured1, captured2, 2.toByte())
                val composableContent = ComposableLambda3(802480018, itemContent, true)
                p1.items(size, keyProvider, contentType, composableContent)
                Unit
            }

            21 -> {
                val captured1 = captured1 as InteractionFlags
                val captured2 = captured2 as PaintBrush
                val p1 = p1 as ContentCanvas

                p1.drawContent()
                // The highlight is drawn only while the element is hovered or focused, and always
                // over the already drawn content.
                if (captured1.isHovered.value || captured1.isFocused.value) {
                    CanvasDrawing.drawRectangle(p1, captured2, 0L, 0L, 0f, null, 126)
                }
                Unit
            }

            22 -> {
                val captured1 = captured1 as InputHandlerNode
                val captured2 = captured2 as InputEvent
                val p1 = p1 as InputScope

                // The event captured when this function was made is passed with the scope from p1;
                // the node's dispatcher handles the rest.
                captured1.dispatcher.dispatchInput(p1, captured2)
                Unit
            }

            23 -> {
                val captured1 = captured1 as ErrorMessages
                val captured2 = captured2 as Throwable
                val p1 = p1 as ImportUiState

                // The new state carries the message that ErrorMessages derives from the throwable,
                // with the other arguments and mask passed as shown.
                ImportUiState.copyWith(
                    p1,
                    false,
                    null,
                    captured1.messageFor(captured2),
                    0,
                    false,
                    53
                )
            }

            24 -> {
                // The cache, editor and IOException are passed to EditorFaults.a, and whatever it
                // returns is the branch's result.
                EditorFaults.a(
                    captured1 as DiskLruCache,
                    captured2 as DiskLruCache.Editor,
                    p1 as IOException
                )
            }

            25 -> {
                val captured1 = captured1 as EbookReaderActivity
                val captured2 = captured2 as AnnotationStore
                val p1 = p1 as AnnotationDraft

                // The pending annotation is cleared before the save starts, so the UI stops
                // showing the draft while the save runs in the activity's lifecycle scope.
                captured1.pendingAnnotation.value = null
                @Suppress("UNCHECKED_CAST")
                LifecycleScopes.scopeOf(captured1).launch(
                    block = AnnotationSaveTask(
                        captured1,
                        p1,
                        captured2,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            26 -> {
                val captured1 = captured1 as Function0<*>
                val captured2 = captured2 as EbookReaderActivity
                val p1 = p1 as AnnotationAnchor

                // The captured callback runs first, then a new pending annotation is set with the
                // anchor's location and no second value.
                captured1.invoke()
                captured2.pendingAnnotation.value = p1.location to null
                Unit
            }

            27 -> {
                val captured1 = captured1 as SelectionList
                val captured2 = captured2 as SelectableItem
                val p1 = p1 as Boolean

                // The Boolean decides membership: true adds the item and false removes it.
                if (p1) {
                    captured1.add(captured2)
                } else {
                    captured1.remove(captured2)
                }
                Unit
            }

            28 -> {
                val captured1 = captured1 as EventChannel
                val captured2 = captured2 as EmissionTarget
                // Same as case 0, but the capture is an emission target and p1 is not even cast.
                captured1.tryEmitEvent(captured2)
                Unit
            }

            else -> {
                // Resolves a typeface for the captured request: font-list families pick a font by
                // style and weight and go through a shared cache, and other families fall back to
                // system typefaces.
                val captured1 = captured1 as FontResolver
                val captured2 = captured2 as TypefaceRequestSpec
                val p1 = p1 as Function1<*, *>

                val asyncAdapter = captured1.asyncAdapter
                val platformLoader = captured1.platformLoader
                val createDefaultTypeface = captured1.createDefaultTypeface
                val family = captured2.fontFamily
                var typefaceResult: Any? =
                    if (family !is FontListFamily) null else {
                        // fonts may be narrowed below to same-style fonts, and all later weight
                        // searches read that narrowed list.
                        var fonts = family.fonts
                        val weight = captured2.fontWeight
                        val style = captured2.fontStyle
                        // An exact match needs both the requested weight and the requested style.
                        var matches = fonts.filter {
                            it.weight == weight && it.style.value == style
                        }
                        // When no exact match exists, the closest weight is chosen, using the
                        // Normal (400) and Medium (500) weights as the split points.
                        if (matches.isEmpty()) {
                            val sameStyle = fonts.filter {
                                it.style.value == style
                            }
                            // Fonts of the requested style are preferred, but if none exist the
                            // whole list is searched.
                            if (!sameStyle.isEmpty())
                                fonts = sameStyle
                            val target = weight.weight
                            // Requests lighter than 400 use this branch.
                            if (weight.compareTo(FontWeightSpec.Normal) < 0) {
                                // Light request: prefer the closest lighter weight, then the closest heavier one.
                                var lighter: FontWeightSpec? = null
                                var heavier: FontWeightSpec? = null
                                // Each scan keeps the heaviest weight below the target and the
                                // lightest weight above it, and stops early with both set when a
                                // font has exactly the target weight.
                                for (font in fonts) {
                                    val candidate = font.weight
                                    val value = candidate.weight
                                    if (value < target) {
                                        if (lighter == null || value > lighter.weight)
                                            lighter = candidate
                                    } else if (value <= target) {
                                        // Reached only when the weight equals the target, since
                                        // smaller values were handled above.
                                        lighter = candidate
                                        heavier = candidate
                                        break
                                    } else if (heavier == null || value < heavier.weight) {
                                        heavier = candidate
                                    }
                                }
                                // Light requests prefer lighter fonts: a request for 300 among 200
                                // and 500 picks 200, and picks 500 only when nothing lighter
                                // exists.
                                val best = lighter ?: heavier
                                matches = fonts.filter {
                                    it.weight == best
                                }
                            } else {
                                val upperBound = FontWeightSpec.Medium
                                // Requests heavier than 500 use this branch.
                                if (weight.compareTo(upperBound) > 0) {
                                    // Bold request: prefer the closest heavier weight, then the closest lighter one.
                                    var lighter: FontWeightSpec? = null
                                    var heavier: FontWeightSpec? = null
                                    for (font in fonts) {
                                        val candidate = font.weight
                                        val value = candidate.weight
                                        if (value < target) {
                                            if (lighter == null || value > lighter.weight)
                                                lighter = candidate
                                        } else if (value <= target) {
                                            lighter = candidate
                                            heavier = candidate
                                            break
                                        } else if (heavier == null || value < heavier.weight) {
                                            heavier = candidate
                                        }
                                    }
                                    // Bold requests prefer heavier fonts: a request for 700 among
                                    // 400 and 900 picks 900, and picks 400 only when nothing
                                    // heavier exists.
                                    val best = heavier ?: lighter
                                    matches = fonts.filter {
                                        it.weight == best
                                    }
                                } else {
                                    // Middle request: look among weights up to the upper bound first.
                                    var lighter: FontWeightSpec? = null
                                    var heavier: FontWeightSpec? = null
                                    for (font in fonts) {
                                        val candidate = font.weight
                                        // Requests from 400 to 500 look only at weights up to 500
                                        // on this first pass.
                                        if (candidate.weight <= upperBound.weight) {
                                            val value = candidate.weight
                                            if (value < target) {
                                                if (lighter == null || value > lighter.weight)
                                                    lighter = candidate
                                            } else if (value <= target) {
                                                lighter = candidate
                                                heavier = candidate
                                                break
                                            } else if (heavier == null || value < heavier.weight) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                    // Heavier weights up to 500 win over lighter ones; a request
                                    // for 450 among 300 and 600 ignores 600 here and picks 300.
                                    val best = heavier ?: lighter
                                    matches = fonts.filter {
                                        it.weight == best
                                    }
                                    // With a null best the filter matches nothing, which is what
                                    // triggers the second pass.
                                    if (matches.isEmpty()) {
                                        // Nothing at or below the bound: fall back to weights from the bound upwards.
                                        val lowerBound = FontWeightSpec.Medium
                                        var lighterAbove: FontWeightSpec? = null
                                        var heavierAbove: FontWeightSpec? = null
                                        for (font in fonts) {
                                            val candidate = font.weight
                                            if (candidate.weight >= lowerBound.weight) {
                                                val value = candidate.weight
                                                if (value < target) {
                                                    if (lighterAbove == null || value > lighterAbove.weight)
                                                        lighterAbove = candidate
                                                } else if (value <= target) {
                                                    lighterAbove = candidate
                                                    heavierAbove = candidate
                                                    break
                                                } else if (heavierAbove == null || value < heavierAbove.weight) {
                                                    heavierAbove = candidate
                                                }
                                            }
                                        }
                                        // Among weights of 500 and above the lightest heavier one
                                        // wins: a request for 450 among 600 and 700 picks 600.
                                        val fallback = heavierAbove ?: lighterAbove
                                        matches = fonts.filter {
                                            it.weight == fallback
                                        }
                                    }
                                }
                            }
                        }

                        // Only the first matching font is resolved.
                        val cache = asyncAdapter.cache
                        val resolved: Pair<List<*>?, Any?> = if (matches.size > 0) {
                            val font = matches[0]
                            // The recent LRU results are checked first and then the permanent
                            // results, both under the cache lock.
                            val cached = synchronized(cache.lock) {
                                val key = TypefaceCacheKey(font)
                                (cache.recentResults as LruResultCache).get(key)
                                    ?: (cache.permanentResults as PermanentResultCache).get(key)
                            }
                            // On a cache miss the platform loader loads the font; the lock is not
                            // held during loading.
                            val loaded = if (cached != null) cached.value else {
                                val result = try {
                                    platformLoader.load(font)
                                } catch (e: Exception) {
                                    // Any exception from loading is replaced by the default
                                    // typeface for this request.
                                    createDefaultTypeface.invoke(captured2)
                                }
                                val key = TypefaceCacheKey(font)
                                synchronized(cache.lock) {
                                    // A null result is stored in the permanent cache, so a font
                                    // that gave no typeface is not loaded again; non-null results
                                    // go to the LRU cache.
                                    if (result == null)
                                        (cache.permanentResults as PermanentResultCache).put(key, CachedTypefaceEntry(null))
                                    else
                                        (cache.recentResults as LruResultCache).put(key, CachedTypefaceEntry(result))
                                }
                                result
                            }
                            // A missing typeface, cached or freshly loaded, falls back to the
                            // default typeface before weight and style synthesis is applied.
                            val typeface = loaded ?: createDefaultTypeface.invoke(captured2)
                            null to TypefaceSynthesis.synthesize(
                                captured2.synthesis,
                                typeface,
                                font,
                                captured2.fontWeight,
                                captured2.fontStyle
                            )
                        } else {
                            // With no matching font at all, the default typeface is used without
                            // synthesis.
                            null to createDefaultTypeface.invoke(captured2)
                        }

                        val (pendingFonts, typeface) = resolved
                        // With no pending fonts the typeface is returned as resolved; otherwise a
                        // load job is launched and a pending result wraps that job.
                        if (pendingFonts == null) {
                            ResolvedTypeface(typeface, true)
                        } else {
                            val loadJob = FontListLoadJob(
                                pendingFonts,
                                typeface,
                                captured2,
                                asyncAdapter.cache,
                                p1,
                                platformLoader
                            )
                            // UNDISPATCHED starts the job on the calling thread up to its first
                            // suspension, before control returns here.
                            @Suppress("UNCHECKED_CAST")
                            asyncAdapter.loaderScope.launch(
                                start = CoroutineStart.UNDISPATCHED,
                                block = FontLoadCoroutine(loadJob, null, 7.toByte()) as suspend CoroutineScope.() -> Unit
                            )
                            // The pending result refers to the same job that was launched, so
                            // callers can follow its progress through it.
                            PendingTypeface(loadJob)
                        }
                    }

                // A null result at this point means the family was not a font list.
                if (typefaceResult == null) {
                    val systemTypefaces = captured1.platformAdapter.typefaces as SystemTypefaces
                    val fontFamily = captured2.fontFamily
                    val fontStyle = captured2.fontStyle
                    val fontWeight = captured2.fontWeight
                    // Null and default families use the default system typeface and generic
                    // families the named one; any other family gets no system result.
                    val systemResult =
                        if (fontFamily == null || fontFamily is DefaultFamily) {
                            ResolvedTypeface(systemTypefaces.createDefault(fontWeight, fontStyle), true)
                        } else if (fontFamily is GenericFamily) {
                            ResolvedTypeface(systemTypefaces.createNamed(fontFamily, fontWeight, fontStyle), true)
                        } else {
                            null
                        }

                    typefaceResult =
                        if (systemResult != null)
                            systemResult
                        else {
                            // When no system typeface applies the failure is reported, and if that
                            // call returns, the result stays null.
                            ErrorReporter.illegalState("Could not load font")
                            null
                        }
                }
                // The value is either a resolved typeface, a pending one or null.
                typefaceResult
            }
        }
    }
}
