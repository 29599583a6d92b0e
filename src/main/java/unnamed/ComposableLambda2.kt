/*
 * Provides one Function3 whose invoke runs one of ten Compose bodies, chosen by kind: a lazy
 * subcompose layout with optional prefetch (0), an account header with menu items (1), a labeled
 * content wrapper (2), reader toolbar buttons (3), a genre filter menu (4), a catalogue entry
 * header (5), two chapter filter menus (6 and 7), a source status row (8), and, for any other
 * kind, a cursor-drawing modifier. The four untyped fields carry the values each body needs, and
 * each branch casts them to its own types, so the constructor used must match the kind. Kinds 0 to
 * 8 emit UI and return Unit; only the fallback branch returns a Modifier. Every body caches
 * objects through the composer's rememberedValue/updateRememberedValue pair, so the order of those
 * reads must stay fixed from one recomposition to the next. statusText is shared by the kind 8 row
 * and reads the same three fields that row does.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import android.content.Context
import android.os.Build
import android.view.View
import top.almedor.plothaven.R
import top.almedor.plothaven.feature.reader.EbookReaderActivity
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState as LazyPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler as FrameScheduler
import androidx.compose.ui.layout.SubcomposeLayoutState as StateHolder2
import unnamed.BookAnnotation as Bookmark
import unnamed.ItemContentFactory as ColorHolder
import unnamed.ItemMeasurePolicy as LazyMeasurePolicy
import unnamed.ItemReusePolicy as ColorSource
import unnamed.PrefetchEffect as MultiStateLambda
import unnamed.PrefetchModifier as EventSink
import unnamed.ReaderIcons as ReaderState2
import androidx.compose.ui.platform.WindowInfo as FocusedWindowInfo
import androidx.compose.ui.text.input.OffsetMapping as OffsetTranslator
import unnamed.CaretBlink as BooleanHolder
import unnamed.CaretBrush as CursorBrush
import unnamed.CaretDraw as LatestJobCollector
import unnamed.CaretRange as TimedEmitCoroutine
import unnamed.CaretBlinkEffect as SwitchCallable
import unnamed.CursorLocals as ZoomOptions

/**
 * Composable lambda bodies shared by several screens; [kind] selects which one runs.
 */
class ComposableLambda2 : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Picks the branch in invoke: 0 to 8 each have their own body, and any other value falls
     * through to the cursor modifier. Three constructors fix it at 8, 4 and 2; the five-argument
     * constructor takes it from the caller.
     */
    @JvmField
    val kind: Byte

    /**
     * first through fourth hold whatever the chosen body needs. first is a MutableValueState in
     * kinds 0, 1, 3 to 8, the click callback in kind 2 and an OffsetTranslator in the fallback
     * branch; invoke fails with ClassCastException when a field's type does not match its kind.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    constructor(
        second: SourcePreview?,
        first: MutableValueState<Any?>?,
        third: MutableValueState<Any?>?,
        fourth: MutableValueState<Any?>?,
    ) {
        // Kind 8 layout: second is the previewed source, first the status text state, third the
        // error text state and fourth the retry state. The parameter order differs from the field
        // order, so values are assigned by name, not by position.
        kind = 8
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    constructor(
        first: MutableValueState<Any?>?,
        second: MutableValueState<Any?>?,
        third: MutableValueState<Any?>?,
        fourth: MutableValueState<Any?>?,
    ) {
        // Kind 4 layout: first holds FilterOptions, second the chosen option, third the menu's
        // expanded flag and fourth the dialog state.
        kind = 4
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * General constructor with parameters in the order second, third, fourth, first, kind. It does
     * no checking; the caller must supply values whose types match the casts in the branch that
     * kind selects.
     */
    constructor(second: Any?, third: Any?, fourth: Any?, first: Any?, kind: Byte) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
        this.first = first
    }

    constructor(
        second: Function2<*, *, *>?,
        third: SwitchLambda?,
        fourth: Function3<*, *, *, *>?,
        first: Function0<*>?,
    ) {
        // Kind 2 layout: second produces the label from (composer, 0), fourth is the wrapped
        // content and first is the click handler.
        kind = 2
        this.second = second
        this.third = third
        this.fourth = fourth
        this.first = first
    }

    /** What the sample status row (kind 8) says of its source; the migrate dialog says it too. */
    @Suppress("UNCHECKED_CAST")
    fun statusText(): String {
        // Assumes the kind 8 field layout. Under any other layout the cast of second to
        // SourcePreview or of the states fails.
        val preview = second as SourcePreview
        val statusState = first as MutableValueState<Any?>
        val errorState = third as MutableValueState<Any?>
        // The name falls back to "Sample" when the preview has no source or the source's name is
        // null.
        val sourceName = preview.source?.name ?: "Sample"
        val currentStatus = statusState.value as String?
        val message =
            if (currentStatus == "checking") {
                ComposeHelpers.concat3("Checking ", sourceName, "\u2026")
            } else if (currentStatus == "loaded") {
                sourceName + " page 1 loaded."
            } else {
                ComposeHelpers.concat3(sourceName, " pages won't load. ", errorState.value as String?)
            }
        return message
    }

    /**
     * scope is used only by kind 0 (the saveable holder), kind 2 (the content key) and the
     * fallback (the receiver modifier). Kinds 0 and the fallback ignore changedArg; the other
     * kinds read its bits to decide whether to run or to skip their group.
     */
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any? {
        val top = Arrangement.Top
        val start = Arrangement.Start
        val nodeConstructor = UiNodes.Constructor
        // A var because the fallback branch replaces it with the cursor-drawing modifier and
        // returns it; every other branch uses it only as the starting modifier.
        var baseModifier: Modifier = ModifierFactory.DEFAULT
        // Each remember step compares the slot against this marker by identity, so an object
        // counts as not yet remembered only when it is this exact instance.
        val empty = ComposeEmptyState.marker
        return when (kind.toInt()) {
            0 -> {
                // Kind 0: second is the optional prefetch state, third the modifier for the
                // layout, fourth the item measure policy and first the content state.
                val prefetchState = second as LazyPrefetchState?
                var itemModifier = third as Modifier
                val measurePolicy = fourth as LazyMeasurePolicy
                val contentState = first as MutableValueState<Any?>
                val saveableHolder = scope as SaveableHolder
                val composer = composerArg as Composer
                // Created once per composition slot with no change check, so later recompositions
                // keep the factory built from the first saveableHolder and contentState.
                var factoryValue = composer.rememberedValue()
                if (factoryValue === empty) {
                    factoryValue = ColorHolder(saveableHolder, StateUpdateAction2(contentState, 7))
                    composer.updateRememberedValue(factoryValue)
                }
                val itemFactory = factoryValue as ColorHolder
                var subcomposeValue = composer.rememberedValue()
                if (subcomposeValue === empty) {
                    // The subcompose state wraps a ColorSource built from the factory above. Both
                    // are remembered once, so the state always refers to the same factory
                    // instance.
                    subcomposeValue = StateHolder2(ColorSource(itemFactory))
                    composer.updateRememberedValue(subcomposeValue)
                }
                val subcomposeState = subcomposeValue as StateHolder2
                // The prefetch and no-prefetch paths open groups with different keys. When
                // prefetchState switches between null and non-null, the composer replaces the
                // group instead of reusing slots laid out for the other path.
                if (prefetchState != null) {
                    composer.startReplaceGroup(1_743_490_539)
                    composer.startReplaceGroup(887_527_095)
                    val frameScheduler: FrameScheduler
                    // Under a Robolectric run, where Build.FINGERPRINT is "robolectric", a
                    // remembered TestFrameScheduler is used in place of a view-backed one.
                    if (Build.FINGERPRINT == "robolectric") {
                        composer.startReplaceGroup(1_345_548_711)
                        var testScheduler = composer.rememberedValue()
                        if (testScheduler === empty) {
                            testScheduler = TestFrameScheduler()
                            composer.updateRememberedValue(testScheduler)
                        }
                        frameScheduler = testScheduler as TestFrameScheduler
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1_345_729_441)
                        val view = composer.consume(Dispatchers2.localView) as View
                        // When the local View changes, the scheduler is looked up again from the
                        // new view's tag, so it never stays bound to an old view.
                        val viewChanged = composer.changed(view)
                        var viewScheduler = composer.rememberedValue()
                        if (viewChanged || viewScheduler === empty) {
                            // One scheduler per view, kept in the view's tag.
                            val existing = view.getTag(R.id.compose_prefetch_scheduler) as? FrameScheduler
                            if (existing == null) {
                                viewScheduler = ViewFrameScheduler(view)
                                view.setTag(R.id.compose_prefetch_scheduler, viewScheduler)
                            } else {
                                viewScheduler = existing
                            }
                            composer.updateRememberedValue(viewScheduler)
                        }
                        frameScheduler = viewScheduler as FrameScheduler
                        composer.endReplaceGroup()
                    }
                    composer.endReplaceGroup()
                    // The effect restarts whenever any of these four keys changes.
                    val keys = arrayOf<Any?>(prefetchState, itemFactory, subcomposeState, frameScheduler)
                    // Uses the non-short-circuit or so that all four changed calls run on every
                    // pass. With || a true result would skip the later calls and shift the
                    // composer's slot reads.
                    val keysChanged =
                        composer.changed(prefetchState) or
                            composer.changedInstance(itemFactory) or
                            composer.changedInstance(subcomposeState) or
                            composer.changedInstance(frameScheduler)
                    var effect = composer.rememberedValue()
                    if (keysChanged || effect === empty) {
                        effect = MultiStateLambda(prefetchState, itemFactory, subcomposeState, frameScheduler, 7)
                        composer.updateRememberedValue(effect)
                    }
                    // The effect lambda is rebuilt under the same key condition as the keys array,
                    // so a restarted effect always sees the current prefetch state, factory,
                    // subcompose state and scheduler.
                    EffectRunner.disposableEffect(keys, effect as Function1<*, *>, composer)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(1_744_076_749)
                    composer.endReplaceGroup()
                }
                // The prefetch modifier is appended only when a prefetch state exists. The null
                // check on the chained result keeps the caller's modifier if then returns null.
                if (prefetchState != null) {
                    val chained = itemModifier.then(EventSink(prefetchState))
                    if (chained != null) {
                        itemModifier = chained
                    }
                }
                // The measure lambda is rebuilt only when the factory or the item measure policy
                // changes; it is then passed to subcomposeLayout together with the remembered
                // subcompose state.
                val policyChanged = composer.changed(itemFactory) or composer.changed(measurePolicy)
                var policy = composer.rememberedValue()
                if (policyChanged || policy === empty) {
                    policy = MeasurePolicyLambda(itemFactory, measurePolicy, 26)
                    composer.updateRememberedValue(policy)
                }
                Defaults.subcomposeLayout(subcomposeState, itemModifier, policy as Function2<*, *, *>, composer, 8)
                Unit
            }

            1 -> {
                // Kind 1: second is the navigation host, third the optional signed-in account,
                // fourth a Context and first the dialog state.
                val host = second as AppNavController
                val account = third as Account?
                val context = fourth as Context
                val dialogState = first as MutableValueState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The composer uses bits of changedArg to decide whether this body must run;
                // otherwise skipToGroupEnd keeps the previous output.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Gives the header column symmetric padding of 16 and 10 around the name and
                    // status lines.
                    val columnModifier = Padding3.paddingSymmetric(baseModifier, 16f, 10f)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Start, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, columnModifier)
                    // Node emission follows a fixed order: start a reusable node, create it only
                    // while inserting (reuse it otherwise), apply measure policy, locals, key hash
                    // and modifier, emit children, then endNode. The matching endNode for this
                    // column is after the two text lines.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, columnPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    // Shows the account's display name, or a device-only label when there is no
                    // account or its displayName is null.
                    val name = account?.displayName ?: "Reading on this device"
                    val headerStyle = StringResources.headerStyle
                    TextRenderer.render(
                        name, null, ColorPalette.primaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
                        headerStyle, composer, 0, 0, 131066,
                    )
                    // A signed-in account gets an @-handle line; without one, the caption says
                    // nothing leaves the phone.
                    val status =
                        if (account != null) {
                            ComposeHelpers.concat3("@", account.username, " \u00b7 synced with PlotHaven")
                        } else {
                            "Not signed in. Everything stays on this phone."
                        }
                    val captionStyle = StringResources.captionStyle
                    TextRenderer.render(
                        status, null, ColorPalette.secondaryText, 0L, 0L, null, 0L, 0, false, 0, 0,
                        captionStyle, composer, 0, 0, 131066,
                    )
                    composer.endNode()
                    val accountLabel =
                        ComposableLambdas.rememberComposableLambda(-384_642_581, AccountCardContent(account, 1), composer)
                    // Both menu actions are keyed only on the host, so a new dialogState instance
                    // alone does not rebuild them. They share dialogState and differ only in their
                    // AccountAction variant (1 and 2).
                    val hostChanged = composer.changedInstance(host)
                    var firstAction = composer.rememberedValue()
                    if (hostChanged || firstAction === empty) {
                        firstAction = AccountAction(host, dialogState, 1)
                        composer.updateRememberedValue(firstAction)
                    }
                    MenuItems.menuItem(
                        accountLabel, firstAction as Function0<*>, null, EffectHost.primaryItemIcon, false,
                        null, null, composer, 3078, 500,
                    )
                    val secondLabel = EffectHost.secondaryItemText
                    val hostChanged2 = composer.changedInstance(host)
                    var secondAction = composer.rememberedValue()
                    if (hostChanged2 || secondAction === empty) {
                        secondAction = AccountAction(host, dialogState, 2)
                        composer.updateRememberedValue(secondAction)
                    }
                    MenuItems.menuItem(
                        secondLabel, secondAction as Function0<*>, null, EffectHost.secondaryItemIcon, false,
                        null, null, composer, 3078, 500,
                    )
                    // The third item appears only for a signed-in account; the else branch opens
                    // an empty group with another key so the group structure differs between the
                    // two cases. endReplaceGroup below closes whichever group was opened.
                    if (account != null) {
                        composer.startReplaceGroup(-232_321_996)
                        val accountItemLabel = AccountMenuLabels.accountItemText
                        val contextChanged = composer.changedInstance(context)
                        var accountAction = composer.rememberedValue()
                        if (contextChanged || accountAction === empty) {
                            // Rebuilt only when the Context instance changes.
                            accountAction = ContextAction(context, dialogState, 0)
                            composer.updateRememberedValue(accountAction)
                        }
                        MenuItems.menuItem(
                            accountItemLabel, accountAction as Function0<*>, null, EffectHost.accountItemIcon,
                            false, null, null, composer, 3078, 500,
                        )
                    } else {
                        composer.startReplaceGroup(1_388_130_503)
                    }
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                // Kind 2: second yields the label, fourth is the content, first the click handler,
                // and scope is the content key.
                @Suppress("UNCHECKED_CAST")
                val labelProvider = second as Function2<Any?, Any?, Any?>
                val content = fourth as Function3<*, *, *, *>
                val onClick = first as Function0<*>
                val contentKey = scope as ContentKey
                val composer = composerArg as Composer
                var changed = changedArg as Int
                // When the caller left the bits for the scope argument unset, they are filled in
                // here: 4 if composer.changed reports the content key as changed, 2 otherwise. The
                // skip check below then sees the key's state.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(contentKey)) 4 else 2
                }
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The label is produced by calling the provider with this composer and 0, so
                    // it is recomputed each time the body runs.
                    val label = labelProvider.invoke(composer, 0) as String
                    // A blank label is reported but not rejected; rendering continues with the
                    // blank text.
                    if (label.isBlank()) {
                        ErrorReporter.report("Label must not be blank")
                    }
                    val labeledContent = UiHelpers.labeledContent
                    // The last argument forwards part of this call's change bits: for example
                    // changed = 4 gives 4 shl 9 = 2048 (0x800), which survives the 0x1c00 mask.
                    labeledContent.invoke(
                        ModifierFactory.DEFAULT,
                        label,
                        true,
                        contentKey,
                        content,
                        onClick,
                        composer,
                        (changed shl 9) and 0x1c00,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            3 -> {
                // Kind 3: second is the progress item, third the reader activity, fourth the
                // bookmark on the current page (or null) and first the page state.
                val progressItem = second as ProgressItem
                val activity = third as EbookReaderActivity
                val bookmark = fourth as Bookmark?
                val pageState = first as MutableValueState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val contentsIcon = ReaderState2.contentsIcon()
                    val activityChanged = composer.changedInstance(activity)
                    var openContents = composer.rememberedValue()
                    // The contents action is rebuilt only when the activity instance changes.
                    if (activityChanged || openContents === empty) {
                        openContents = ReaderAction(activity, 10)
                        composer.updateRememberedValue(openContents)
                    }
                    ActionButton.iconAction(
                        contentsIcon, "Contents and notes", progressItem, openContents as Function0<*>,
                        false, false, composer, 48, 48,
                    )
                    // Icon and label both follow whether a bookmark exists; the same bookmark !=
                    // null value is also passed to iconAction.
                    val bookmarkIcon =
                        if (bookmark != null) Padding2.filledBookmarkIcon() else Padding3.outlinedBookmarkIcon()
                    val bookmarkLabel = if (bookmark != null) "Remove bookmark" else "Bookmark this page"
                    // The toggle captures the bookmark, activity and page state, so it is rebuilt
                    // when any of the three changes; otherwise a stale bookmark would be toggled.
                    val bookmarkChanged =
                        composer.changedInstance(bookmark) or
                            composer.changedInstance(activity) or
                            composer.changed(pageState)
                    var toggleBookmark = composer.rememberedValue()
                    if (bookmarkChanged || toggleBookmark === empty) {
                        toggleBookmark = BookmarkRow(bookmark, activity, pageState, 16)
                        composer.updateRememberedValue(toggleBookmark)
                    }
                    ActionButton.iconAction(
                        bookmarkIcon, bookmarkLabel, progressItem, toggleBookmark as Function0<*>,
                        bookmark != null, false, composer, 0, 32,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            4 -> {
                // Kind 4: the menu lists options from optionsState and writes the choice into
                // selectionState.
                val optionsState = first as MutableValueState<Any?>
                val selectionState = second as MutableValueState<Any?>
                val expandedState = third as MutableValueState<Any?>
                val dialogState = fourth as MutableValueState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    composer.startReplaceGroup(-779_556_915)
                    // Two fixed entries, "*" and "", are placed before the genres. Every entry is
                    // cast to String, so the genres list must hold only strings.
                    for (item in listOf<Any?>("*", "") + (optionsState.value as FilterOptions).genres) {
                        val option = item as String
                        val optionLabel =
                            ComposableLambdas.rememberLambda(
                                132_927_647,
                                FilterChipAction(option, selectionState, 1),
                                composer,
                            )
                        // Each option's action is rebuilt when the selection state or the option
                        // text changes, and captures the option, the selection state and the
                        // expanded state.
                        val optionChanged = composer.changed(selectionState) or composer.changed(option)
                        var selectOption = composer.rememberedValue()
                        if (optionChanged || selectOption === empty) {
                            selectOption = ResetTextLambda(option, selectionState, expandedState, 1.toByte())
                            composer.updateRememberedValue(selectOption)
                        }
                        MenuItems.menuItem(
                            optionLabel, selectOption as Function0<*>, null, null, false, null, null,
                            composer, 6, 508,
                        )
                    }
                    composer.endReplaceGroup()
                    val extraLabel = Padding2.extraItemText
                    // Remembered once with no change check, so this action keeps the expandedState
                    // and dialogState instances from the first composition.
                    var extraAction = composer.rememberedValue()
                    if (extraAction === empty) {
                        extraAction = ContentKeyAction(expandedState, dialogState, 10)
                        composer.updateRememberedValue(extraAction)
                    }
                    MenuItems.menuItem(
                        extraLabel, extraAction as Function0<*>, null, Padding2.extraItemIcon, false, null, null,
                        composer, 3126, 500,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            5 -> {
                // Kind 5: second is the window size, fourth the entry shown and first the state
                // the Edit link updates.
                val windowSize = second as WindowSize
                val entry = fourth as CategoryEntry
                val editState = first as MutableValueState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val modifierFactory = ModifierFactory.DEFAULT
                    // The outer row gets 8 of top padding and lays out the cover box, a spacer and
                    // the info column in that order.
                    val rowModifier = Padding3.paddingOnly(modifierFactory, 0f, 8f, 0f, 0f, 13)
                    val rowPolicy = LayoutPolicy2.rowMeasurePolicy(start, TextStyles.alignTop, composer, 0)
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodes.SetMeasurePolicy
                    ComposerSetters.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocalMap = UiNodes.SetResolvedCompositionLocals
                    ComposerSetters.set(composer, localMap, setLocalMap)
                    val setCompositeKeyHash = UiNodes.SetCompositeKeyHash
                    ComposerSetters.set(composer, keyHash, setCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    val setModifier = UiNodes.SetModifier
                    ComposerSetters.set(composer, materialized, setModifier)
                    val coverModifier =
                        SizeModifiers.width(modifierFactory, if (windowSize == WindowSize.COMPACT) 118f else 170f)
                    val boxPolicy = BoxLayouts.boxPolicy(TextStyles.alignTopStart, false)
                    val coverKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val coverLocalMap = composer.currentCompositionLocalMap
                    val coverMaterialized = UiNodes.materialize(composer, coverModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, boxPolicy, setMeasurePolicy)
                    ComposerSetters.set(composer, coverLocalMap, setLocalMap)
                    ComposerSetters.set(composer, coverKeyHash, setCompositeKeyHash)
                    ComposerSetters.set(composer, coverMaterialized, setModifier)
                    // The image fills the box's width and is loaded from the entry's cover URL
                    // with the title as its description.
                    Defaults.asyncImage(
                        MangaDownloadManager.coverUrl(entry),
                        entry.title,
                        SizeModifiers.fillMaxWidth(modifierFactory, 1f),
                        null,
                        composer,
                        384,
                        8,
                    )
                    composer.endNode()
                    AppContainer2.spacer(composer, SizeModifiers.width(modifierFactory, 16f))
                    // The info column takes the row width left after the cover and the 16-wide
                    // spacer.
                    val infoModifier = SearchPanel2.weightModifier()
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Start, composer, 0)
                    val infoKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val infoLocalMap = composer.currentCompositionLocalMap
                    val infoMaterialized = UiNodes.materialize(composer, infoModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, columnPolicy, setMeasurePolicy)
                    ComposerSetters.set(composer, infoLocalMap, setLocalMap)
                    ComposerSetters.set(composer, infoKeyHash, setCompositeKeyHash)
                    ComposerSetters.set(composer, infoMaterialized, setModifier)
                    val title = entry.title
                    // The title style is a copy of titleStyle with 22 sp and 27 sp values filled
                    // in.
                    val titleStyle =
                        KeyObject.copyWith(
                            StringResources.titleStyle,
                            0L,
                            TextUnits.sp(22),
                            null,
                            null,
                            0L,
                            TextUnits.sp(27),
                            null,
                            16_646_141,
                        )
                    TextRenderer.render(
                        title, null, ColorPalette.primaryText, 0L, 0L, null, 0L, 2, false, 4, 0,
                        titleStyle, composer, 0, 24960, 110586,
                    )
                    val author = entry.author
                    val artist = entry.artist
                    // Credits hold the author, plus the artist when the artist is non-null and
                    // different. Author "A" with artist "A" gives "A"; no author with artist "B"
                    // gives "B"; both null give an empty string.
                    val joinedCredits =
                        listOfNotNull(author, if (artist == null || artist == author) null else artist)
                            .joinToString(", ")
                    // A blank join becomes null, and that skips the credits line entirely.
                    val credits = if (joinedCredits.isBlank()) null else joinedCredits
                    // The empty and non-empty cases use different group keys, so the composer
                    // keeps their slots apart.
                    if (credits == null) {
                        composer.startReplaceGroup(456_808_396)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(456_808_397)
                        val bodyStyle = StringResources.bodyStyle
                        val tertiaryText = ColorPalette.tertiaryText
                        TextRenderer.render(
                            credits, Padding3.paddingOnly(modifierFactory, 0f, 4f, 0f, 0f, 13), tertiaryText,
                            0L, 0L, null, 0L, 0, false, 2, 0, bodyStyle, composer, 48, 24576, 114680,
                        )
                        composer.endReplaceGroup()
                    }
                    // A blank source name is dropped from the details line.
                    val source = if (entry.sourceName.isBlank()) null else entry.sourceName
                    // Status codes 1 to 6 map to labels; any other code adds no label.
                    val statusLabel =
                        when (entry.status) {
                            1 -> "Ongoing"
                            2 -> "Completed"
                            3 -> "Licensed"
                            4 -> "Publishing finished"
                            5 -> "Cancelled"
                            6 -> "On hiatus"
                            else -> null
                        }
                    // The parts are joined with " · ": source "X" and status 2 give "X ·
                    // Completed"; blank source with an unknown status gives an empty string, which
                    // is still rendered.
                    val details = listOfNotNull(source, statusLabel).joinToString(" \u00b7 ")
                    val captionStyle = StringResources.captionStyle
                    val secondaryText = ColorPalette.secondaryText
                    TextRenderer.render(
                        details, Padding3.paddingOnly(modifierFactory, 0f, 6f, 0f, 0f, 13), secondaryText,
                        0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 48, 0, 131064,
                    )
                    // Only favourite entries show the categories row with its Edit link.
                    if (entry.favorite) {
                        composer.startReplaceGroup(-1_786_366_401)
                        val categoriesModifier = Padding3.paddingOnly(modifierFactory, 0f, 8f, 0f, 0f, 13)
                        val categoriesPolicy =
                            LayoutPolicy2.rowMeasurePolicy(start, TextStyles.alignCenterVertically, composer, 48)
                        val categoriesKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                        val categoriesLocalMap = composer.currentCompositionLocalMap
                        val categoriesMaterialized =
                            UiNodes.materialize(composer, categoriesModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        ComposerSetters.set(composer, categoriesPolicy, setMeasurePolicy)
                        ComposerSetters.set(composer, categoriesLocalMap, setLocalMap)
                        ComposerSetters.set(composer, categoriesKeyHash, setCompositeKeyHash)
                        ComposerSetters.set(composer, categoriesMaterialized, setModifier)
                        val categories = entry.categories.joinToString(" \u00b7 ")
                        val categoriesText =
                            "Categories: " + (if (categories.isBlank()) "Uncategorized" else categories)
                        val mutedText = ColorPalette.mutedText
                        TextRenderer.render(
                            categoriesText, Modifier3NonNeg(1f.coerceAtMost(Float.MAX_VALUE), false), mutedText,
                            0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131064,
                        )
                        val link = ColorPalette.link
                        val clipped =
                            BackgroundModifiers.clip(
                                Padding3.paddingOnly(modifierFactory, 8f, 0f, 0f, 0f, 14),
                                ColorSet.roundedShape,
                            )
                        // Remembered once with no change check, so the click always updates the
                        // editState seen first.
                        var onEdit = composer.rememberedValue()
                        if (onEdit === empty) {
                            onEdit = StateUpdateAction2(editState, 23)
                            composer.updateRememberedValue(onEdit)
                        }
                        // Modifier order is start padding of 8, then the rounded clip, then the
                        // click handler, then 4 padding inside, so the click area covers the
                        // padded text.
                        TextRenderer.render(
                            "Edit",
                            Padding3.paddingAll(
                                ClickableModifiers.clickable(clipped, false, null, null, onEdit as Function0<*>, 15),
                                4f,
                            ),
                            link, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 6, 0, 131064,
                        )
                        // Closes the categories row; the two endNode calls below close the info
                        // column and then the outer row (the cover box was closed earlier).
                        composer.endNode()
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(457_686_348)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            6 -> {
                // Kind 6: second is a Context, third a key, fourth the current filter and first
                // the filter state.
                val context = second as Context
                val key = third as String
                val currentFilter = fourth as String
                val filterState = first as MutableValueState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The five options are fixed. Each label is built with the current filter, so
                    // the label can reflect which option is active.
                    for (option in listOf("All chapters", "Unread", "Read", "Bookmarked", "Downloaded")) {
                        val optionLabel =
                            ComposableLambdas.rememberLambda(
                                1_957_856_264,
                                ChapterFilterLabel(option, currentFilter, 4),
                                composer,
                            )
                        // The action is rebuilt when the Context, the key or the option changes.
                        // filterState is not in the check, so a new state instance alone keeps the
                        // earlier action.
                        val optionChanged =
                            composer.changedInstance(context) or composer.changed(key) or composer.changed(option)
                        var selectOption = composer.rememberedValue()
                        if (optionChanged || selectOption === empty) {
                            selectOption = ChapterFilterSelect(option, context, key, filterState, 0)
                            composer.updateRememberedValue(selectOption)
                        }
                        MenuItems.menuItem(
                            optionLabel, selectOption as Function0<*>, null, null, false, null, null,
                            composer, 6, 508,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                // Kind 7: second is the option list, third a Context, fourth a key and first the
                // filter state.
                val options = second as List<*>
                val context = third as Context
                val key = fourth as String
                val filterState = first as MutableValueState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // A null entry stands for "no filter".
                    for (item in listOf<Any?>(null) + options) {
                        // Entries are cast to String?, so the supplied list must hold only
                        // strings; the prepended null passes this cast.
                        val option = item as String?
                        val optionLabel =
                            ComposableLambdas.rememberComposableLambda(1_687_211_277, OptionLabel(option, 5), composer)
                        val optionChanged =
                            composer.changedInstance(context) or composer.changed(key) or composer.changed(option)
                        var selectOption = composer.rememberedValue()
                        if (optionChanged || selectOption === empty) {
                            // Same key check as kind 6, but with ChapterFilterSelect variant 1 and
                            // the option possibly null.
                            selectOption = ChapterFilterSelect(option, context, key, filterState, 1)
                            composer.updateRememberedValue(selectOption)
                        }
                        MenuItems.menuItem(
                            optionLabel, selectOption as Function0<*>, null, null, false, null, null,
                            composer, 6, 508,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            8 -> {
                // Kind 8: a row with a status icon, the status text and, on failure, a retry
                // button.
                val preview = second as SourcePreview
                val statusState = first as MutableValueState<Any?>
                val errorState = third as MutableValueState<Any?>
                val retryState = fourth as MutableValueState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val rowPolicy =
                        LayoutPolicy2.rowMeasurePolicy(start, TextStyles.alignCenterVertically, composer, 48)
                    val keyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    // The icon follows the same three-way split as statusText: a 16-size spinner
                    // for "checking", an 18-size check for "loaded", and an 18-size error icon for
                    // any other value, null included.
                    val status = statusState.value as String?
                    if (status == "checking") {
                        composer.startReplaceGroup(-1_172_334_587)
                        ProgressIndicator.circular(
                            SizeModifiers.size(baseModifier, 16f),
                            ColorPalette.highlight,
                            2f,
                            0L,
                            0,
                            0f,
                            composer,
                            390,
                            56,
                        )
                        composer.endReplaceGroup()
                    } else if (status == "loaded") {
                        composer.startReplaceGroup(-1_982_513_702)
                        val checkIcon = Padding3.checkIcon()
                        val highlight = ColorPalette.highlight
                        ImageVector2.icon(
                            checkIcon,
                            null,
                            SizeModifiers.size(baseModifier, 18f),
                            highlight,
                            composer,
                            432,
                            0,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1_982_394_569)
                        val errorIcon = EffectHost.errorIcon()
                        val error = ColorPalette.error
                        ImageVector2.icon(
                            errorIcon,
                            null,
                            SizeModifiers.size(baseModifier, 18f),
                            error,
                            composer,
                            432,
                            0,
                        )
                        composer.endReplaceGroup()
                    }
                    AppContainer2.spacer(composer, SizeModifiers.width(baseModifier, 8f))
                    // statusText reads the same status and error states, so the text always agrees
                    // with the icon chosen above.
                    val message = statusText()
                    val bodyStyle = StringResources.bodyStyle
                    val primaryText = ColorPalette.primaryText
                    TextRenderer.render(
                        message, Modifier3NonNeg(1f.coerceAtMost(Float.MAX_VALUE), true), primaryText,
                        0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 0, 0, 131064,
                    )
                    // The retry button appears only for the exact status "failed". Any other
                    // unknown status shows the error icon and error text but no retry.
                    if (statusState.value as String? == "failed") {
                        composer.startReplaceGroup(-1_172_309_802)
                        // Remembered once with no change check; the retry action keeps the
                        // retryState seen first.
                        var onRetry = composer.rememberedValue()
                        if (onRetry === empty) {
                            onRetry = StateUpdateAction2(retryState, 24)
                            composer.updateRememberedValue(onRetry)
                        }
                        EffectHost.textButton(
                            onRetry as Function0<*>,
                            null,
                            false,
                            null,
                            null,
                            null,
                            SourceCheckLabels.failedActionContent,
                            composer,
                            805_306_374,
                            510,
                        )
                    } else {
                        composer.startReplaceGroup(-1_981_799_183)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                // Fallback branch: second is the cursor brush, third the focus and paint source,
                // fourth the editor value, first the offset translator and scope the modifier to
                // extend.
                val brush = second as CursorBrush
                val paintSource = third as PaintSource
                val editorValue = fourth as EditorValue
                val selection = editorValue.selection
                val translator = first as OffsetTranslator
                val receiverModifier = scope as Modifier
                val composer = composerArg as Composer
                composer.startReplaceGroup(-84_507_373)
                // The blink holder is rebuilt when the blink setting changes, and the blink effect
                // and draw lambda below are keyed on it.
                val blinkEnabled = composer.consume(ZoomOptions.localCursorBlink)
                val blinkChanged = composer.changed(blinkEnabled)
                var animationValue = composer.rememberedValue()
                if (blinkChanged || animationValue === empty) {
                    animationValue = BooleanHolder(blinkEnabled)
                    composer.updateRememberedValue(animationValue)
                }
                val animation = animationValue as BooleanHolder
                // 16L marks a brush without a color.
                val brushSpecified = brush.value != 16L
                // The cursor is drawn only when the window is focused, the field has focus, the
                // selection is collapsed and the brush has a color. Otherwise an empty group is
                // emitted and the default modifier is returned.
                if ((composer.consume(ZoomOptions.localWindowInfo) as FocusedWindowInfo).isWindowFocused() &&
                    paintSource.hasFocus() &&
                    TimedEmitCoroutine.isCollapsed(selection) &&
                    brushSpecified
                ) {
                    composer.startReplaceGroup(-707_487_962)
                    val text = editorValue.text
                    // The effect is relaunched whenever the text or the caret range changes, so
                    // the blink restarts after each edit or caret move.
                    val selectionRange = TimedEmitCoroutine(selection)
                    val animationChanged = composer.changedInstance(animation)
                    var blinkEffect = composer.rememberedValue()
                    if (animationChanged || blinkEffect === empty) {
                        blinkEffect = SwitchCallable(animation, null, 20)
                        composer.updateRememberedValue(blinkEffect)
                    }
                    EffectRunner.launchedEffect(text, selectionRange, blinkEffect as Function2<*, *, *>, composer)
                    // The draw lambda captures five inputs and is rebuilt when any of them
                    // changes; non-short-circuit or keeps every changed call running.
                    val drawChanged =
                        composer.changedInstance(animation) or
                            composer.changedInstance(translator) or
                            composer.changed(editorValue) or
                            composer.changedInstance(paintSource) or
                            composer.changed(brush)
                    var drawCursor = composer.rememberedValue()
                    if (drawChanged || drawCursor === empty) {
                        drawCursor = LatestJobCollector(animation, translator, editorValue, paintSource, brush, 8)
                        composer.updateRememberedValue(drawCursor)
                    }
                    // The cursor drawing is layered over the receiver modifier, and that result
                    // becomes the value this branch returns.
                    baseModifier = UiHelpers.drawOnTop(receiverModifier, drawCursor as Function1<*, *>)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-705_473_241)
                    composer.endReplaceGroup()
                }
                // Closes the outer group opened at the start of this branch, after either inner
                // group has been closed.
                composer.endReplaceGroup()
                baseModifier
            }
        }
    }
}
