/*
 * One Function2 object acts as the composable body for nine panels: a sync settings card, a screen
 * scaffold, a segmented chooser, a navigation host, a friends list, a friend's remove chip, an
 * overlay box, a titled row and an app update card. Each constructor stores its captured values in
 * the five untyped fields and fixes the kind byte. invoke switches on that byte, casts the fields
 * back and emits UI through the Composer. Most bodies follow one sequence: a skip check,
 * remembered callbacks rebuilt only when captured instances change, and layout nodes opened,
 * configured, filled and closed in a fixed order. The friends list builds a remove-chip instance
 * of this same class for every friend row.
 */
package unnamed

import unnamed.AppTypography as Typography
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import android.content.Context
import android.text.format.DateUtils
import android.text.format.Formatter
import kotlinx.coroutines.CoroutineScope

/**
 * Composable body for several settings panels; [kind] picks the body and the
 * other fields hold the values it captured.
 */
class SyncUpdatePanelLambda : Function2<Composer, Int, Unit> {
    /**
     * Set by the constructor that was used: 0 sync card, 1 scaffold, 2 chooser, 3 navigation host,
     * 4 friends list, 5 remove chip, 6 overlay box, 7 titled row. Any other value, including the 8
     * stored by the update constructor, runs the update card in invoke's else branch.
     */
    @JvmField val kind: Byte
    /**
     * The five object fields hold different types for each kind, and each branch casts them back
     * to what its constructor stored. Because of this, the constructor's field assignment and the
     * branch's casts must change together, or the cast throws ClassCastException at composition
     * time.
     */
    @JvmField val contextOrState: Any?
    @JvmField val sourceOrFlow: Any?
    @JvmField val settingsOrState: Any?
    @JvmField val scopeOrCallback: Any?
    @JvmField val accountOrModel: Any?

    constructor(
        context: Context,
        update: MutableState<*>,
        preferences: MutableState<*>,
        scope: CoroutineScope,
        installState: MutableState<*>,
    ) {
        // Kind 8 has no case of its own in invoke, so this object runs the else branch. That
        // branch reads context, update state, preferences state, scope and install state from the
        // same fields set here.
        kind = 8
        contextOrState = context
        sourceOrFlow = update
        settingsOrState = preferences
        scopeOrCallback = scope
        accountOrModel = installState
    }

    /**
     * Draws the Remove chip for one friend row. The click callback is kept in the composer's slot
     * and rebuilt only when the scope, context, friend or service instance changed, so an
     * unchanged row reuses the stored object. The removing state goes into the callback but is not
     * compared, so a new removing state alone keeps the older callback.
     */
    private fun removeFriendButton(c: Composer, changed: Int) {
        val scope = scopeOrCallback as CoroutineScope
        val context = contextOrState as Context
        val friend = accountOrModel as PersonItem
        val service = sourceOrFlow as FriendService
        val removing = settingsOrState as MutableState<*>
        // The second argument is true unless the two low bits of changed equal 2. For example,
        // changed 6 gives 6 and 3 = 2, so it is false, while changed 5 gives 1, so it is true.
        // When shouldExecute returns false, skipToGroupEnd keeps the output from the previous
        // pass.
        if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
            val invalid = c.changedInstance(scope) or c.changedInstance(context) or
                c.changedInstance(friend) or c.changedInstance(service)
            var onRemove = c.rememberedValue()
            // Composer.Empty marks a slot with nothing stored yet. So on the first pass the
            // callback is always built, and later passes build it again only when the invalid
            // check above is true.
            if (invalid || onRemove === Composer.Empty) {
                onRemove = RemoveFriendCallback(friend, service, scope, context, removing)
                c.updateRememberedValue(onRemove)
            }
            ActionButtonsKt.filterChip("Remove", onRemove as Function0<Unit>, null, null, false, true, c, 196614, 28)
        } else {
            c.skipToGroupEnd()
        }
    }

    /**
     * Wraps content and a slot in a box whose modifier is observed through a callback built from
     * the state. That callback is remembered with no key check, so it keeps the state object
     * captured on the first pass even if a later pass brings a different one.
     */
    private fun overlayBox(c: Composer, changed: Int) {
        val modifier = accountOrModel
        val state = contextOrState as MutableState<*>
        val content = sourceOrFlow as ComposableContent
        val slot = settingsOrState as ContentSlot
        val onDismiss = scopeOrCallback as Function0<Unit>
        if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
            var onChange = c.rememberedValue()
            if (onChange === Composer.Empty) {
                onChange = MutableStateSetter(state, 28)
                c.updateRememberedValue(onChange)
            }
            // accountOrModel is passed uncast as the modifier, so whatever the general constructor
            // stored there reaches ModifierEffects.observe.
            val observed = ModifierEffects.observe(modifier, onChange as Function1<Any?, Unit>)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, true)
            val keyHash = c.compositeKeyHashCode.hashCode()
            val locals = c.currentCompositionLocalMap
            val boxModifier = UiNodes.materialize(c, observed)
            // Opens a layout node: the composer creates a new node while inserting and reuses the
            // existing one otherwise. Measure policy, composition locals, key hash and modifier
            // are then set, children are emitted, and endNode closes the node. Every
            // startReusableNode needs its endNode before the enclosing group ends.
            c.startReusableNode()
            if (c.inserting) {
                c.createNode(UiNodes.Constructor)
            } else {
                c.useNode()
            }
            ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
            ComposerSetters.set(c, locals, UiNodes.SetResolvedCompositionLocals)
            ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
            ComposerSetters.updater(c)
            ComposerSetters.set(c, boxModifier, UiNodes.SetModifier)
            // Content is emitted first and the slot second, with onDismiss, so both become
            // children of this box in that order.
            content.invoke(c, 0)
            slot.render(onDismiss, c, 6)
            c.endNode()
        } else {
            c.skipToGroupEnd()
        }
    }

    /**
     * Dispatches on kind. Each branch runs its body only when shouldExecute allows and calls
     * skipToGroupEnd otherwise. Kinds 5 and 6 leave that check to their helper methods. Kind 7
     * skips the check, always forwards to titledRow and does not use the incoming changed value.
     */
    override fun invoke(c: Composer, changed: Int) {
        when (kind.toInt()) {
            // Sync settings card, built top to bottom: a status row, four toggle rows, a library
            // summary line and, when series are waiting, a card about series missing from the web
            // library.
            0 -> {
                val account = accountOrModel as Account
                val ctx = contextOrState as Context
                val working = sourceOrFlow as State<Boolean>
                val scheduler = scopeOrCallback as CoroutineScope
                val settings = settingsOrState as State<BookLibraryState>
                if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // The first match wins, so a running sync hides a recorded error. For example,
                    // with working true and an error present, "Syncing…" is shown. With working
                    // false the error text is shown. The relative time appears only when there is
                    // no error and lastSyncAt is set, and "Not synced yet." appears when neither
                    // is set.
                    val state = when {
                        working.value -> "Syncing…"
                        account.lastSyncError != null -> account.lastSyncError
                        account.lastSyncAt != null ->
                            "Last synced ${DateUtils.getRelativeTimeSpanString(account.lastSyncAt)}."
                        else -> "Not synced yet."
                    }
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 48)
                    val keyHash = c.compositeKeyHashCode.hashCode()
                    val locals = c.currentCompositionLocalMap
                    val rowModifier = UiNodes.materialize(c, Modifier)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(UiNodes.Constructor)
                    } else {
                        c.useNode()
                    }
                    ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(c, locals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
                    // Uses the same condition that makes the status show the error (an error is
                    // recorded and no sync is running), so the error color appears only when the
                    // error text is on screen.
                    val stateColor =
                        if (account.lastSyncError != null && !working.value) ColorPalette.error else ColorPalette.textSecondary
                    // 1.0f.coerceAtMost(Float.MAX_VALUE) is simply 1.0. The status text is the
                    // only weighted child of this row, and the spinner or chip follows it.
                    TextRenderer.draw(
                        state, LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true), stateColor,
                        0L, 0L, null, 0L, 0, false, 0, 0, Typography.body, c, 0, 0, 131064,
                    )
                    // The spinner and the Sync now chip sit in replace groups with different keys.
                    // This keeps the chip's remembered callback in its own group, so toggling
                    // working never hands one branch a slot value written by the other.
                    if (working.value) {
                        c.startReplaceGroup(2041712520)
                        val progressSize = 18.0f
                        val progressColor = ColorPalette.accent
                        ProgressIndicator.circular(
                            SizeModifiers.size(Modifier, progressSize), progressColor,
                            2.0f, 0L, 0, 0.0f, c, 390, 56,
                        )
                        c.endReplaceGroup()
                    } else {
                        c.startReplaceGroup(2041715900)
                        // The sync callback is rebuilt only when the scheduler or context instance
                        // changed. Otherwise the stored one is reused.
                        val invalid = c.changedInstance(scheduler) or c.changedInstance(ctx)
                        var onSync = c.rememberedValue()
                        if (invalid || onSync === Composer.Empty) {
                            onSync = ScopedContextAction(scheduler, ctx, 0)
                            c.updateRememberedValue(onSync)
                        }
                        ActionButtonsKt.filterChip("Sync now", onSync as Function0<Unit>, null, null, false, false, c, 6, 60)
                        c.endReplaceGroup()
                    }
                    // Closes the status row. The spacer and everything after it belong to the
                    // enclosing layout, not to the row.
                    c.endNode()
                    UiHelpersKt.Spacer(c, SizeModifiers.height(Modifier, 8.0f))

                    // Each toggle reads its current value from the account and has its own
                    // remembered callback, checked only against ctx. rememberedValue takes no key,
                    // so each read pairs with its slot by call order, and the four toggles must
                    // keep this order.
                    val syncLibrary = account.syncLibrary
                    val libraryChanged = c.changedInstance(ctx)
                    var onLibraryToggle = c.rememberedValue()
                    if (libraryChanged || onLibraryToggle === Composer.Empty) {
                        // The number passed to ContextSettingToggle differs for each row (2, 3, 0
                        // and 1 here, 21 in the update card). It must stay paired with the row
                        // label it serves.
                        onLibraryToggle = ContextSettingToggle(ctx, 2)
                        c.updateRememberedValue(onLibraryToggle)
                    }
                    ActionButtonsKt.settingRow(
                        24582, 40, c, null, "Sync my book library",
                        "Books and shelves from the web appear here (they download when opened), and books you add here are added to your web library.",
                        onLibraryToggle as Function1<Boolean, Unit>, syncLibrary, false,
                    )
                    val syncProgress = account.syncProgress
                    val progressChanged = c.changedInstance(ctx)
                    var onProgressToggle = c.rememberedValue()
                    if (progressChanged || onProgressToggle === Composer.Empty) {
                        onProgressToggle = ContextSettingToggle(ctx, 3)
                        c.updateRememberedValue(onProgressToggle)
                    }
                    ActionButtonsKt.settingRow(
                        24582, 40, c, null, "Sync reading progress",
                        "Pick up on any device. EPUB positions match the web to within about a page; PDF and comics match exactly.",
                        onProgressToggle as Function1<Boolean, Unit>, syncProgress, false,
                    )
                    val syncManga = account.syncManga
                    val mangaChanged = c.changedInstance(ctx)
                    var onMangaToggle = c.rememberedValue()
                    if (mangaChanged || onMangaToggle === Composer.Empty) {
                        onMangaToggle = ContextSettingToggle(ctx, 0)
                        c.updateRememberedValue(onMangaToggle)
                    }
                    ActionButtonsKt.settingRow(
                        24582, 40, c, null, "Sync comics & manga",
                        "My Library, chapter progress, bookmarks and reader settings, both ways.",
                        onMangaToggle as Function1<Boolean, Unit>, syncManga, false,
                    )
                    val uploadOnMobileData = account.uploadOnMobileData
                    val mobileChanged = c.changedInstance(ctx)
                    var onMobileToggle = c.rememberedValue()
                    if (mobileChanged || onMobileToggle === Composer.Empty) {
                        onMobileToggle = ContextSettingToggle(ctx, 1)
                        c.updateRememberedValue(onMobileToggle)
                    }
                    ActionButtonsKt.settingRow(
                        24582, 40, c, null, "Upload books on mobile data",
                        "Off: books added here upload to the web library on Wi-Fi.",
                        onMobileToggle as Function1<Boolean, Unit>, uploadOnMobileData, false,
                    )

                    // All four counts come from the same books list in the settings state, and
                    // they can overlap. A linked book is left out of pending by its serverId, but
                    // it can still count as device-only or CBT.
                    val books = settings.value.books
                    // A book is pending only when it has no serverId, has a file name, and its
                    // upload state is neither DONE nor UNSUPPORTED. Unsupported books are counted
                    // separately below.
                    val pending = books.count {
                        it.serverId == null && it.hasFileName() &&
                            it.uploadState != BookStatus.DONE &&
                            it.uploadState != BookStatus.UNSUPPORTED
                    }
                    val cbt = books.count { it.uploadState == BookStatus.UNSUPPORTED }
                    val deviceOnly = books.count { !it.hasFileName() }
                    val linked = books.count { it.serverId != null }
                    // The linked part is always present, even at 0, and the nulls are dropped
                    // before joining. For example, with linked 3, deviceOnly 1, pending 2 with
                    // syncLibrary off, and cbt 0, the line reads "3 books linked to your account ·
                    // 1 not yet on this phone".
                    val summary = listOf(
                        "${linked} books linked to your account",
                        if (deviceOnly > 0) "${deviceOnly} not yet on this phone" else null,
                        if (pending > 0 && account.syncLibrary) "${pending} waiting to upload" else null,
                        if (cbt > 0) "${cbt} CBT kept on this phone (not stored by the web)" else null,
                    ).filterNotNull().joinToString(" · ")
                    TextRenderer.draw(
                        summary, Padding.padding(Modifier, 0.0f, 8.0f, 0.0f, 0.0f, 13),
                        ColorPalette.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, Typography.caption, c, 48, 0, 131064,
                    )

                    // Entries are "a|source|b"; only well-formed ones are listed.
                    val rows = account.unsyncedSeries.map { it.split('|') }
                    // For example, "x|S1|y" is kept as three parts, while "x|S1" and "x|S1|y|z"
                    // are dropped. The card also needs syncManga to be on.
                    val series = rows.filter { it.size == 3 }
                    if (series.isNotEmpty() && account.syncManga) {
                        c.startReplaceGroup(-507226884)
                        // The notice state is created once and starts as null. It is handed to the
                        // enable callback below, and the text under the chip is shown only while
                        // the state holds a value.
                        var noticeState = c.rememberedValue()
                        if (noticeState === Composer.Empty) {
                            noticeState = mutableStateOf<Any?>(null)
                            c.updateRememberedValue(noticeState)
                        }
                        val notice = noticeState as MutableState<String?>
                        // Modifiers are applied in this order: top padding 12, full width, clip to
                        // the medium shape, surface background, then padding 12.
                        val cardModifier = Padding.paddingSymmetric(
                            ComposeSupport.background(
                                BackgroundModifiers.clip(
                                    SizeModifiers.fillMaxWidth(
                                        Padding.padding(Modifier, 0.0f, 12.0f, 0.0f, 0.0f, 13),
                                        1.0f,
                                    ),
                                    Shapes.medium,
                                ),
                                ColorPalette.surface, UiHelpers.rectangleShape,
                            ),
                            12.0f,
                        )
                        val columnPolicy = ColumnLayout.measurePolicy(
                            Arrangements.spacedBy(6.0f), Alignment.Start, c, 6,
                        )
                        val columnKeyHash = c.compositeKeyHashCode.hashCode()
                        val columnLocals = c.currentCompositionLocalMap
                        val columnModifier = UiNodes.materialize(c, cardModifier)
                        c.startReusableNode()
                        if (c.inserting) {
                            c.createNode(UiNodes.Constructor)
                        } else {
                            c.useNode()
                        }
                        ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
                        ComposerSetters.set(c, columnLocals, UiNodes.SetResolvedCompositionLocals)
                        ComposerSetters.set(c, columnKeyHash, UiNodes.SetCompositeKeyHash)
                        ComposerSetters.set(c, columnModifier, UiNodes.SetModifier)
                        // The wording depends only on the count: one series gives the singular
                        // sentence, and for example 4 gives "4 comics and manga series aren't on
                        // your web library yet".
                        val headline = if (series.size == 1) {
                            "1 comics and manga series isn't on your web library yet"
                        } else {
                            "${series.size} comics and manga series aren't on your web library yet"
                        }
                        TextRenderer.draw(
                            headline, null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0,
                            Typography.title, c, 0, 0, 131066,
                        )
                        // Groups rows by their middle part. For example, [x,S1,y], [p,S1,q] and
                        // [m,S2,n] give S1 with two rows and S2 with one. Each group is formatted
                        // by the remembered EntryFormatter and joined with "; ".
                        val bySource = series.groupBy { it[1] }
                        var formatEntry = c.rememberedValue()
                        if (formatEntry === Composer.Empty) {
                            // Remembered with no key check, so the same formatter is used for the
                            // life of this card.
                            formatEntry = EntryFormatter(5)
                            c.updateRememberedValue(formatEntry)
                        }
                        val sources = bySource.entries.joinToString(
                            "; ",
                            transform = formatEntry as Function1<Map.Entry<String, List<List<String>>>, CharSequence>,
                        )
                        TextRenderer.draw(
                            "Their sources are off for your account on the web: $sources.", null,
                            ColorPalette.textSecondary, 0L, 0L, null, 0L, 0, false, 0, 0, Typography.body, c, 0, 0, 131066,
                        )
                        // The enable callback captures the scheduler, context, series list and
                        // notice state. It is rebuilt when any of the first three instances
                        // changed, but the notice state is not compared.
                        val enableChanged =
                            c.changedInstance(scheduler) or c.changedInstance(ctx) or c.changedInstance(series)
                        var onEnable = c.rememberedValue()
                        if (enableChanged || onEnable === Composer.Empty) {
                            onEnable = ScopedListAction(scheduler, ctx, series, notice, 0)
                            c.updateRememberedValue(onEnable)
                        }
                        ActionButtonsKt.filterChip(
                            "Turn these sources on for the web", onEnable as Function0<Unit>, null, null,
                            false, false, c, 6, 60,
                        )
                        // When noticeText is null, an empty group with its own key stands in, so
                        // the endReplaceGroup below always has a matching start.
                        val noticeText = notice.value
                        if (noticeText == null) {
                            c.startReplaceGroup(-225584608)
                        } else {
                            c.startReplaceGroup(-225584607)
                            TextRenderer.draw(
                                noticeText, null, ColorPalette.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0,
                                Typography.caption, c, 0, 0, 131066,
                            )
                        }
                        c.endReplaceGroup()
                        c.endNode()
                        // Closes the card's replace group. The else branch opens and closes an
                        // empty group, so the composer sees a group in both cases.
                        c.endReplaceGroup()
                    } else {
                        c.startReplaceGroup(-505983350)
                        c.endReplaceGroup()
                    }
                } else {
                    c.skipToGroupEnd()
                }
            }
            // Screen scaffold: a full-size column on the background color, holding a header, a
            // weighted box for the content, and a spacer sized by the navigation bar insets.
            1 -> {
                val scope = scopeOrCallback as CoroutineScope
                val controller = accountOrModel as ScreenController
                val header = contextOrState as HeaderState
                val visibility = sourceOrFlow as MutableState<*>
                val content = settingsOrState as ComposableContent
                if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
                    val rootModifier = ComposeSupport.background(
                        SizeModifiers.fillMaxSize(Modifier, 1.0f), ColorPalette.background, UiHelpers.rectangleShape,
                    )
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, c, 0)
                    val keyHash = c.compositeKeyHashCode.hashCode()
                    val locals = c.currentCompositionLocalMap
                    val columnModifier = UiNodes.materialize(c, rootModifier)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(UiNodes.Constructor)
                    } else {
                        c.useNode()
                    }
                    ComposerSetters.set(c, columnPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(c, locals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(c)
                    ComposerSetters.set(c, columnModifier, UiNodes.SetModifier)
                    // The back callback is rebuilt when the scope instance or the controller
                    // changed. The toggle callback below is rebuilt only when the visibility state
                    // changed.
                    val controllerChanged = c.changedInstance(scope) or c.changed(controller)
                    var onBack = c.rememberedValue()
                    if (controllerChanged || onBack === Composer.Empty) {
                        onBack = ScreenBackAction(scope, controller, 1)
                        c.updateRememberedValue(onBack)
                    }
                    val onBackAction = onBack as Function0<Unit>
                    val visibilityChanged = c.changed(visibility)
                    var onToggle = c.rememberedValue()
                    if (visibilityChanged || onToggle === Composer.Empty) {
                        onToggle = MutableStateSetter(visibility, 6)
                        c.updateRememberedValue(onToggle)
                    }
                    // The header receives true, the back callback, the header state and the
                    // visibility toggle.
                    HeaderKt.header(true, onBackAction, header, onToggle as Function1<Any?, Unit>, c, 6)
                    // The content box is the column's only weighted child, and
                    // 1.0f.coerceAtMost(Float.MAX_VALUE) stays 1.0.
                    val weight = LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = c.compositeKeyHashCode.hashCode()
                    val boxLocals = c.currentCompositionLocalMap
                    val boxModifier = UiNodes.materialize(c, weight)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(UiNodes.Constructor)
                    } else {
                        c.useNode()
                    }
                    ComposerSetters.set(c, boxPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(c, boxLocals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(c, boxKeyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.set(c, boxModifier, UiNodes.SetModifier)
                    // Content is emitted inside the box. endNode closes the box, the insets spacer
                    // follows it in the column, and the last endNode closes the column.
                    content.invoke(c, 0)
                    c.endNode()
                    Decorations.spacer(
                        PaddingModifiers.insetsPadding(Modifier, PaddingModifiers.navigationBars), c, 0,
                    )
                    c.endNode()
                } else {
                    c.skipToGroupEnd()
                }
            }
            // Segmented chooser: one clickable row per option. contextOrState holds the current
            // selection, and the label and caption functions supply each row's texts.
            2 -> {
                val options = accountOrModel as List<*>
                val onSelect = sourceOrFlow as Function1<Any?, Unit>
                val label = settingsOrState as Function1<Any?, String>
                val caption = scopeOrCallback as Function1<Any?, String?>
                if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
                    for (choice in options) {
                        // Uses ==, so an option equal to the stored selection counts as selected
                        // even when it is a different object.
                        val selected = choice == contextOrState
                        // The background color animates between surface and transparent as the
                        // selection changes, and the animation is labeled "seg".
                        val background = ColorAnimations.animateColor(
                            if (selected) ColorPalette.surface else ColorValue.Transparent, null, "seg", c, 384, 10,
                        )
                        val shape = Shapes.small
                        val backgroundModifier = ComposeSupport.background(
                            BackgroundModifiers.clip(Modifier, shape),
                            (background.value as ColorValue).packed, UiHelpers.rectangleShape,
                        )
                        // The border is always 1 wide; only its color changes, from accent at 0.45
                        // alpha when selected to transparent otherwise.
                        val borderColor = if (selected) {
                            ColorValue.withAlpha(ColorPalette.accent, 0.45f)
                        } else {
                            ColorValue.Transparent
                        }
                        val bordered = Decorations.border(backgroundModifier, 1.0f, borderColor, shape)
                        val role = SemanticRole(3)
                        // The click callback is rebuilt when onSelect or this choice changed. The
                        // remembered reads happen once per loop pass, so slot positions follow the
                        // order and length of the options list.
                        val clickChanged = c.changed(onSelect) or c.changedInstance(choice)
                        var onClick = c.rememberedValue()
                        if (clickChanged || onClick === Composer.Empty) {
                            onClick = SelectCallback(onSelect, choice, 16)
                            c.updateRememberedValue(onClick)
                        }
                        // The clickable modifier carries the semantic role and remembered
                        // callback, is given a minimum height of 38, and is then padded.
                        val segmentModifier = Padding.paddingSymmetric(
                            SizeModifiers.heightIn(
                                ClickableModifiers.clickable(bordered, false, null, role, onClick as Function0<Unit>, 11),
                                38.0f, 0.0f, 2,
                            ),
                            12.0f, 9.0f,
                        )
                        val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, c, 48)
                        val keyHash = c.compositeKeyHashCode.hashCode()
                        val locals = c.currentCompositionLocalMap
                        val rowModifier = UiNodes.materialize(c, segmentModifier)
                        c.startReusableNode()
                        if (c.inserting) {
                            c.createNode(UiNodes.Constructor)
                        } else {
                            c.useNode()
                        }
                        ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
                        ComposerSetters.set(c, locals, UiNodes.SetResolvedCompositionLocals)
                        ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
                        ComposerSetters.updater(c)
                        ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
                        val text = label.invoke(choice)
                        // The only difference from the title style is the font weight: semiBold
                        // when selected, normal otherwise.
                        val style = TextStyleSpec.copyOf(
                            Typography.title, 0L, 0L,
                            if (selected) FontWeights.semiBold else FontWeights.normal,
                            null, 0L, 0L, null, 16777211,
                        )
                        TextRenderer.draw(
                            text, null, if (selected) ColorPalette.textPrimary else ColorPalette.textSecondary,
                            0L, 0L, null, 0L, 0, false, 0, 0, style, c, 0, 0, 131066,
                        )
                        // A null caption opens an empty group. Otherwise a 5-wide spacer and the
                        // muted caption follow the label in the same row.
                        val sub = caption.invoke(choice)
                        if (sub == null) {
                            c.startReplaceGroup(-380411985)
                        } else {
                            c.startReplaceGroup(-380411984)
                            UiHelpersKt.Spacer(c, SizeModifiers.width(Modifier, 5.0f))
                            TextRenderer.draw(
                                sub, null, ColorPalette.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0,
                                Typography.caption, c, 0, 0, 131066,
                            )
                        }
                        c.endReplaceGroup()
                        c.endNode()
                    }
                } else {
                    c.skipToGroupEnd()
                }
            }
            // Navigation host: it observes the navigator through a remembered callback, then hosts
            // routes whose content comes from the stored route content.
            3 -> {
                val navigator = accountOrModel as Navigator
                val backStack = contextOrState as BackStack
                val transitions = sourceOrFlow as NavTransitions
                val observer = settingsOrState as RouteObserver
                val routeContent = scopeOrCallback as RouteContent
                if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Rebuilt only when the navigator or back stack instance changed. The observer
                    // is captured but not compared.
                    val invalid = c.changedInstance(navigator) or c.changedInstance(backStack)
                    var onChange = c.rememberedValue()
                    if (invalid || onChange === Composer.Empty) {
                        onChange = NavigatorCallback(observer, navigator, backStack, 20)
                        c.updateRememberedValue(onChange)
                    }
                    NavigationEffects.observe(navigator, onChange as Function1<Any?, Unit>, c)
                    // The route content is wrapped with a fixed key and RouteContentLambda, which
                    // receives the route content and the navigator.
                    CommonComposables.navHost(
                        navigator, transitions,
                        ComposeSupport.composableLambda(-497631156, RouteContentLambda(routeContent, navigator, 20), c),
                        c, 384,
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
            // Friends list: an empty-state message when there are no friends, then one row for
            // each friend in the pending state.
            4 -> {
                val pending = accountOrModel as MutableState<List<PersonItem>>
                val scheduler = scopeOrCallback as CoroutineScope
                val ctx = contextOrState as Context
                val service = sourceOrFlow as FriendService
                val removing = settingsOrState as MutableState<*>
                if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
                    // Both sides open a replace group with distinct keys, so the shared
                    // endReplaceGroup below balances either way.
                    if (pending.value.isEmpty()) {
                        c.startReplaceGroup(100212440)
                        TextRenderer.draw(
                            "No friends yet. Find people on this PlotHaven below.",
                            Padding.paddingSymmetric(Modifier, 0.0f, 8.0f, 1),
                            ColorPalette.textMuted, 0L, 0L, null, 0L, 0, false, 0, 0, Typography.body, c, 54, 0, 131064,
                        )
                    } else {
                        c.startReplaceGroup(100359473)
                    }
                    c.endReplaceGroup()
                    // Each row shows "@" plus the username, for example "@reader1". The row's
                    // trailing content is a kind 5 instance of this class, built with the same
                    // service, scope, context and removing state.
                    pending.value.forEach { u ->
                        FriendRowsKt.friendRow(
                            u, "@${u.username}",
                            ComposeSupport.composableLambda(
                                1056658393, SyncUpdatePanelLambda(service, u, scheduler, ctx, removing), c,
                            ),
                            c, 384,
                        )
                    }
                } else {
                    c.skipToGroupEnd()
                }
            }
            // removeFriendButton performs its own skip check.
            5 -> removeFriendButton(c, changed)
            // overlayBox performs its own skip check.
            6 -> overlayBox(c, changed)
            // Titled row: the fields are forwarded to titledRow as they are, with accountOrModel
            // passed uncast. The flags are derived from the constant 3073 rather than from
            // changed.
            7 -> {
                val title = contextOrState as String
                val subtitle = sourceOrFlow as String
                val content = settingsOrState as Function2<Composer, Int, Unit>
                val onClick = scopeOrCallback as Function0<Unit>
                val flags = Composer.updateChangedFlags(3073)
                CommonComposables.titledRow(accountOrModel, title, subtitle, content, onClick, c, flags)
            }
            else -> {
                // App update card: a title, a status line for the current update state, a row with
                // one action and an optional spinner, and an auto-download toggle.
                val ctx = contextOrState as Context
                val update = sourceOrFlow as State<UpdateState>
                val prefs = settingsOrState as State<UpdatePreferences>
                val scope = scopeOrCallback as CoroutineScope
                val installState = accountOrModel as MutableState<*>
                if (c.shouldExecute(changed and 1, changed and 3 != 2)) {
                    TextRenderer.draw(
                        "PlotHaven 1.0.0-beta.4", null, ColorPalette.textPrimary, 0L, 0L, null, 0L, 0, false, 0, 0,
                        Typography.title, c, 0, 0, 131066,
                    )
                    val u = update.value
                    // Each update state maps to one text, and any other value throws
                    // NoWhenBranchMatchedException. The download percentage uses integer math:
                    // 5,000,000 of 20,000,000 bytes gives 500,000,000 / 20,000,000 = 25%, and 1 of
                    // 3 gives 33%. coerceAtLeast(1) keeps a size of 0 from dividing by zero.
                    val status = when (u) {
                        UpdateChecking.INSTANCE -> "Checking for updates…"
                        is UpdateCurrent ->
                            "You're on the latest version."
                        is UpdateAvailable -> {
                            val release = u.release
                            // Android's Formatter turns the byte count into a short locale text,
                            // such as a size in MB.
                            val size = Formatter.formatShortFileSize(ctx, release.sizeBytes)
                            // Blank notes become null, so no empty line is appended after the
                            // headline.
                            val notes = release.notes.takeUnless { it.isBlank() }
                            "PlotHaven ${release.version} is available ($size)." +
                                (if (notes != null) "\n$notes" else "")
                        }
                        is UpdateDownloading ->
                            "Downloading PlotHaven ${u.release.version}… " +
                                "${u.downloadedBytes * 100L / u.release.sizeBytes.coerceAtLeast(1L)}%"
                        is UpdateReady -> {
                            val release = u.release
                            val notes = release.notes.takeUnless { it.isBlank() }
                            "PlotHaven ${release.version} is ready. Your books and settings are kept." +
                                (if (notes != null) "\n$notes" else "")
                        }
                        is UpdateFailed -> u.message
                        // While idle, the relative time of the last check is shown when one is
                        // stored. Otherwise the fixed text about daily checks is shown.
                        UpdateIdle.INSTANCE -> {
                            val lastChecked = prefs.value.lastChecked
                            if (lastChecked != null) {
                                "Last checked ${DateUtils.getRelativeTimeSpanString(lastChecked)}."
                            } else {
                                "PlotHaven checks for updates once a day."
                            }
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The error color is used only for a failed update. Every other state uses the
                    // muted color.
                    val statusColor = if (update.value is UpdateFailed) ColorPalette.error else ColorPalette.textMuted
                    TextRenderer.draw(
                        status, Padding.padding(Modifier, 0.0f, 2.0f, 0.0f, 10.0f, 5),
                        statusColor, 0L, 0L, null, 0L, 0, false, 0, 0, Typography.caption, c, 48, 0, 131064,
                    )
                    val rowPolicy = RowLayout.measurePolicy(
                        Arrangements.spacedBy(8.0f), Alignment.CenterVertically, c, 54,
                    )
                    val keyHash = c.compositeKeyHashCode.hashCode()
                    val locals = c.currentCompositionLocalMap
                    val rowModifier = UiNodes.materialize(c, Modifier)
                    c.startReusableNode()
                    if (c.inserting) {
                        c.createNode(UiNodes.Constructor)
                    } else {
                        c.useNode()
                    }
                    ComposerSetters.set(c, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(c, locals, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(c, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(c)
                    ComposerSetters.set(c, rowModifier, UiNodes.SetModifier)
                    // UpdateReady is tested first, then UpdateAvailable. Every other state gets
                    // the check chip in its own replace group, so each button's remembered
                    // callback stays in a separate slot group.
                    val current = update.value
                    if (current is UpdateReady) {
                        c.startReplaceGroup(-259378644)
                        // The install callback is rebuilt when the context or the ready state
                        // object changed. installState is captured but not compared.
                        val invalid = c.changedInstance(ctx) or c.changedInstance(current)
                        var onInstall = c.rememberedValue()
                        if (invalid || onInstall === Composer.Empty) {
                            onInstall = UpdateAction(ctx, current, installState, 4)
                            c.updateRememberedValue(onInstall)
                        }
                        ActionButtonsKt.settingsItem("Update now", onInstall as Function0<Unit>, null, null, false, null, c, 6, 60)
                        c.endReplaceGroup()
                    } else if (current is UpdateAvailable) {
                        c.startReplaceGroup(-259373575)
                        // The download callback is rebuilt when the scope, context or available
                        // state object changed.
                        val invalid = c.changedInstance(scope) or c.changedInstance(ctx) or c.changedInstance(current)
                        var onDownload = c.rememberedValue()
                        if (invalid || onDownload === Composer.Empty) {
                            onDownload = UpdateAction(scope, ctx, current, 5)
                            c.updateRememberedValue(onDownload)
                        }
                        ActionButtonsKt.settingsItem(
                            "Download update", onDownload as Function0<Unit>, null, null, false, null, c, 6, 60,
                        )
                        c.endReplaceGroup()
                    } else {
                        c.startReplaceGroup(-259369515)
                        // The label follows the state: "Checking…" while checking, "Downloading…"
                        // during a download, and "Check for updates" otherwise.
                        val label = if (update.value == UpdateChecking.INSTANCE) {
                            "Checking…"
                        } else if (update.value is UpdateDownloading) {
                            "Downloading…"
                        } else {
                            "Check for updates"
                        }
                        val invalid = c.changedInstance(scope) or c.changedInstance(ctx)
                        var onCheck = c.rememberedValue()
                        if (invalid || onCheck === Composer.Empty) {
                            onCheck = ScopedContextAction(scope, ctx, 1)
                            c.updateRememberedValue(onCheck)
                        }
                        // The fifth argument is false exactly while checking or downloading. That
                        // is the same condition that shows the spinner below.
                        ActionButtonsKt.filterChip(
                            label, onCheck as Function0<Unit>, null, null,
                            update.value != UpdateChecking.INSTANCE && update.value !is UpdateDownloading,
                            false, c, 0, 44,
                        )
                        c.endReplaceGroup()
                    }
                    // The spinner appears only while checking or downloading. The other branch
                    // opens an empty group with its own key, so endReplaceGroup stays balanced.
                    if (update.value != UpdateChecking.INSTANCE && update.value !is UpdateDownloading) {
                        c.startReplaceGroup(549962888)
                    } else {
                        c.startReplaceGroup(-259356530)
                        ProgressIndicator.circular(
                            SizeModifiers.size(Modifier, 18.0f), ColorPalette.accent,
                            2.0f, 0L, 0, 0.0f, c, 390, 56,
                        )
                    }
                    c.endReplaceGroup()
                    c.endNode()
                    // The auto-download toggle reads the current preference and has a callback
                    // remembered against ctx alone.
                    val autoDownload = prefs.value.autoDownloadUpdates
                    val toggleChanged = c.changedInstance(ctx)
                    var onAutoToggle = c.rememberedValue()
                    if (toggleChanged || onAutoToggle === Composer.Empty) {
                        onAutoToggle = ContextSettingToggle(ctx, 21)
                        c.updateRememberedValue(onAutoToggle)
                    }
                    ActionButtonsKt.settingRow(
                        24582, 40, c, null, "Download updates automatically",
                        "Over Wi-Fi only. You'll still confirm before anything installs.",
                        onAutoToggle as Function1<Boolean, Unit>, autoDownload, false,
                    )
                } else {
                    c.skipToGroupEnd()
                }
            }
        }
    }

    /**
     * Builds the friends list, kind 4. The list state goes to accountOrModel, and the service,
     * scope, context and removing state are stored for the per-row remove chips.
     */
    constructor(
        friends: MutableState<*>,
        scope: CoroutineScope,
        context: Context,
        service: FriendService,
        removing: MutableState<*>,
    ) {
        kind = 4
        accountOrModel = friends
        scopeOrCallback = scope
        contextOrState = context
        sourceOrFlow = service
        settingsOrState = removing
    }

    /**
     * Builds one friend's remove chip, kind 5. The friends list calls this with each friend it
     * renders.
     */
    constructor(
        service: FriendService,
        friend: PersonItem,
        scope: CoroutineScope,
        context: Context,
        removing: MutableState<*>,
    ) {
        kind = 5
        scopeOrCallback = scope
        contextOrState = context
        accountOrModel = friend
        sourceOrFlow = service
        settingsOrState = removing
    }

    /**
     * Builds the sync settings card, kind 0. working and settings are stored as mutable states,
     * and the branch reads them as State values.
     */
    constructor(
        account: Account,
        context: Context,
        working: MutableState<*>,
        scope: CoroutineScope,
        settings: MutableState<*>,
    ) {
        kind = 0
        accountOrModel = account
        contextOrState = context
        sourceOrFlow = working
        scopeOrCallback = scope
        settingsOrState = settings
    }

    /**
     * Stores every field directly under any kind byte. Kinds 2, 3 and 6 have no typed constructor
     * here, so instances of those kinds come only through this one, and the caller must put each
     * value in the field that kind's branch casts.
     */
    constructor(model: Any?, context: Any?, source: Any?, settings: Any?, scope: Any?, kind: Byte) {
        this.kind = kind
        accountOrModel = model
        contextOrState = context
        sourceOrFlow = source
        settingsOrState = settings
        scopeOrCallback = scope
    }

    /**
     * Builds the titled row, kind 7. The title, subtitle, content and click callback fill the
     * fields that the kind 7 branch forwards to titledRow.
     */
    constructor(
        model: Any?,
        title: String,
        subtitle: String,
        content: Function2<Composer, Int, Unit>,
        onClick: Function0<Unit>,
        changed: Int,
    ) {
        kind = 7
        accountOrModel = model
        contextOrState = title
        sourceOrFlow = subtitle
        settingsOrState = content
        scopeOrCallback = onClick
    }

    /**
     * Builds the screen scaffold, kind 1. The header state goes to contextOrState and the
     * visibility state to sourceOrFlow, matching the casts in that branch.
     */
    constructor(
        scope: CoroutineScope,
        controller: ScreenController,
        header: HeaderState,
        visibility: MutableState<*>,
        content: ComposableContent,
    ) {
        kind = 1
        scopeOrCallback = scope
        accountOrModel = controller
        contextOrState = header
        sourceOrFlow = visibility
        settingsOrState = content
    }
}
