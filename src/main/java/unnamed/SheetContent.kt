/*
 * Builds the content of several bottom-sheet panels for a Compose UI. Which panel is drawn is
 * fixed when the object is built: a comments panel with search, filters and a list; friend search
 * results; a submit button; or a category editor with create, rename, delete and undo. Each
 * constructor stores its arguments in the same ten shared fields, and invoke casts them back
 * according to kind. Every branch emits UI straight through the Composer: layout nodes are opened
 * with startReusableNode and closed with endNode, conditional parts sit in replace groups, and
 * click and change handlers are cached with rememberedValue.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import unnamed.ColorPalette as ColorTokens

/**
 * Composable sheet content; [kind] selects what is drawn:
 * 0 = comments panel, 1 = friend search results, 2 = submit button, 3 = category editor.
 */
class SheetContent : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructor that was called: 0 for comments, 1 for friend search, 2 for the
     * submit button, 3 for the category editor. invoke's else branch handles 3 and any other
     * value.
     */
    val kind: Byte
    /**
     * Holds text typed by the user: the comment search query in kind 0, the people search query in
     * kind 1, the new category name in kind 3. In kind 2 it is only passed on to the submit
     * action.
     */
    val inputState: MutableState<Any?>
    /**
     * In kind 0 the hide-unreached toggle, in kind 1 the list of found users, in kind 3 the error
     * message shown under the input row. Each branch casts it to a different type.
     */
    val statusState: MutableState<Any?>
    /**
     * Kind 0 stores the AnchorKind here, kind 1 the outgoing requests, kind 2 the CoroutineScope,
     * kind 3 the selected series ids.
     */
    val subject: Any?
    val handler: Any?
    val filterState: MutableState<Any?>
    /**
     * Kind 0 stores the current page (it may be null), kind 1 the CoroutineScope, kind 2 the
     * download manager, kind 3 the categories state. Kind 3 reads the categories state only
     * through a State cast.
     */
    val argument: Any?
    val action: Any?
    val extra: Any?
    val detailState: MutableState<Any?>

    /**
     * Builds kind 0. The location selects the wording of the subtitle and of the empty hint. A
     * null page hides the page filter and drops the page number from the comment item. A null
     * onComment hides the comment item.
     */
    constructor(
        location: AnchorKind,
        onSelect: Function1<*, *>,
        page: Int?,
        onComment: Function0<*>?,
        queryState: MutableState<Any?>,
        hideUnreadState: MutableState<Any?>,
        onlyPageState: MutableState<Any?>,
        commentsState: MutableState<Any?>,
        errorState: MutableState<Any?>
    ) {
        kind = 0
        subject = location
        handler = onSelect
        argument = page
        action = onComment
        inputState = queryState
        statusState = hideUnreadState
        filterState = onlyPageState
        detailState = commentsState
        extra = errorState
    }

    /**
     * Casts the shared fields back to the types that the matching constructor stored, then emits
     * that panel. A field read under the wrong kind would throw ClassCastException, so each branch
     * must only read the fields its constructor set. Every branch returns Unit.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val location = subject as AnchorKind
                val onSelect = handler as Function1<*, *>
                val page = argument as Int?
                val onComment = action as Function0<*>?
                val errorState = extra as MutableState<Any?>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                // The skip check gets the low bit of changed and whether the low two bits are not
                // 2. When it returns false, the else branch calls skipToGroupEnd and nothing is
                // emitted.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // EPUB_CFI anchors speak of passages. Every other AnchorKind speaks of pages.
                    val subtitle = when (location) {
                        AnchorKind.EPUB_CFI -> "Passages readers have commented on"
                        else -> "Pages readers have commented on"
                    }
                    FormControls.header("Comments", subtitle, composer, 6, 0)
                    // The column has 20 of horizontal padding and no vertical padding.
                    val columnModifier = Padding.paddingSymmetric(Modifier, 20.0f, 0.0f, 2)
                    val columnPolicy = ColumnPolicies.columnPolicy(
                        Arrangements.spacedBy(8.0f), Alignment.Start, composer, 6
                    )
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    // A layout node is emitted in fixed steps. Materialize the modifier, open a
                    // reusable node, create it on first insertion or reuse the existing one, then
                    // set the measure policy, composition locals, key hash and modifier. endNode
                    // at the matching point closes it.
                    val materialized = UiNodes.materialize(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(UiNodes.Constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, columnPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    val query = inputState.value as String?
                    var onQueryChange = composer.rememberedValue()
                    if (onQueryChange === Composer.Empty) {
                        onQueryChange = StateUpdate(inputState, 7.toByte())
                        composer.updateRememberedValue(onQueryChange)
                    }
                    AppComponentsKt.searchBar(
                        query, onQueryChange as (Any?) -> Unit, "Search comments\u2026",
                        SizeModifiers.fillMaxWidth(Modifier, 1.0f), null, 0.0f, false, composer, 3504, 112
                    )
                    val hideUnread = statusState.value as Boolean
                    var onHideUnreadChange = composer.rememberedValue()
                    if (onHideUnreadChange === Composer.Empty) {
                        onHideUnreadChange = StateUpdate(statusState, 8.toByte())
                        composer.updateRememberedValue(onHideUnreadChange)
                    }
                    // The hide-unreached row reads its checked value from statusState, which must
                    // hold a Boolean here.
                    AppComponentsKt.settingRow(
                        390, 56, composer, null, "Hide what I haven't reached", null,
                        onHideUnreadChange as (Any?) -> Unit, hideUnread, false
                    )
                    // The two branches open replace groups with different keys, so switching page
                    // between null and a number keeps the slot table aligned. The single
                    // endReplaceGroup below closes whichever group was opened.
                    if (page != null) {
                        composer.startReplaceGroup(-1302790976)
                        // A page of 12 gives the label "Only page 12".
                        val label = "Only page $page"
                        val onlyPage = filterState.value as Boolean
                        var onOnlyPageChange = composer.rememberedValue()
                        if (onOnlyPageChange === Composer.Empty) {
                            onOnlyPageChange = StateUpdate(filterState, 9.toByte())
                            composer.updateRememberedValue(onOnlyPageChange)
                        }
                        AppComponentsKt.settingRow(
                            384, 56, composer, null, label, null, onOnlyPageChange as (Any?) -> Unit, onlyPage, false
                        )
                    } else {
                        composer.startReplaceGroup(-1731759813)
                    }
                    composer.endReplaceGroup()
                    // The item label is "Comment on page " plus the page, or nothing, then
                    // trimmed. Page 12 gives "Comment on page 12". A null page gives "Comment on
                    // page", with no trailing space.
                    if (onComment == null) {
                        composer.startReplaceGroup(-1731727264)
                    } else {
                        composer.startReplaceGroup(-1731727263)
                        AppComponentsKt.settingsItem(
                            ("Comment on page " + (page ?: "")).trim(), onComment as Function0<Unit>,
                            SizeModifiers.fillMaxWidth(Modifier, 1.0f), null, false, null, composer, 384, 56
                        )
                    }
                    composer.endReplaceGroup()
                    // Closes the column, so the error text, spinner, hint or list below are
                    // emitted after it, not inside it.
                    composer.endNode()
                    // A null comment list becomes a null visible list, which selects the spinner
                    // below. A non-null list is copied with filtering, so even an empty result is
                    // a non-null list.
                    val comments = detailState.value as List<*>?
                    val visible: ArrayList<Any?>?
                    if (comments != null) {
                        val filtered = ArrayList<Any?>()
                        for (item in comments) {
                            val comment = item as CommentItem
                            // Filtering applies only when the only-page toggle is on and a page
                            // exists. Comments with no page are dropped then. With page 5 and
                            // comments on pages 5, null and 7, only the page 5 comment stays.
                            if (filterState.value as Boolean && page != null) {
                                val commentPage = comment.page
                                if (commentPage == null || commentPage != page) {
                                    continue
                                }
                            }
                            filtered.add(item)
                        }
                        visible = filtered
                    } else {
                        visible = null
                    }
                    // The error message takes priority over loading, empty and list states. The
                    // spinner appears only when there is no error and the comments have not
                    // arrived.
                    if (errorState.value as String? != null) {
                        composer.startReplaceGroup(-2037206415)
                        val message = errorState.value as String
                        TextRenderer.text(
                            message, Padding.padding(Modifier, 20.0f), ColorTokens.muted, 0L, 0L, null, 0L,
                            0, false, 0, 0, TypographyTokens.body, composer, 48, 0, 131064
                        )
                        composer.endReplaceGroup()
                    } else if (visible == null) {
                        composer.startReplaceGroup(1042666324)
                        ProgressIndicator.circular(
                            SizeModifiers.size(Padding.padding(Modifier, 20.0f), 20.0f), ColorTokens.accent,
                            2.0f, 0L, 0, 0.0f, composer, 390, 56
                        )
                        composer.endReplaceGroup()
                    } else if (visible.isEmpty()) {
                        composer.startReplaceGroup(-2036950045)
                        // The hint for passage anchors tells the user how to add a comment. Other
                        // anchors get a plain message.
                        val hint = if (location == AnchorKind.EPUB_CFI) {
                            "No comments yet. Select a passage and choose Comment."
                        } else {
                            "No comments here yet."
                        }
                        TextRenderer.text(
                            hint, Padding.padding(Modifier, 20.0f), ColorTokens.muted, 0L, 0L, null, 0L,
                            0, false, 0, 0, TypographyTokens.body, composer, 48, 0, 131064
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1042678545)
                        // The list grows with its content up to a height of 480.
                        val listModifier = SizeModifiers.heightIn(Modifier, 0.0f, 480.0f, 1)
                        // The list content is rebuilt when the filtered list instance or onSelect
                        // differs from the remembered one. Otherwise the cached ListContent is
                        // reused.
                        val invalid = composer.changedInstance(visible) or composer.changed(onSelect)
                        var listContent = composer.rememberedValue()
                        if (invalid || listContent === Composer.Empty) {
                            listContent = ListContent(visible, onSelect, 20.toByte())
                            composer.updateRememberedValue(listContent)
                        }
                        CommonUtils.lazyColumn(
                            listModifier, null, null, null, null, null, false, null,
                            listContent as Function1<*, *>, composer, 6, 510
                        )
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // Kind 1 reads outgoing and incoming requests, scope, context and the request
                // handler from the generic fields that its constructor filled.
                val outgoing = subject as ArrayList<*>
                val incoming = handler as ArrayList<*>
                val scope = argument as CoroutineScope
                val context = action as Context
                val requests = extra as RequestHandler
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val query = inputState.value as String?
                    var onQueryChange = composer.rememberedValue()
                    if (onQueryChange === Composer.Empty) {
                        onQueryChange = StateUpdate(inputState, 18.toByte())
                        composer.updateRememberedValue(onQueryChange)
                    }
                    AppComponentsKt.searchBar(
                        query, onQueryChange as (Any?) -> Unit, "Name or username\u2026",
                        SizeModifiers.fillMaxWidth(Modifier, 1.0f), null, 0.0f, false, composer, 3504, 112
                    )
                    UiHelpersKt.Spacer(composer, SizeModifiers.height(Modifier, 6.0f))
                    // "No one found." needs at least two non-blank characters and no results. A
                    // query of " a " trims to one character, so no message is shown. This line
                    // needs inputState to hold a non-null String and statusState a non-null List.
                    if ((inputState.value as String).trim().length >= 2 && (statusState.value as List<*>).isEmpty()) {
                        composer.startReplaceGroup(-1532421194)
                        TextRenderer.text(
                            "No one found.", Padding.paddingSymmetric(Modifier, 0.0f, 8.0f, 1), ColorTokens.muted,
                            0L, 0L, null, 0L, 0, false, 0, 0, TypographyTokens.body, composer, 54, 0, 131064
                        )
                    } else {
                        composer.startReplaceGroup(-1532311640)
                    }
                    composer.endReplaceGroup()
                    // Each found user gets a row. Its state is worked out by id: a friend if any
                    // entry in the friends list has the same id, pending if an outgoing request's
                    // recipient matches, and an incoming request if one's sender matches. Each is
                    // a linear scan, and the first matching incoming request is used.
                    for (item in statusState.value as List<*>) {
                        val user = item as UserSummary
                        val isFriend = (filterState.value as List<*>).any { (it as UserSummary).id == user.id }
                        val isPending = outgoing.any { (it as FriendRequest).recipient.id == user.id }
                        val incomingRequest =
                            incoming.firstOrNull { (it as FriendRequest).sender.id == user.id } as FriendRequest?
                        UserRows.userRow(
                            user, "@" + user.username,
                            Composables.lambda(
                                1982655298,
                                FriendRowContent(
                                    isFriend, isPending, incomingRequest, scope, context, user, requests, detailState
                                ),
                                composer
                            ),
                            composer, 384
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // Kind 2 casts scope, manager, entry, title and onResult back from the fields
                // where the kind 2 constructor stored them.
                val scope = subject as CoroutineScope
                val manager = argument as MangaDownloadManager
                val entry = action as MangaData
                val title = extra as String?
                val onResult = handler as Function1<*, *>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The click handler is rebuilt when the scope, manager or entry instance
                    // changes, or when the title, name state or onResult changes. Otherwise the
                    // cached handler is reused.
                    val invalid = composer.changedInstance(scope) or composer.changedInstance(manager) or
                        composer.changedInstance(entry) or composer.changed(title) or
                        composer.changed(inputState) or composer.changed(onResult)
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        // LaunchAction2 gets the states in the order result, progress, name,
                        // outcome, which differs from the constructor's parameter order. A null
                        // title is passed as an empty string.
                        val submit = LaunchAction2(
                            manager, statusState, filterState, inputState, detailState, entry, title.orEmpty(), onResult, scope
                        )
                        composer.updateRememberedValue(submit)
                        onClick = submit
                    }
                    // The button's label comes from a fixed content lambda, so only the click
                    // handler depends on this instance.
                    Buttons.button(
                        onClick as Function0<*>, null, false, null, null, null, ComposeUtil.buttonContent,
                        composer, 805306368, 510
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Kind 3 reads the categories through a State cast and the deleted-category slot
                // through a MutableState cast. Both come from constructor parameters of type
                // MutableState.
                val selectedIds = subject as List<*>
                val manager = handler as MangaDownloadManager
                val categoriesState = argument as State<Any?>
                val deletedState = extra as MutableState<Any?>
                val onDone = action as Function0<*>
                val composer = composerArg as Composer
                val changed = changedArg as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The outer column contains the title, input row, error, category list and
                    // footer. Each is opened in turn and closed before the final endNode.
                    val columnModifier = Padding.paddingSymmetric(Modifier, 20.0f, 0.0f, 2)
                    val columnPolicy =
                        ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = UiNodes.materialize(composer, columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(UiNodes.Constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, columnPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                    // The title depends on the selection size. No ids gives "Manage categories".
                    // One id joins the prefix with that series' title from findManga, which may be
                    // null. Several ids pass the count with a prefix and a " series" suffix.
                    val title = if (selectedIds.isEmpty()) {
                        "Manage categories"
                    } else if (selectedIds.size == 1) {
                        val entry = manager.findManga(selectedIds[0] as String)
                        StringFormat.join("Edit categories \u00b7 ", entry?.title)
                    } else {
                        StringFormat.joinCount(selectedIds.size, "Edit categories \u00b7 ", " series")
                    }
                    TextRenderer.text(
                        title, null, ColorTokens.onSurface, 0L, 0L, null, 0L, 2, false, 2, 0,
                        TypographyTokens.title, composer, 0, 24960, 110586
                    )
                    UiHelpersKt.Spacer(composer, SizeModifiers.height(Modifier, 10.0f))

                    // New category input row
                    val rowPolicy = RowPolicies.rowPolicy(
                        Arrangement.Start, Alignment.CenterVertically, composer, 48
                    )
                    // The new-category row is a nested node with its own policy, locals, key hash
                    // and modifier. It is closed by the endNode after the Create chip.
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = UiNodes.materialize(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(UiNodes.Constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, rowLocalMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, rowKeyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(composer, rowModifier, UiNodes.SetModifier)
                    val newName = inputState.value as String?
                    var onNameChange = composer.rememberedValue()
                    if (onNameChange === Composer.Empty) {
                        // The name handler gets both the name state and the error state. It is
                        // remembered without keys, like the other keyless handlers here.
                        onNameChange = DualStateUpdate(inputState, statusState, 2.toByte())
                        composer.updateRememberedValue(onNameChange)
                    }
                    // A weight of 1 lets the text field take all the row width the chip and spacer
                    // leave.
                    val weight = LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    FormControls.textField(
                        390, 48, composer, weight, "New category", newName, onNameChange as Function1<*, *>,
                        false, false
                    )
                    UiHelpersKt.Spacer(composer, SizeModifiers.width(Modifier, 8.0f))
                    // Create gets the manager, the selection, the name state and the error state.
                    // It is rebuilt when the manager or selection instance changes.
                    val createInvalid = composer.changedInstance(manager) or composer.changedInstance(selectedIds)
                    var onCreate = composer.rememberedValue()
                    if (createInvalid || onCreate === Composer.Empty) {
                        onCreate = CategoryAction(manager, selectedIds, inputState, statusState)
                        composer.updateRememberedValue(onCreate)
                    }
                    // The chip is enabled only when the name is not blank. This needs inputState
                    // to hold a non-null String, or the cast throws.
                    AppComponentsKt.filterChip(
                        "Create", onCreate as Function0<Unit>, null, null,
                        !(inputState.value as String).isBlank(), false, composer, 6, 44
                    )
                    composer.endNode()
                    // A non-null error is shown as a caption under the input row with 6 of top
                    // padding. A null error opens an empty group with a different key.
                    val error = statusState.value as String?
                    if (error == null) {
                        composer.startReplaceGroup(-528202976)
                    } else {
                        composer.startReplaceGroup(-528202975)
                        TextRenderer.text(
                            error, Padding.padding(Modifier, 0.0f, 6.0f, 0.0f, 0.0f, 13), ColorTokens.error,
                            0L, 0L, null, 0L, 0, false, 0, 0, TypographyTokens.caption, composer, 48, 0, 131064
                        )
                    }
                    composer.endReplaceGroup()

                    // Scrollable list of categories
                    val listModifier = Padding.padding(
                        Scrolling.vertical(
                            SizeModifiers.heightIn(Modifier, 0.0f, 420.0f, 1),
                            Scrolling.rememberState(composer, 0, 1), true
                        ),
                        0.0f, 6.0f, 0.0f, 0.0f, 13
                    )
                    val listPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val listKeyHash = composer.compositeKeyHashCode.hashCode()
                    val listLocalMap = composer.currentCompositionLocalMap
                    val listMaterialized = UiNodes.materialize(composer, listModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(UiNodes.Constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, listPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, listLocalMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, listKeyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(composer, listMaterialized, UiNodes.SetModifier)
                    // This replace group wraps the whole loop, so the number of rows can change
                    // between compositions.
                    composer.startReplaceGroup(-579944649)
                    // Categories are drawn in the order given by SortComparator. The stored list
                    // is not changed.
                    for (categoryItem in (categoriesState.value as HierarchyState).categories.sortedWith(
                        SortComparator(24.toByte())
                    )) {
                        val name = categoryItem
                        // Number of selected series already in this category
                        val selectedCount = selectedIds.count { id ->
                            val entry =
                                (categoriesState.value as HierarchyState).series.get(id as String)
                            val categories = entry?.categories as List<*>?
                            categories != null && categories.any { (it as String).equals(name, true) }
                        }
                        // Each category row fills the width and has 6 of vertical padding.
                        val itemModifier = Padding.paddingSymmetric(
                            SizeModifiers.fillMaxWidth(Modifier, 1.0f), 0.0f, 6.0f, 1
                        )
                        val itemPolicy = RowPolicies.rowPolicy(
                            Arrangement.Start, Alignment.CenterVertically, composer, 48
                        )
                        val itemKeyHash = composer.compositeKeyHashCode.hashCode()
                        val itemLocalMap = composer.currentCompositionLocalMap
                        val itemMaterialized = UiNodes.materialize(composer, itemModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(UiNodes.Constructor)
                        } else {
                            composer.useNode()
                        }
                        ComposerSetters.set(composer, itemPolicy, UiNodes.SetMeasurePolicy)
                        ComposerSetters.set(composer, itemLocalMap, UiNodes.SetResolvedCompositionLocals)
                        ComposerSetters.set(composer, itemKeyHash, UiNodes.SetCompositeKeyHash)
                        ComposerSetters.set(composer, itemMaterialized, UiNodes.SetModifier)
                        // The tri-state checkbox is shown only when series are selected. With no
                        // selection the row shows only the name or rename controls.
                        if (!selectedIds.isEmpty()) {
                            composer.startReplaceGroup(-430469767)
                            // All selected series in the category gives On, some gives
                            // Indeterminate, none gives Off. Two of three selected gives
                            // Indeterminate.
                            val checkState = if (selectedCount == selectedIds.size) {
                                CheckState.On
                            } else if (selectedCount > 0) {
                                CheckState.Indeterminate
                            } else {
                                CheckState.Off
                            }
                            // The toggle is rebuilt when the manager, selection, name or count
                            // changes, so a click acts on the count shown at that moment.
                            val toggleInvalid = composer.changedInstance(manager) or
                                composer.changedInstance(selectedIds) or composer.changed(name) or
                                composer.changed(selectedCount)
                            var onToggle = composer.rememberedValue()
                            if (toggleInvalid || onToggle === Composer.Empty) {
                                onToggle = ToggleAction(manager, selectedIds, name, selectedCount)
                                composer.updateRememberedValue(onToggle)
                            }
                            val colors = CheckColorFactory.colors(
                                ColorTokens.accent, ColorTokens.muted, ColorTokens.surface, composer
                            )
                            CheckBoxes.triState(checkState, onToggle as Function0<*>, null, false, colors, composer, 0)
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-459173660)
                            composer.endReplaceGroup()
                        }
                        // A row is in rename mode when the editing state equals its name exactly,
                        // with case counting. The membership checks above ignore case.
                        if (filterState.value as String? == name) {
                            // Category being renamed
                            composer.startReplaceGroup(-459110420)
                            val renameText = detailState.value as String?
                            var onRenameChange = composer.rememberedValue()
                            if (onRenameChange === Composer.Empty) {
                                // The rename handler gets the rename text state and the error
                                // state. It is remembered once with no keys.
                                onRenameChange = DualStateUpdate(detailState, statusState, 3.toByte())
                                composer.updateRememberedValue(onRenameChange)
                            }
                            FormControls.textField(
                                390, 48, composer, RowModifiers.weighted(), "New category name", renameText,
                                onRenameChange as Function1<*, *>, false, false
                            )
                            val linkStyle = TypographyTokens.label
                            val saveColor = ColorTokens.primary
                            val savePadding = Padding.padding(Modifier, 8.0f, 0.0f, 0.0f, 0.0f, 14)
                            val saveModifier = BackgroundModifiers.clip(savePadding, Shapes.rounded)
                            // Save gets the manager, the old name and the rename, error and
                            // editing states. It is rebuilt when the manager or name changes.
                            val saveInvalid = composer.changedInstance(manager) or composer.changed(name)
                            var onSave = composer.rememberedValue()
                            if (saveInvalid || onSave === Composer.Empty) {
                                onSave = RenameAction(manager, name, detailState, statusState, filterState, 5.toByte())
                                composer.updateRememberedValue(onSave)
                            }
                            val saveClickable =
                                Clickables.clickable(saveModifier, false, null, null, onSave as Function0<*>, 15)
                            TextRenderer.text(
                                "Save", Padding.padding(saveClickable, 8.0f), saveColor, 0L, 0L, null, 0L, 0, false,
                                0, 0, linkStyle, composer, 6, 0, 131064
                            )
                            val cancelColor = ColorTokens.secondary
                            val cancelModifier = BackgroundModifiers.clip(Modifier, Shapes.rounded)
                            // Cancel's handler gets only the editing state. It is built on the
                            // first composition and reused after that.
                            var onCancel = composer.rememberedValue()
                            if (onCancel === Composer.Empty) {
                                onCancel = StateClear(filterState, 11.toByte())
                                composer.updateRememberedValue(onCancel)
                            }
                            TextRenderer.text(
                                "Cancel",
                                Padding.padding(
                                    Clickables.clickable(cancelModifier, false, null, null, onCancel as Function0<*>, 15),
                                    8.0f
                                ),
                                cancelColor, 0L, 0L, null, 0L, 0, false, 0, 0, linkStyle, composer, 6, 0, 131064
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-458440293)
                            // Outside rename mode the row shows a weighted column with the name
                            // and a summary, followed by rename and delete icon buttons.
                            val labelModifier = RowModifiers.weighted()
                            val labelPolicy =
                                ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                            val labelKeyHash = composer.compositeKeyHashCode.hashCode()
                            val labelLocalMap = composer.currentCompositionLocalMap
                            val labelMaterialized = UiNodes.materialize(composer, labelModifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(UiNodes.Constructor)
                            } else {
                                composer.useNode()
                            }
                            ComposerSetters.set(composer, labelPolicy, UiNodes.SetMeasurePolicy)
                            ComposerSetters.set(composer, labelLocalMap, UiNodes.SetResolvedCompositionLocals)
                            ComposerSetters.set(composer, labelKeyHash, UiNodes.SetCompositeKeyHash)
                            ComposerSetters.set(composer, labelMaterialized, UiNodes.SetModifier)
                            TextRenderer.text(
                                name, null, ColorTokens.onSurface, 0L, 0L, null, 0L, 0, false, 0, 0,
                                TypographyTokens.bodyStrong, composer, 0, 0, 131066
                            )
                            // Number of library series filed under this category
                            val seriesCount = (categoriesState.value as HierarchyState).series.values.count { value ->
                                val entry = value
                                entry.inLibrary &&
                                    (entry.categories as List<*>).any { (it as String).equals(name, true) }
                            }
                            // A partial selection of more than one title shows how many selected
                            // titles have the category. Two of five gives "2 of 5 selected
                            // titles". With none, all, or a single selection, the library series
                            // count is shown.
                            val summary = if (selectedIds.size > 1 && 1 <= selectedCount &&
                                selectedCount < selectedIds.size
                            ) {
                                "$selectedCount of ${selectedIds.size} selected titles"
                            } else {
                                CountFormat.suffix(seriesCount, " series")
                            }
                            TextRenderer.text(
                                summary, null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0,
                                TypographyTokens.caption, composer, 0, 0, 131066
                            )
                            // Closes the name and summary column. The icon buttons that follow sit
                            // in the row itself.
                            composer.endNode()
                            val renameInvalid = composer.changed(name)
                            var onRename = composer.rememberedValue()
                            if (renameInvalid || onRename === Composer.Empty) {
                                // Rename gets the name plus the editing, rename text and error
                                // states. It is rebuilt only when the name changes.
                                onRename = CategoryAction(name, filterState, detailState, statusState)
                                composer.updateRememberedValue(onRename)
                            }
                            IconButtons.iconButton(
                                1572864, Composables.lambda(2091517847, IconContent(name, 6.toByte()), composer),
                                composer, null, null, null, onRename as Function0<*>, false
                            )
                            val deleteInvalid = composer.changedInstance(manager) or composer.changed(name)
                            var onDelete = composer.rememberedValue()
                            if (deleteInvalid || onDelete === Composer.Empty) {
                                // Delete gets the manager, the name and the deleted-category state
                                // that the footer reads to offer undo.
                                onDelete = DeleteAction(manager, name, deletedState, 4.toByte())
                                composer.updateRememberedValue(onDelete)
                            }
                            IconButtons.iconButton(
                                1572864, Composables.lambda(-1716865266, IconContent(name, 7.toByte()), composer),
                                composer, null, null, null, onDelete as Function0<*>, false
                            )
                            composer.endReplaceGroup()
                        }
                        // Closes the category row. A divider then follows every row.
                        composer.endNode()
                        AppComponentsKt.divider(null, composer, 0, 1)
                    }
                    composer.endReplaceGroup()
                    // The empty hint is emitted inside the scroll column, after the loop. It
                    // depends on the unsorted category list being empty.
                    if ((categoriesState.value as HierarchyState).categories.isEmpty()) {
                        composer.startReplaceGroup(-796073906)
                        TextRenderer.text(
                            "No categories yet. Create one above.",
                            Padding.paddingSymmetric(Modifier, 0.0f, 14.0f, 1), ColorTokens.muted, 0L, 0L, null,
                            0L, 0, false, 0, 0, TypographyTokens.body, composer, 54, 0, 131064
                        )
                    } else {
                        composer.startReplaceGroup(-795941288)
                    }
                    composer.endReplaceGroup()
                    // Closes the scrolling category column opened before the loop.
                    composer.endNode()

                    // Footer row with undo and Done
                    val footerModifier = Padding.paddingSymmetric(Modifier, 0.0f, 12.0f, 1)
                    val footerPolicy = RowPolicies.rowPolicy(
                        Arrangement.Start, Alignment.CenterVertically, composer, 48
                    )
                    val footerKeyHash = composer.compositeKeyHashCode.hashCode()
                    val footerLocalMap = composer.currentCompositionLocalMap
                    val footerMaterialized = UiNodes.materialize(composer, footerModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(UiNodes.Constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, footerPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, footerLocalMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, footerKeyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(composer, footerMaterialized, UiNodes.SetModifier)
                    // An undo link appears only while deletedState holds a DeletedCategory. Its
                    // label wraps the deleted name in curly quotes.
                    val deleted = deletedState.value as DeletedCategory?
                    if (deleted == null) {
                        composer.startReplaceGroup(15157305)
                    } else {
                        composer.startReplaceGroup(15157306)
                        val undoLabel = ComposeHelpers.concat3("Undo deleting \u201c", deleted.name, "\u201d")
                        val undoStyle = TypographyTokens.label
                        val undoColor = ColorTokens.primary
                        val undoModifier = BackgroundModifiers.clip(Modifier, Shapes.rounded)
                        // Undo is rebuilt when the manager or the deleted record changes, so it
                        // always acts on the record shown.
                        val undoInvalid = composer.changedInstance(manager) or composer.changedInstance(deleted)
                        var onUndo = composer.rememberedValue()
                        if (undoInvalid || onUndo === Composer.Empty) {
                            onUndo = UndoAction(manager, deleted, deletedState, 6.toByte())
                            composer.updateRememberedValue(onUndo)
                        }
                        TextRenderer.text(
                            undoLabel,
                            Padding.padding(
                                Clickables.clickable(undoModifier, false, null, null, onUndo as Function0<*>, 15), 8.0f
                            ),
                            undoColor, 0L, 0L, null, 0L, 0, false, 0, 0, undoStyle, composer, 0, 0, 131064
                        )
                    }
                    composer.endReplaceGroup()
                    // The weighted spacer takes all the free width and pushes Done to the end of
                    // the footer.
                    UiHelpersKt.Spacer(composer, LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true))
                    AppComponentsKt.settingsItem("Done", onDone as Function0<Unit>, null, null, false, null, composer, 6, 60)
                    // Closes the footer row. The next endNode closes the outer column opened at
                    // the start of this branch.
                    composer.endNode()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Builds kind 2. The name, result, progress and outcome states are only passed on to the
     * submit action. A null title is allowed and becomes an empty string when the action is built.
     */
    constructor(
        manager: MangaDownloadManager,
        nameState: MutableState<Any?>,
        resultState: MutableState<Any?>,
        progressState: MutableState<Any?>,
        outcomeState: MutableState<Any?>,
        entry: MangaData,
        title: String?,
        onResult: Function1<*, *>,
        scope: CoroutineScope
    ) {
        kind = 2
        subject = scope
        argument = manager
        action = entry
        extra = title
        inputState = nameState
        handler = onResult
        statusState = resultState
        filterState = progressState
        detailState = outcomeState
    }

    /**
     * Builds kind 1. The outgoing and incoming lists are scanned for every result row. rowState is
     * passed unchanged to each row's content.
     */
    constructor(
        queryState: MutableState<Any?>,
        resultsState: MutableState<Any?>,
        outgoing: ArrayList<*>,
        incoming: ArrayList<*>,
        friendsState: MutableState<Any?>,
        scope: CoroutineScope,
        context: Context,
        requests: RequestHandler,
        rowState: MutableState<Any?>
    ) {
        kind = 1
        inputState = queryState
        statusState = resultsState
        subject = outgoing
        handler = incoming
        filterState = friendsState
        argument = scope
        action = context
        extra = requests
        detailState = rowState
    }

    /**
     * Builds kind 3. categoriesState must hold a HierarchyState, and editingState null or a
     * category name. deletedState must hold null or a DeletedCategory.
     */
    constructor(
        selectedIds: List<*>,
        manager: MangaDownloadManager,
        nameState: MutableState<Any?>,
        errorState: MutableState<Any?>,
        categoriesState: MutableState<Any?>,
        editingState: MutableState<Any?>,
        renameState: MutableState<Any?>,
        deletedState: MutableState<Any?>,
        onDone: Function0<*>
    ) {
        kind = 3
        subject = selectedIds
        handler = manager
        inputState = nameState
        statusState = errorState
        argument = categoriesState
        filterState = editingState
        detailState = renameState
        extra = deletedState
        action = onDone
    }
}
