/*
 * Renders a header bar as a three-argument composable lambda: the first argument is ignored, the
 * second is the Composer and the third holds the change flags. The constructor that built the
 * object fixes variant, and variant picks one of two layouts. One is a bordered row of search,
 * format, sort and card-size buttons. The other is a row with a title search bar, a category
 * picker and a chapter-check button. Both layouts emit nested layout nodes, cache click actions in
 * the composer's remembered slots, and cast the shared fields back to the types their constructor
 * stored.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.State
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.outlined.GridView
import androidx.compose.material.icons.outlined.Search
import android.content.Context
import kotlin.ranges.coerceAtMost

/**
 * Composable content of the series header bar. [variant] 0 draws the search, format, sort and
 * card size buttons; any other value draws the title filter, the category selector and the
 * "check for new chapters" button.
 */
class SeriesHeaderContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke: 1 when built from a MangaDownloadManager and a Context, 0 when
     * built from eight MutableState values. It is never changed after construction.
     */
    @JvmField val variant: Byte
    /**
     * Holds a Boolean in variant 0, read as the search button's selected flag, and a String? in
     * variant 1, read as the title filter text. The casts in invoke throw if the other kind is
     * stored.
     */
    @JvmField val searchState: MutableState<Any?>
    /**
     * In variant 0 it is captured with searchState by the search action; in variant 1 it holds the
     * Boolean that opens the category menu.
     */
    @JvmField val toggleState: MutableState<Any?>
    /**
     * Drives the card-size action in variant 0; in variant 1 it supplies the category label and
     * goes to the category menu content.
     */
    @JvmField val selectionState: MutableState<Any?>
    /**
     * Holds the format menu's Boolean expanded flag in variant 0 and is handed to the category
     * menu content in variant 1.
     */
    @JvmField val menuState: MutableState<Any?>
    /**
     * In variant 0 a non-null String here highlights the format button; both variants pass it to
     * their menu content.
     */
    @JvmField val filterState: MutableState<Any?>
    /**
     * Typed Any because variant 1 stores a MangaDownloadManager here and variant 0 stores a
     * MutableState that is read as the format source.
     */
    @JvmField val source: Any
    /**
     * Typed Any for the same reason: it holds a Context in variant 1 and the sort menu's Boolean
     * MutableState in variant 0.
     */
    @JvmField val owner: Any
    /**
     * Holds a State for variant 1 and a MutableState for variant 0, which the 0 branch casts back to MutableState.
     */
    @JvmField val progressState: State<Any?>

    /**
     * Builds variant 1. invoke later casts source back to MangaDownloadManager and owner back to
     * Context for the chapter-check action, and reads progressState as a Boolean busy flag.
     */
    constructor(
        searchState: MutableState<Any?>,
        source: MangaDownloadManager,
        owner: Context,
        toggleState: MutableState<Any?>,
        selectionState: MutableState<Any?>,
        menuState: MutableState<Any?>,
        filterState: MutableState<Any?>,
        progressState: State<Any?>
    ) {
        variant = 1
        this.searchState = searchState
        this.source = source
        this.owner = owner
        this.toggleState = toggleState
        this.selectionState = selectionState
        this.menuState = menuState
        this.filterState = filterState
        this.progressState = progressState
    }

    /**
     * Sets variant 0. Here source, owner and progressState carry MutableState values that the 0 branch
     * reads as the format source, the sort menu state and the sort state.
     */
    constructor(
        searchState: MutableState<Any?>,
        toggleState: MutableState<Any?>,
        selectionState: MutableState<Any?>,
        menuState: MutableState<Any?>,
        filterState: MutableState<Any?>,
        source: MutableState<Any?>,
        owner: MutableState<Any?>,
        progressState: MutableState<Any?>
    ) {
        variant = 0
        this.searchState = searchState
        this.toggleState = toggleState
        this.selectionState = selectionState
        this.menuState = menuState
        this.filterState = filterState
        this.source = source
        this.owner = owner
        this.progressState = progressState
    }

    /**
     * The composition calls this with the Composer as o1 and the packed change flags as o2; o is
     * never read. Each branch returns Unit after it emits its nodes or skips them.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val nodeFactory = UiNodes.Constructor
        val baseModifier = Modifier
        val emptyValue = Composer.Empty
        // Any variant other than 0 falls to the else branch, whose casts match only what the first
        // constructor stores.
        when (variant.toInt()) {
            0 -> {
                val formatSource = source as MutableState<Any?>
                val sortMenuState = owner as MutableState<Any?>
                val sortState = progressState as MutableState<Any?>
                val composer = o1 as Composer
                val changed = o2 as Int
                // The body runs unless the composer reports that it may skip. In that case
                // skipToGroupEnd keeps the nodes from the last composition.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val barShape = AppShapes.barShape
                    // The modifiers apply inside out: clip to barShape, draw a 1-unit border in
                    // the same shape, then pad by 3 so the buttons sit inside the border.
                    val barModifier = Padding.padding(BorderModifier.border(BackgroundModifiers.clip(baseModifier, barShape), 1.0f, ColorPalette.borderColor, barShape), 3.0f)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(uo(2.0f, gb(23.toByte())), Alignment.Top, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, barModifier)
                    // On first composition inserting is true and a new node is created. Later
                    // compositions reuse the existing node, and the setters below refresh its
                    // measure policy, composition locals, key hash and modifier.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val policyUpdater = UiNodes.SetMeasurePolicy
                    ComposerSetters.set(composer, rowPolicy, policyUpdater)
                    val localsUpdater = UiNodes.SetResolvedCompositionLocals
                    ComposerSetters.set(composer, locals, localsUpdater)
                    val hashUpdater = UiNodes.SetCompositeKeyHash
                    ComposerSetters.set(composer, keyHash, hashUpdater)
                    ComposerSetters.updater(composer)
                    val modifierUpdater = UiNodes.SetModifier
                    ComposerSetters.set(composer, materialized, modifierUpdater)
                    val searchIcon = Icons.Outlined.Search
                    // The search action is rebuilt when either state object differs from the last
                    // run, so it never holds a stale state reference. Remembered slots are
                    // positional, so the order of rememberedValue calls in this branch must stay
                    // the same on every run.
                    val searchChanged = composer.changed(searchState) or composer.changed(toggleState)
                    var searchClick = composer.rememberedValue()
                    // emptyValue marks a slot that has never been written, as on first
                    // composition.
                    if (searchChanged || searchClick === emptyValue) {
                        searchClick = SearchResetActions(searchState, toggleState, 0.toByte())
                        composer.updateRememberedValue(searchClick)
                    }
                    // The button shows as selected while searchState holds true.
                    AppComponentsKt.actionButton(searchIcon, "Search this list", searchClick as Function0<Unit>, null, 36.0f, false, 0L,
                        searchState.value as Boolean, composer, 221232, 72)
                    val boxAlignment = Alignment.TopStart
                    val formatBoxPolicy = BoxPolicies.boxMeasurePolicy(boxAlignment, false)
                    val formatBoxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val formatBoxLocals = composer.currentCompositionLocalMap
                    val formatBoxModifier = UiNodes.materialize(composer, baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, formatBoxPolicy, policyUpdater)
                    ComposerSetters.set(composer, formatBoxLocals, localsUpdater)
                    ComposerSetters.set(composer, formatBoxKeyHash, hashUpdater)
                    ComposerSetters.set(composer, formatBoxModifier, modifierUpdater)
                    // The filter icon is built once and cached.
                    var filterIcon = hq0.z
                    if (filterIcon == null) {
                        val builder = VectorIconBuilder("Outlined.FilterList", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(tf0.b)
                        val path = bo(1.toByte())
                        path.o(10.0f, 18.0f)
                        path.l(4.0f)
                        path.t(-2.0f)
                        path.l(-4.0f)
                        path.t(2.0f)
                        path.g()
                        path.o(3.0f, 6.0f)
                        path.t(2.0f)
                        path.l(18.0f)
                        PathSteps.linesAndClose(path, 21.0f, 6.0f, 3.0f, 6.0f)
                        PathSteps.moveHorizontalVertical(path, 6.0f, 13.0f, 12.0f, -2.0f)
                        PathSteps.lineVerticalAndClose(path, 6.0f, 11.0f, 2.0f)
                        VectorIconBuilder.addPath(builder, path.a, fill)
                        filterIcon = builder.build()
                        hq0.z = filterIcon
                    }
                    var formatClick = composer.rememberedValue()
                    // This action has no changed check, so it is built once on first composition
                    // and then reused as is.
                    if (formatClick === emptyValue) {
                        formatClick = HeaderStateAction(menuState, 2.toByte())
                        composer.updateRememberedValue(formatClick)
                    }
                    // The button is highlighted whenever filterState holds a non-null String.
                    AppComponentsKt.actionButton(filterIcon, "Filter by format", formatClick as Function0<Unit>, null, 36.0f, false, 0L,
                        (filterState.value as String?) != null, composer, 221616, 72)
                    // menuState must hold a Boolean here; true opens the format menu.
                    val formatMenuExpanded = menuState.value as Boolean
                    var formatDismiss = composer.rememberedValue()
                    if (formatDismiss === emptyValue) {
                        formatDismiss = HeaderStateAction(menuState, 6.toByte())
                        composer.updateRememberedValue(formatDismiss)
                    }
                    val dismissFormatMenu = formatDismiss as Function0<*>
                    val menuColor = AppColors.menuBackground
                    // qe.a receives the expanded flag, the dismiss action, the menu background
                    // color, and a remembered content lambda built from formatSource, filterState
                    // and menuState.
                    qe.a(formatMenuExpanded, dismissFormatMenu, null, 0L, null, null, null, menuColor, 0.0f,
                        ComposableLambdas.rememberComposableLambda(-1137340113, FormatMenuContent(formatSource, filterState, menuState, 0.toByte()), composer), composer, 48, 1916)
                    // Closes the format Box, so the filter button and its menu are children of
                    // that Box. Each startReusableNode in this branch is paired with exactly one
                    // endNode, three in all.
                    composer.endNode()
                    val sortBoxPolicy = BoxPolicies.boxMeasurePolicy(boxAlignment, false)
                    val sortBoxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val sortBoxLocals = composer.currentCompositionLocalMap
                    val sortBoxModifier = UiNodes.materialize(composer, baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, sortBoxPolicy, policyUpdater)
                    ComposerSetters.set(composer, sortBoxLocals, localsUpdater)
                    ComposerSetters.set(composer, sortBoxKeyHash, hashUpdater)
                    ComposerSetters.set(composer, sortBoxModifier, modifierUpdater)
                    val sortIcon = Icons.AutoMirrored.Filled.Sort
                    var sortClick = composer.rememberedValue()
                    if (sortClick === emptyValue) {
                        // The open and dismiss actions of the sort menu both work on
                        // sortMenuState, which this variant stores in owner.
                        sortClick = HeaderStateAction(sortMenuState, 11.toByte())
                        composer.updateRememberedValue(sortClick)
                    }
                    // The sort button is never shown as selected, because false is passed for that
                    // flag.
                    AppComponentsKt.actionButton(sortIcon, "Sort", sortClick as Function0<Unit>, null, 36.0f, false, 0L, false, composer, 221616, 200)
                    val sortMenuExpanded = sortMenuState.value as Boolean
                    var sortDismiss = composer.rememberedValue()
                    if (sortDismiss === emptyValue) {
                        sortDismiss = HeaderStateAction(sortMenuState, 12.toByte())
                        composer.updateRememberedValue(sortDismiss)
                    }
                    // SortMenuContent receives sortState, which this variant stores in
                    // progressState, together with sortMenuState.
                    qe.a(sortMenuExpanded, sortDismiss as Function0<*>, null, 0L, null, null, null, menuColor, 0.0f,
                        ComposableLambdas.rememberComposableLambda(773825318, SortMenuContent(sortState, sortMenuState, 0.toByte()), composer), composer, 48, 1916)
                    composer.endNode()
                    val cardIcon = Icons.Outlined.GridView
                    // Like the search action, this one is rebuilt when the selectionState object
                    // changes.
                    val cardChanged = composer.changed(selectionState)
                    var cardClick = composer.rememberedValue()
                    if (cardChanged || cardClick === emptyValue) {
                        cardClick = HeaderStateAction(selectionState, 13.toByte())
                        composer.updateRememberedValue(cardClick)
                    }
                    AppComponentsKt.actionButton(cardIcon, "Card size", cardClick as Function0<Unit>, null, 36.0f, false, 0L, false, composer, 221232, 200)
                    // Closes the outer row opened before the search button.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // These casts succeed only for objects built by the first constructor.
                val manager = source as MangaDownloadManager
                val context = owner as Context
                val composer = o1 as Composer
                val changed = o2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The policy below spaces the children 8 apart and centres them vertically.
                    val rowArrangement = uo(8.0f, gb(23.toByte()))
                    val centerAlignment = Alignment.CenterVertically
                    val rowPolicy = RowPolicies.rowMeasurePolicy(rowArrangement, centerAlignment, composer, 54)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val policyUpdater = UiNodes.SetMeasurePolicy
                    ComposerSetters.set(composer, rowPolicy, policyUpdater)
                    val localsUpdater = UiNodes.SetResolvedCompositionLocals
                    ComposerSetters.set(composer, locals, localsUpdater)
                    val hashUpdater = UiNodes.SetCompositeKeyHash
                    ComposerSetters.set(composer, keyHash, hashUpdater)
                    ComposerSetters.updater(composer)
                    val modifierUpdater = UiNodes.SetModifier
                    ComposerSetters.set(composer, materialized, modifierUpdater)
                    // In this variant searchState holds the filter text, which may be null.
                    val titleFilter = searchState.value as String?
                    val titleChanged = composer.changed(searchState)
                    var titleSetter = composer.rememberedValue()
                    if (titleChanged || titleSetter === emptyValue) {
                        // The setter is rebuilt when searchState changes identity, so the
                        // remembered setter always targets the current state object.
                        titleSetter = TextStateSetter(searchState, 22.toByte())
                        composer.updateRememberedValue(titleSetter)
                    }
                    // Weight 1 with fill lets the search bar take the width left over after the
                    // category field and the refresh button. coerceAtMost leaves 1.0 unchanged.
                    AppComponentsKt.searchBar(titleFilter, titleSetter as Function1<*, *>, "Filter titles\u2026",
                        LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true), null, 44.0f, false, composer,
                        196992, 80)
                    val categoryBoxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
                    val categoryBoxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val categoryBoxLocals = composer.currentCompositionLocalMap
                    val categoryBoxModifier = UiNodes.materialize(composer, baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, categoryBoxPolicy, policyUpdater)
                    ComposerSetters.set(composer, categoryBoxLocals, localsUpdater)
                    ComposerSetters.set(composer, categoryBoxKeyHash, hashUpdater)
                    ComposerSetters.set(composer, categoryBoxModifier, modifierUpdater)
                    val sizedField = SizeModifiers.height(baseModifier, 44.0f)
                    val fieldShape = AppShapes.fieldShape
                    // The chain clips the 44-high field to fieldShape, fills it with
                    // fieldBackground, then outlines it with a 1-unit border in the same shape.
                    val fieldModifier = BorderModifier.border(BackgroundModifiers.background(BackgroundModifiers.clip(sizedField, fieldShape), AppColors.fieldBackground, RectangleShape), 1.0f, ColorPalette.borderColor, fieldShape)
                    var openMenu = composer.rememberedValue()
                    if (openMenu === emptyValue) {
                        // Built once and reused, then attached below as the field's click handler.
                        openMenu = StateToggleAction(toggleState, 13.toByte())
                        composer.updateRememberedValue(openMenu)
                    }
                    // Padding comes after clickable, so the 12-unit horizontal inset lies inside
                    // the clickable area.
                    val clickableField = Padding.paddingSymmetric(ClickableModifiers.clickable(fieldModifier, false, null, null, openMenu as Function0<*>, 15), 12.0f, 0.0f, 2)
                    val fieldPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, centerAlignment, composer, 48)
                    val fieldKeyHash = composer.compositeKeyHashCode.hashCode()
                    val fieldLocals = composer.currentCompositionLocalMap
                    val fieldMaterialized = UiNodes.materialize(composer, clickableField)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, fieldPolicy, policyUpdater)
                    ComposerSetters.set(composer, fieldLocals, localsUpdater)
                    ComposerSetters.set(composer, fieldKeyHash, hashUpdater)
                    ComposerSetters.set(composer, fieldMaterialized, modifierUpdater)
                    val categoryValue = selectionState.value as String?
                    // "*" selects every category and "" the uncategorized entries.
                    val categoryLabel = if (categoryValue == "*") "All categories"
                        else if (categoryValue == "") "Uncategorized" else selectionState.value as String?
                    val labelStyle = AppTextStyles.labelStyle
                    val labelColor = ColorPalette.primaryText
                    // The label has a fixed width of 96 and is followed in the same row by an
                    // 18-unit dropdown arrow.
                    ActionButton.Text(categoryLabel, SizeModifiers.width(baseModifier, 96.0f), labelColor, 0L, 0L, null, 0L, 2, false, 1, 0, labelStyle, composer, 48, 24960, 110584)
                    val arrowIcon = Icons.Filled.ArrowDropDown
                    val arrowTint = ColorPalette.iconTint
                    ActionButton.Icon(arrowIcon, null, SizeModifiers.size(baseModifier, 18.0f), arrowTint, composer, 432, 0)
                    // Closes the clickable field row. The category Box stays open, so the menu
                    // below becomes the field's sibling.
                    composer.endNode()
                    // toggleState must hold a Boolean here; true shows the category menu.
                    val categoryMenuExpanded = toggleState.value as Boolean
                    var closeMenu = composer.rememberedValue()
                    if (closeMenu === emptyValue) {
                        closeMenu = StateToggleAction(toggleState, 15.toByte())
                        composer.updateRememberedValue(closeMenu)
                    }
                    // The category menu content receives menuState, selectionState, toggleState
                    // and filterState.
                    qe.a(categoryMenuExpanded, closeMenu as Function0<*>, null, 0L, null, null, null, AppColors.menuBackground, 0.0f,
                        ComposableLambdas.rememberComposableLambda(-1936004577, CategoryMenuContent(menuState, selectionState, toggleState, filterState), composer), composer, 48, 1916)
                    // Closes the category Box; the last endNode below closes the outer row.
                    composer.endNode()
                    val refreshIcon = Icons.Filled.Refresh
                    // progressState must hold a Boolean. While it is true, the label reads as in
                    // progress and the button is shown as selected.
                    val refreshLabel = if (progressState.value as Boolean) "Checking for new chapters"
                        else "Check for new chapters"
                    // changedInstance compares by identity, so a new manager or context instance
                    // rebuilds the action and the old one is dropped.
                    val refreshChanged = composer.changedInstance(manager) or composer.changedInstance(context)
                    var refreshClick = composer.rememberedValue()
                    if (refreshChanged || refreshClick === emptyValue) {
                        refreshClick = CheckChaptersAction(manager, context, 1.toByte())
                        composer.updateRememberedValue(refreshClick)
                    }
                    AppComponentsKt.actionButton(refreshIcon, refreshLabel, refreshClick as Function0<Unit>, null, 44.0f, false, 0L,
                        progressState.value as Boolean, composer, 24576, 104)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
