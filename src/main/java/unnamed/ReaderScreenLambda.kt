/*
 * Supplies the bodies of several composable bottom sheets through one two-argument function
 * object, plus a small map-backed cache keyed by cache keys and header names. A sheet body is
 * built through one of the public constructors, which stores a kind tag and up to six captured
 * values in generic slots. Later, invoke receives a Composer and changed-flags, reads the slots
 * back with casts according to the kind, and emits header, column, row, list and action items.
 * Every callback handed to child items is cached in the composer's remembered slots and rebuilt
 * only when the inputs it captures change. HttpCache wraps a LinkedHashMap whose ordering is fixed
 * when it is constructed and offers get-or-create, bulk removal by name, single removal and a
 * Cache-Control setter.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import android.content.Context
import java.util.Locale
import unnamed.SheetRows as SheetContent
import unnamed.PlotHavenPlaybackController as BookmarkStore

// A single Function2 class backing several composable sheet bodies; [kind] selects which one runs.
class ReaderScreenLambda private constructor(
    @JvmField val kind: Byte,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val sixth: Any?
) : Function2<Any?, Any?, Any?> {
    /**
     * Kind 0 is the audio bookmarks sheet. The slots follow the parameter order: book, bookmark
     * store, screen state, accented id, context, close callback.
     */
    constructor(book: Book?, bookmarkStore: BookmarkStore, screenState: MutableState<*>, accented: String?, context: Context, onClose: Function0<*>) : this(0, book, bookmarkStore, screenState, accented, context, onClose)
    /**
     * Kind 1 is the end-of-chapter sheet. The slot order differs from the parameter order:
     * showChapterTransitionHint goes into the third slot, onClose into the fourth and
     * onNavigateChapter into the sixth. invoke reads the slots back in that same order.
     */
    constructor(currentChapter: ReaderChapter?, nextChapter: ReaderChapter?, onNavigateChapter: Function0<*>, onClose: Function1<*, *>, settings: ReaderSettings, showChapterTransitionHint: MutableState<*>) : this(1, currentChapter, nextChapter, showChapterTransitionHint, onClose, settings, onNavigateChapter)
    /**
     * Kind 2 is the reader settings sheet. The repository and modeKey take the first two slots,
     * and scope and seriesId move to the third and fourth. The flags of this sheet are not a
     * parameter at all.
     */
    constructor(scope: MutableState<*>, seriesId: String?, repository: ReaderSettingsRepo, modeKey: String?, settings: ReaderSettings, settingsState: MutableState<*>) : this(2, repository, modeKey, scope, seriesId, settings, settingsState)
    /**
     * Kind 4 is the library series menu. menuVisible is stored in the third slot, ahead of library
     * and onInfo.
     */
    constructor(series: LibrarySeries, onOpen: Function2<*, *, *>, library: LibraryModel, onInfo: Function1<*, *>, menuVisible: MutableState<*>, categoriesVisible: MutableState<*>) : this(4, series, onOpen, menuVisible, library, onInfo, categoriesVisible)
    /**
     * Kind 5 is the form sheet, handled by the else branch of invoke. title is stored in the
     * fourth slot, after the text and select callbacks, and flags is accepted but never stored.
     */
    constructor(title: String?, initialText: String?, onTextChange: Function1<*, *>, onSelect: Function1<*, *>, onSubmit: Function2<*, *, *>, onDismiss: Function0<*>, flags: Int) : this(5, initialText, onTextChange, onSelect, title, onSubmit, onDismiss)
    /**
     * Kind 3 forwards to the generic sheet content. onConfirm sits in the fifth slot and onDismiss
     * in the sixth, the reverse of the parameter order, and flags is discarded.
     */
    constructor(onChange: Function1<*, *>, onSelect: Function1<*, *>, onToggle: Function1<*, *>, onUpdate: Function1<*, *>, onDismiss: Function0<*>, onConfirm: Function0<*>, flags: Int) : this(3, onChange, onSelect, onToggle, onUpdate, onConfirm, onDismiss)

    /**
     * p1 must be the Composer and p2 the Int changed-flags, or the casts throw. Every branch
     * returns Unit. Because the primary constructor is private, only kinds 0 to 5 can exist, and
     * kind 5 falls into the else branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val top = Arrangement.Top
        val nodeFactory = UiNodes.Constructor
        val modifier = ModifierRoot.instance
        // This is the sentinel that an unset remembered slot holds. Each remember block below
        // compares against it by identity to tell a first composition from a cached value.
        val empty = Composer.Empty
        when (kind.toInt()) {
            0 -> {
                val book = first as Book?
                val bookmarkStore = second as BookmarkStore
                val screenState = third as MutableState<*>
                val accented = fourth as String?
                val context = fifth as Context
                val onClose = sixth as Function0<*>
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                // When the low two bits of changedFlags equal 2, the composer may skip this body
                // entirely and fall through to skipToGroupEnd. Any other value, or a composer that
                // refuses to skip, runs the body.
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Audio bookmarks of this book only
                    val audioBookmarks = ArrayList<Any?>()
                    // screenState.value must be an AnnotationsState, and each annotation must be a
                    // BookAnnotation, otherwise the casts throw during composition.
                    for (item in (screenState.value as AnnotationsState).annotations) {
                        val annotation = item as BookAnnotation
                        // The match on bookId is an equality check against the accented id. When
                        // accented is null, only annotations whose bookId is also null are kept.
                        if (annotation.bookId == accented && annotation.type == AnnotationKind.BOOKMARK) {
                            // This is a literal prefix test on the stored data string. Data that
                            // carries the same flag with different spacing or key order is not
                            // recognised as audio.
                            if (annotation.data.startsWith("{\"audio\":true")) {
                                audioBookmarks.add(item)
                            }
                        }
                    }
                    // sortedWith returns a new list on every run of the body, so the order of the
                    // source annotations has no effect on what is shown.
                    val bookmarks = audioBookmarks.sortedWith(EntryComparator(9))
                    // The subtitle is passed as null when the book is null or has no web link.
                    SheetContent.header(
                        "Bookmarks",
                        if (book?.webLink != null) "Shared with Pagemill on the web" else null,
                        composer, 6, 0
                    )
                    val columnModifier = Padding.paddingSymmetric(modifier, 20.0f, 0.0f, 2)
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, columnModifier)
                    // The node steps must keep this order: start a reusable node, then create it
                    // on first insertion or reuse the existing one, then apply the measure policy,
                    // locals, key hash and modifier, and close it with endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.update(composer, columnPolicy, UiNodes.SetMeasurePolicy)
                    NodeUpdates.update(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    NodeUpdates.update(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    NodeUpdates.update(composer, materialized, UiNodes.SetModifier)
                    // The callback is rebuilt when either the bookmark store or the context
                    // instance differs from the previous composition, or when the slot is still
                    // empty.
                    val addInvalid = composer.changedInstance(bookmarkStore) or composer.changedInstance(context)
                    var onBookmark = composer.rememberedValue()
                    if (addInvalid || onBookmark === empty) {
                        onBookmark = ClickAction(bookmarkStore, context, 7)
                        composer.updateRememberedValue(onBookmark)
                    }
                    val fullWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f)
                    // Builds the outlined bookmark-add icon once and caches it
                    var icon = AppIcons.bookmarkAddIcon
                    if (icon == null) {
                        // The icon is drawn on a 24 by 24 viewport at a 24 by 24 default size.
                        val builder = VectorBuilder("Outlined.BookmarkAdd", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidFill(ColorValues.black)
                        // The first subpath traces the bookmark outline, starting at (17, 11),
                        // with a curved corner at the top left, and closes back at x 17.
                        val path = PathCommands(1)
                        path.moveTo(17.0f, 11.0f)
                        path.verticalLineToRelative(6.97f)
                        path.lineToRelative(-5.0f, -2.14f)
                        path.lineToRelative(-5.0f, 2.14f)
                        path.verticalLineTo(5.0f)
                        path.horizontalLineToRelative(6.0f)
                        path.verticalLineTo(3.0f)
                        path.horizontalLineTo(7.0f)
                        path.curveTo(5.9f, 3.0f, 5.0f, 3.9f, 5.0f, 5.0f)
                        path.verticalLineToRelative(16.0f)
                        path.lineToRelative(7.0f, -3.0f)
                        path.lineToRelative(7.0f, 3.0f)
                        path.verticalLineTo(11.0f)
                        path.horizontalLineTo(17.0f)
                        path.close()
                        // The second subpath begins through the helper and then steps in 2-unit
                        // horizontal and vertical moves between y 3 and y 7, forming a separate
                        // closed shape near the top right.
                        ComposeHelpers.moveThenLines(path, 21.0f, 7.0f, -2.0f, 2.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineTo(7.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineTo(5.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(3.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.verticalLineTo(7.0f)
                        path.close()
                        // Both subpaths are added with a single solid black fill, and the built
                        // icon is stored in AppIcons so that later compositions skip this
                        // construction.
                        VectorBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        AppIcons.bookmarkAddIcon = icon
                    }
                    // This is the only child emitted inside the padded column node.
                    AppComponentsKt.settingsItem("Bookmark this moment", onBookmark as Function0<Unit>, fullWidth, icon, false, null, composer, 390, 48)
                    // The column is closed here, so the empty-state text and the list that follow
                    // are emitted after the column rather than inside it.
                    composer.endNode()
                    if (bookmarks.isEmpty()) {
                        // Each arm of the if opens a replace group with its own key, so the
                        // remembered slots after this point stay aligned whichever branch ran.
                        composer.startReplaceGroup(2106733506)
                        val style = AppTypography.body
                        val color = ColorPalette.muted
                        // This text is shown only when no audio bookmarks matched. The list below
                        // is still emitted, but with nothing in it.
                        TextViews.text(
                            "No bookmarks yet.", Padding.padding(modifier, 20.0f), color, 0L, 0L, null, 0L, 0, false, 0, 0, style, composer, 54,
                            0, 131064
                        )
                    } else {
                        composer.startReplaceGroup(2106837294)
                    }
                    composer.endReplaceGroup()
                    // The list can grow to at most 460 in height.
                    val listModifier = SizeModifiers.heightIn(modifier, 0.0f, 460.0f, 1)
                    // Because bookmarks is a fresh list on each run, this instance check is true
                    // whenever the body executes, so the list content is rebuilt every time.
                    val listInvalid = composer.changedInstance(bookmarks) or composer.changedInstance(bookmarkStore)
                    var listContent = composer.rememberedValue()
                    if (listInvalid || listContent === empty) {
                        listContent = AudioBookmarkList(bookmarks, bookmarkStore, onClose, 3)
                        composer.updateRememberedValue(listContent)
                    }
                    // The remembered AudioBookmarkList supplies the items. It captures onClose,
                    // but onClose is not part of its invalidation check.
                    LazyLists.lazyColumn(listModifier, null, null, null, null, null, false, null, listContent as Function1<*, *>, composer, 6, 510)
                } else {
                    // This path is taken when the skip condition above holds. No header or nodes
                    // are emitted, and the existing group is kept.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val currentChapter = first as ReaderChapter?
                val nextChapter = second as ReaderChapter?
                val onNavigateChapter = sixth as Function0<*>
                val onClose = fourth as Function1<*, *>
                val settings = fifth as ReaderSettings
                val showChapterTransitionHint = third as MutableState<*>
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // The subtitle is null when there is no current chapter.
                    SheetContent.header("End of chapter", currentChapter?.title, composer, 6, 0)
                    val columnModifier = Padding.paddingSymmetric(modifier, 20.0f, 0.0f, 2)
                    // Children of this column are separated by 10 units of vertical spacing.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(10.0f), Alignment.Start, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.update(composer, columnPolicy, UiNodes.SetMeasurePolicy)
                    NodeUpdates.update(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    NodeUpdates.update(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    NodeUpdates.update(composer, materialized, UiNodes.SetModifier)
                    // The "Next" item appears only when a following chapter exists. Otherwise an
                    // empty replace group with a different key keeps the slots aligned.
                    if (nextChapter != null) {
                        composer.startReplaceGroup(321147918)
                        // For example, a chapter titled "Ch. 5" gives the label "Next: Ch. 5".
                        val label = TextJoin.join("Next: ", nextChapter.title)
                        val nextChanged = composer.changed(onNavigateChapter)
                        var onNext = composer.rememberedValue()
                        // The cached action captures showChapterTransitionHint, but it is rebuilt
                        // only when onNavigateChapter changes.
                        if (nextChanged || onNext === empty) {
                            onNext = ClickAction(onNavigateChapter, showChapterTransitionHint, 24)
                            composer.updateRememberedValue(onNext)
                        }
                        AppComponentsKt.settingsItem(label, onNext as Function0<Unit>, SizeModifiers.fillMaxWidth(modifier, 1.0f), null, false, AppIcons.chevronIcon(), composer, 384, 24)
                    } else {
                        composer.startReplaceGroup(1365796940)
                    }
                    composer.endReplaceGroup()
                    // The close action is rebuilt when either the onClose lambda or the settings
                    // instance changes.
                    val closeChanged = composer.changed(onClose) or composer.changedInstance(settings)
                    var onCloseClick = composer.rememberedValue()
                    if (closeChanged || onCloseClick === empty) {
                        onCloseClick = ClickAction(onClose, settings, 25)
                        composer.updateRememberedValue(onCloseClick)
                    }
                    AppComponentsKt.filterChip("Close reader", onCloseClick as Function0<Unit>, SizeModifiers.fillMaxWidth(modifier, 1.0f), null, false, false, composer, 390, 56)
                    // This closes the column opened above, so both the next-chapter item and the
                    // close chip are inside it.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val scope = third as MutableState<*>
                val seriesId = fourth as String?
                val repository = first as ReaderSettingsRepo
                val modeKey = second as String?
                val settings = fifth as ReaderSettings
                // This slot is read as ObservableValue even though it is typed MutableState<Any?> in the
                // constructor.
                val settingsState = sixth as ObservableValue
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    SheetContent.header(
                        "Reader settings",
                        if ((scope.value as String?) == "series") "Saved for this series only"
                        else "Saved for all comics and manga", composer, 6, 0
                    )
                    // The padded column is capped at 620 in height and scrolls vertically once its
                    // content exceeds that height.
                    val columnModifier = IconsAndScroll.verticalScroll(
                        SizeModifiers.heightIn(Padding.paddingSymmetric(modifier, 20.0f, 0.0f, 2), 0.0f, 620.0f, 1),
                        IconsAndScroll.rememberScroll(composer, 0, 1), true
                    )
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.update(composer, columnPolicy, UiNodes.SetMeasurePolicy)
                    NodeUpdates.update(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    NodeUpdates.update(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    NodeUpdates.update(composer, materialized, UiNodes.SetModifier)
                    // The scope switch appears only when a series id is present, since a
                    // series-level scope has nothing to bind to without one.
                    if (seriesId != null) {
                        composer.startReplaceGroup(2134089299)
                        val scopes = listOf("series", "account")
                        val selectedScope = scope.value as String?
                        var scopeLabel = composer.rememberedValue()
                        // The label mapper and the scope setter are created once and never
                        // rebuilt, because they check only for the empty sentinel.
                        if (scopeLabel === empty) {
                            scopeLabel = ScopeLabel(23)
                            composer.updateRememberedValue(scopeLabel)
                        }
                        var onScopeSelected = composer.rememberedValue()
                        if (onScopeSelected === empty) {
                            onScopeSelected = StateSetter(scope, 4)
                            composer.updateRememberedValue(onScopeSelected)
                        }
                        // The segmented control offers exactly "series" and "account". Picking one
                        // writes the choice into the scope state through the cached setter.
                        Buttons.segmentedChoice(scopes, selectedScope, scopeLabel as Function1<*, *>, onScopeSelected as Function1<*, *>, null, null, composer, 3462, 48)
                        ReaderSheets.spacer(composer, SizeModifiers.height(modifier, 12.0f))
                        // This group is closed inside the branch, and the else branch opens and
                        // closes its own group, so each path balances its own group.
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(2134312251)
                        composer.endReplaceGroup()
                    }
                    // Series settings are used only when the scope is "series" and a series id
                    // exists. For example, with scope "series" and seriesId null, the account
                    // settings are shown. With scope "account" and any seriesId, the account
                    // settings are shown too.
                    val baseSettings: ReaderSettings = if ((scope.value as String?) == "series" && seriesId != null) repository.store.forSeries(seriesId)
                    else (settingsState.value as ReaderSettingsState).accountSettings
                    // When a mode key is given, the shown settings take their mode from the
                    // incoming settings, while every other field comes from the chosen base.
                    val shownSettings = if (modeKey != null) baseSettings.copy(mode = settings.mode) else baseSettings
                    // The update callback is rebuilt if the series id, the mode key, the shown
                    // settings instance or the repository changes. Because shownSettings may be a
                    // fresh copy on each run, it can change every time.
                    val settingsChanged = composer.changed(seriesId) or composer.changed(modeKey) or composer.changedInstance(shownSettings) or composer.changedInstance(repository)
                    var onSettingsChange = composer.rememberedValue()
                    if (settingsChanged || onSettingsChange === empty) {
                        onSettingsChange = SettingsUpdate(seriesId, modeKey, shownSettings, repository, scope, 4)
                        composer.updateRememberedValue(onSettingsChange)
                    }
                    // The panel edits shownSettings, and each edit goes through the cached
                    // SettingsUpdate, which also captures the scope state.
                    ReaderSettingsPanel.panel(shownSettings, true, onSettingsChange as Function1<*, *>, composer, 56, 0)
                    // This row sits inside the scrolling column, so it scrolls together with the
                    // panel.
                    val rowModifier = Padding.paddingSymmetric(modifier, 0.0f, 14.0f, 1)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8.0f), Alignment.Top, composer, 6)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = UiNodes.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.update(composer, rowPolicy, UiNodes.SetMeasurePolicy)
                    NodeUpdates.update(composer, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, rowKeyHash, UiNodes.SetCompositeKeyHash)
                    NodeUpdates.update(composer, rowMaterialized, UiNodes.SetModifier)
                    // The default action is rebuilt when the repository or the incoming settings
                    // instance changes.
                    val defaultChanged = composer.changedInstance(repository) or composer.changedInstance(settings)
                    var onUseDefault = composer.rememberedValue()
                    if (defaultChanged || onUseDefault === empty) {
                        onUseDefault = ClickAction(repository, settings, 26)
                        composer.updateRememberedValue(onUseDefault)
                    }
                    // Each chip takes a weighted share of the row, so when both chips are present
                    // they split the width.
                    AppComponentsKt.filterChip(
                        "Use as default for this reading mode", onUseDefault as Function0<Unit>, RowModifiers.weighted(), null, false, false, composer,
                        6, 56
                    )
                    // The reset chip appears only when a series id exists and the settings state
                    // already holds an override for that series.
                    if (seriesId != null && (settingsState.value as ReaderSettingsState).seriesOverrides.containsKey(seriesId)) {
                        composer.startReplaceGroup(-1134843674)
                        val resetChanged = composer.changedInstance(repository) or composer.changed(seriesId)
                        var onReset = composer.rememberedValue()
                        if (resetChanged || onReset === empty) {
                            // The reset action captures the scope state along with the repository
                            // and series id.
                            onReset = StateAction(repository, seriesId, scope, 8)
                            composer.updateRememberedValue(onReset)
                        }
                        AppComponentsKt.filterChip(
                            "Reset series to account defaults", onReset as Function0<Unit>, RowModifiers.weighted(), null, false, false, composer,
                            6, 56
                        )
                    } else {
                        composer.startReplaceGroup(-820289633)
                    }
                    composer.endReplaceGroup()
                    // The first endNode closes the button row and the second closes the scrolling
                    // column. The two calls must stay in this order to match the two nodes that
                    // were started.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                // Kind 3 does no skip check of its own and ignores p2. It passes
                // updateChangedFlags(1) so that the callee decides for itself whether to
                // recompose.
                val onChange = first as Function1<*, *>
                val onSelect = second as Function1<*, *>
                val onToggle = third as Function1<*, *>
                val onUpdate = fourth as Function1<*, *>
                val onDismiss = sixth as Function0<*>
                val onConfirm = fifth as Function0<*>
                val composer = p1 as Composer
                // The arguments are passed in the callee's order, with onDismiss before onConfirm,
                // regardless of how they were stored in the slots.
                ReaderSheets.sheetContent(onChange, onSelect, onToggle, onUpdate, onDismiss, onConfirm, composer, Composer.updateChangedFlags(1))
                return Unit
            }
            4 -> {
                val series = first as LibrarySeries
                val onOpen = second as Function2<*, *, *>
                val library = fourth as LibraryModel
                val onInfo = fifth as Function1<*, *>
                val menuVisible = third as MutableState<*>
                val categoriesVisible = sixth as MutableState<*>
                val composer = p1 as Composer
                val changedFlags = p2 as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // For example, a subtitle of "Vol. 2" with 3 unread chapters gives "Vol. 2 · 3
                    // unread". The unread count is recomputed each time the body runs.
                    SheetContent.header(series.title, series.subtitle + " \u00b7 " + series.unreadCount() + " unread", composer, 0, 0)
                    val readIcon = LibraryIcons.playIcon()
                    // The label depends only on whether lastRead is set, not on how many chapters
                    // are unread.
                    val readLabel = if (series.lastRead != null) "Continue reading" else "Start reading"
                    // The open action is rebuilt when onOpen, the series instance or the library
                    // instance changes. It also captures menuVisible.
                    val readChanged = composer.changed(onOpen) or composer.changedInstance(series) or composer.changedInstance(library)
                    var onRead = composer.rememberedValue()
                    if (readChanged || onRead === empty) {
                        onRead = ContinueAction(onOpen, series, library, menuVisible, 8)
                        composer.updateRememberedValue(onRead)
                    }
                    SheetContent.actionRow(readIcon, readLabel, onRead as Function0<*>, false, null, null, composer, 0, 56)
                    val infoIcon = AppIcons.chevronIcon()
                    val infoChanged = composer.changed(onInfo) or composer.changedInstance(series)
                    var onInfoClick = composer.rememberedValue()
                    if (infoChanged || onInfoClick === empty) {
                        // The info action captures menuVisible, but menuVisible is not part of its
                        // invalidation check.
                        onInfoClick = StateAction(onInfo, series, menuVisible, 25)
                        composer.updateRememberedValue(onInfoClick)
                    }
                    SheetContent.actionRow(infoIcon, "Series info", onInfoClick as Function0<*>, false, null, null, composer, 48, 56)
                    val categoryIcon = MoreIcons.categoryIcon()
                    val seriesChanged = composer.changedInstance(series)
                    var onCategories = composer.rememberedValue()
                    if (seriesChanged || onCategories === empty) {
                        // The categories action captures both visibility states, and it is rebuilt
                        // only when the series instance changes.
                        onCategories = StateAction(series, menuVisible, categoriesVisible, 26)
                        composer.updateRememberedValue(onCategories)
                    }
                    SheetContent.actionRow(categoryIcon, "Categories", onCategories as Function0<*>, false, null, null, composer, 48, 56)
                    val downloadIcon = LibraryIcons.downloadIcon()
                    val downloadChanged = composer.changedInstance(library) or composer.changedInstance(series)
                    var onDownload = composer.rememberedValue()
                    if (downloadChanged || onDownload === empty) {
                        // The three library actions differ only in their final code: 0 here, 1 for
                        // mark-read and 2 for remove. Each is invalidated by a change to the
                        // library or series instance.
                        onDownload = LibraryAction(library, series, menuVisible, 0)
                        composer.updateRememberedValue(onDownload)
                    }
                    SheetContent.actionRow(downloadIcon, "Download unread chapters", onDownload as Function0<*>, false, null, null, composer, 48, 56)
                    val readAllIcon = ExtraIcons.doneAllIcon()
                    val readAllChanged = composer.changedInstance(library) or composer.changedInstance(series)
                    var onMarkRead = composer.rememberedValue()
                    if (readAllChanged || onMarkRead === empty) {
                        onMarkRead = LibraryAction(library, series, menuVisible, 1)
                        composer.updateRememberedValue(onMarkRead)
                    }
                    SheetContent.actionRow(readAllIcon, "Mark all as read", onMarkRead as Function0<*>, false, null, null, composer, 48, 56)
                    val removeIcon = LibraryIcons.deleteIcon()
                    val removeChanged = composer.changedInstance(library) or composer.changedInstance(series)
                    var onRemove = composer.rememberedValue()
                    if (removeChanged || onRemove === empty) {
                        onRemove = LibraryAction(library, series, menuVisible, 2)
                        composer.updateRememberedValue(onRemove)
                    }
                    // This is the only action row that passes true in the fourth position, and it
                    // also uses a different pair of trailing flag values.
                    SheetContent.actionRow(removeIcon, "Remove from library", onRemove as Function0<*>, true, null, null, composer, 3120, 48)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // The else branch serves kind 5. Like kind 3, it ignores p2 and always asks the
                // callee to run with updateChangedFlags(1).
                val title = fourth as String?
                val initialText = first as String?
                val onTextChange = second as Function1<*, *>
                val onSelect = third as Function1<*, *>
                val onSubmit = fifth as Function2<*, *, *>
                val onDismiss = sixth as Function0<*>
                val composer = p1 as Composer
                FormSheet.content(title, initialText, onTextChange, onSelect, onSubmit, onDismiss, composer, Composer.updateChangedFlags(1))
                return Unit
            }
        }
    }
}

/**
 * Entries are stored in a LinkedHashMap. The keys are either CacheKey objects, as used by the
 * entry methods, or header-name strings, as used by the header constructor and setCacheControl.
 */
class HttpCache {
    /**
     * The ordering of this map is fixed at construction time. With access order, every successful
     * get, including the one inside getOrPut, moves that entry to the end.
     */
    @JvmField
    val entries: LinkedHashMap<Any?, Any?>

    /**
     * This constructor builds an insertion-ordered map.
     */
    constructor(headers: HeaderSource) {
        val map = LinkedHashMap<Any?, Any?>()
        for ((key, value) in headers.fields) {
            // Every header value must be a Collection, or the cast throws. Each value is copied
            // into a new mutable list, so the map does not share lists with the header source.
            map[key] = (value as Collection<*>).toMutableList()
        }
        entries = map
    }

    // Variant 2 keeps insertion order; any other variant keeps access order
    constructor(variant: Byte) {
        // The 0.75 load factor and initial capacity 0 are passed only so that the access-order
        // flag can be set, and that flag is what makes iteration follow recency of use.
        when (variant.toInt()) {
            2 -> entries = LinkedHashMap()
            else -> entries = LinkedHashMap(0, 0.75f, true)
        }
    }

    /**
     * An entry is created and stored only when the key is absent. The cast throws if the key
     * already maps to a value that is not a CacheEntry.
     */
    fun getOrCreateEntry(key: CacheKey): CacheEntry {
        return entries.getOrPut(key) { CacheEntry(key) } as CacheEntry
    }

    /**
     * This method removes every entry whose key name equals the given name and returns their
     * values, which is an empty list when nothing matches. Every key present must be a CacheKey,
     * or the cast throws.
     */
    fun findEntry(name: String): List<Any?> {
        // The matches are gathered first and removed afterwards, because removing from entries
        // while iterating over it would throw a ConcurrentModificationException.
        val cachedEntriesToDelete = mutableMapOf<Any?, Any?>()
        for ((key, value) in entries) {
            if ((key as CacheKey).name == name) {
                cachedEntriesToDelete[key] = value
            }
        }

        // mutableMapOf keeps insertion order, so the returned values follow the order in which the
        // matches were visited.
        for (keyToDelete in cachedEntriesToDelete.keys) {
            entries.remove(keyToDelete as CacheKey)
        }

        // toList copies the values, so the result stays valid after the map is changed.
        return cachedEntriesToDelete.values.toList()
    }

    /**
     * Returns the removed entry, or null when the key was absent.
     */
    fun deleteEntryWithKey(key: CacheKey): CacheEntry? {
        return entries.remove(key) as CacheEntry?
    }

    /**
     * Any existing value for this header is replaced with a new list holding only the given value.
     */
    fun setCacheControl(value: String) {
        // Locale.ROOT keeps the lowercase result identical on every device locale, giving the
        // constant key "cache-control".
        val headerName = "Cache-Control".lowercase(Locale.ROOT)
        entries[headerName] = mutableListOf(value)
    }

}
