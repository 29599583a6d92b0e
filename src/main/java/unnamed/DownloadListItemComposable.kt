/*
 * Builds the UI for one entry of items as a row or cover card, choosing among six layouts by the
 * kind byte: a chapter download row with status icon, text and cancel button (0), an audio chapter
 * row (1), a recommendation cover read from JSON (2), a saved-series cover (3), an ebook
 * table-of-contents entry (4), and an edition cover for any other kind. Each typed constructor
 * fixes the kind and fills the three untyped slots callback, state and owner, which invoke later
 * casts back to the types its branch expects, so a slot of the wrong type fails the cast when the
 * item is drawn. invoke receives a binding, an index into items, the Composer and a flags word.
 * Each branch merges change information into the flags, decides whether to run or skip, and keeps
 * its click action in the composer's remembered slot so the same object is reused until its inputs
 * change.
 */
package unnamed

import unnamed.ColorPalette as ColorTokens
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import android.content.Context
import android.text.format.Formatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * Function4 whose arguments are, in order, the binding, the item index, the Composer and the flags
 * word; invoke returns Unit unless a download state ordinal outside 0..4 makes branch 0 throw.
 */
class DownloadListItemComposable : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Selects the branch in invoke: 0 to 4 pick their own layouts, and every other value,
     * including the 5 set by the edition constructor, falls to the edition-card branch.
     */
    @JvmField val kind: Byte
    /**
     * Indexed by the second invoke argument; each branch casts its element to its own item type
     * (ChapterDownload, AudioChapter, JsonObject, CategoryEntry or Pair).
     */
    @JvmField val items: List<*>
    /**
     * Meaning depends on kind: the per-item click function for kinds 0, 2 and 3, the playback
     * controller for 1, the current heading for 4, and the current edition key string otherwise.
     */
    @JvmField val callback: Any?
    @JvmField val state: Any?
    @JvmField val owner: Any?

    constructor(items: List<*>, state: MangaDownloadManager, callback: String, owner: EditionHost) {
        this.kind = 5
        this.items = items
        this.state = state
        this.callback = callback
        this.owner = owner
    }

    /**
     * General constructor for the kinds with no typed constructor (0, 1 and 4); the caller must
     * pass slots whose runtime types match what that kind's branch casts them to.
     */
    constructor(items: List<*>, callback: Any?, state: Any?, owner: Any?, kind: Byte) {
        this.kind = kind
        this.items = items
        this.callback = callback
        this.state = state
        this.owner = owner
    }

    /**
     * Kind 3, saved-series covers: owner is the Context used to reach downloads, and state holds
     * the MangaState whose series map marks saved items.
     */
    constructor(items: List<*>, owner: Context, callback: Function1<*, *>, state: ObservableStateHolder) {
        this.kind = 3
        this.items = items
        this.owner = owner
        this.callback = callback
        this.state = state
    }

    /**
     * Kind 2, recommendation covers: state is the scope that CoverLaunchAction launches in when a
     * cover is tapped.
     */
    constructor(items: List<*>, state: CoroutineScope, owner: Context, callback: Function1<*, *>) {
        this.kind = 2
        this.items = items
        this.state = state
        this.owner = owner
        this.callback = callback
    }

    /**
     * Every branch begins the same way: if the mask-6 bits of the flags word are clear, the
     * composer is asked whether the binding changed and 4 or 2 is recorded; if the mask-48 bits
     * are clear, the index is checked the same way and 32 or 16 is recorded. Example: word 0,
     * binding unchanged and index changed gives 2 or 32 = 34.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val kind = this.kind
        val localModifier = ModifierFactory.empty
        val emptyComposer = Composer.Empty
        val itemsList = this.items
        val storedOwner = this.owner
        val storedState = this.state
        val storedCallback = this.callback
        when (kind.toInt()) {
            0 -> {
                val binding = p1 as Binding
                val itemIndex = (p2 as Number).toInt()
                val composer = p3 as Composer
                val argWord = (p4 as Number).toInt()
                val downloadManager = storedState as MangaDownloadManager
                val itemAction = storedCallback as Function1<*, *>
                var bitFlags: Int
                if ((argWord and 6) == 0) {
                    bitFlags = (if (composer.changed(binding)) 4 else 2) or argWord
                } else {
                    bitFlags = argWord
                }
                if ((argWord and 48) == 0) {
                    bitFlags = bitFlags or (if (composer.changed(itemIndex)) 32 else 16)
                }
                // The second argument to shouldExecute is false only when the flags masked with
                // 147 equal exactly 146, that is 2, 16 and 128 set and 1 clear; with 34 from the
                // example the mask gives 34, so it is true. When shouldExecute returns false,
                // skipToGroupEnd keeps the item's previous content.
                if (composer.shouldExecute(bitFlags and 1, (bitFlags and 147) != 146)) {
                    // The index must be within items and the element must be a ChapterDownload, or
                    // this line fails.
                    val entry = itemsList[itemIndex] as ChapterDownload
                    composer.startReplaceGroup(-346581369)
                    val filledMod = SizeModifiers.fillMaxWidth(localModifier, 1.0f)
                    val cardShape = ShapeTokens.card
                    // Card look: full width, clipped to the card shape, filled with the surface
                    // colour, then given a 1-unit outline border in the same shape.
                    val coloredBackground = SurfaceModifiers.background(
                        BackgroundModifiers.clip(filledMod, cardShape), ColorTokens.surface, ModifierChain.rectangle
                    )
                    val outlineColor = ColorTokens.outline
                    val bordered = AnimationUtils.border(coloredBackground, 1.0f, outlineColor, cardShape)
                    val changedAction = composer.changed(itemAction) or composer.changedInstance(entry)
                    // rememberedValue returns Composer.Empty until something is stored, so the
                    // click action is built on first composition and rebuilt only when the
                    // callback or the entry changes; otherwise the cached DispatchAction instance
                    // is reused.
                    var cachedAction = composer.rememberedValue()
                    if (changedAction || cachedAction === emptyComposer) {
                        cachedAction = DispatchAction(itemAction, entry, 2.toByte())
                        composer.updateRememberedValue(cachedAction)
                    }
                    // The remembered action becomes the card's click handler, and the 12 units of
                    // padding are applied inside the clickable, bordered card.
                    val clickable = ClickableModifiers.clickable(bordered, false, null, null, cachedAction as Function0<*>, 15)
                    val paddedRow = Padding.padding(clickable, 12.0f)
                    // Children are laid out left to right and vertically centred.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val compositeKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val currentComposition = composer.currentCompositionLocalMap
                    val modifierToApply = UiNodes.materialize(composer, paddedRow)
                    // Opens the row's layout node: a new node comes from UiNodes.Constructor while
                    // inserting, otherwise the existing node is reused. The setters then push the
                    // measure policy, composition locals, key hash and modifier into it; the
                    // matching endNode comes after the cancel button.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val nodeFactory = UiNodes.Constructor
                    if (inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = UiNodes.SetMeasurePolicy
                    ComposerSetters.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = UiNodes.SetResolvedCompositionLocals
                    ComposerSetters.set(composer, currentComposition, setLocals)
                    val setKeyHash = UiNodes.SetCompositeKeyHash
                    ComposerSetters.set(composer, compositeKeyHash, setKeyHash)
                    ComposerSetters.updater(composer)
                    val setModifier = UiNodes.SetModifier
                    ComposerSetters.set(composer, modifierToApply, setModifier)
                    // State and page counts are read once here and shared by the icon, the status
                    // text and the progress bar below.
                    val downloadState = entry.state
                    val totalPages = entry.totalPages
                    val pagesDone = entry.downloadedPages
                    // Leading status icon, chosen by the state's ordinal
                    val stateOrdinal = downloadState.ordinal
                    // Each state's icon is composed in its own replace group with a distinct key,
                    // so a state change swaps that subtree.
                    if (stateOrdinal == 0) {
                        composer.startReplaceGroup(-873957376)
                        val queuedIcon = EffectHost.pendingIcon()
                        val queuedColor = ColorTokens.muted
                        ActionButton.Icon(queuedIcon, "Queued", SizeModifiers.size(localModifier, 22.0f), queuedColor, composer, 432, 0)
                        composer.endReplaceGroup()
                    } else if (stateOrdinal == 1) {
                        // Ordinal 1 shows a circular indicator instead of an icon; its progress
                        // comes from a remembered DownloadProgressLambda that is rebuilt only when
                        // the entry instance changes.
                        composer.startReplaceGroup(-582388924)
                        val changedForIndicator = composer.changedInstance(entry)
                        var indicatorCached = composer.rememberedValue()
                        if (changedForIndicator || indicatorCached === emptyComposer) {
                            indicatorCached = DownloadProgressLambda(entry, 0.toByte())
                            composer.updateRememberedValue(indicatorCached)
                        }
                        ProgressIndicator.circular(indicatorCached as Function0<*>, SizeModifiers.size(localModifier, 22.0f), ColorTokens.progress, 2.5f, outlineColor, 0, 0.0f, composer, 3120)
                        composer.endReplaceGroup()
                    } else if (stateOrdinal == 2) {
                        composer.startReplaceGroup(-874472131)
                        val checkIcon = ModifierKt.doneIcon()
                        val doneColor = ColorTokens.success
                        ActionButton.Icon(checkIcon, "Done", SizeModifiers.size(localModifier, 22.0f), doneColor, composer, 432, 0)
                        composer.endReplaceGroup()
                    } else if (stateOrdinal == 3) {
                        composer.startReplaceGroup(-874333282)
                        val errorIcon = EffectHost.errorIcon()
                        val errorColor = ColorTokens.error
                        ActionButton.Icon(errorIcon, "Failed", SizeModifiers.size(localModifier, 22.0f), errorColor, composer, 432, 0)
                        composer.endReplaceGroup()
                    } else if (stateOrdinal == 4) {
                        composer.startReplaceGroup(-873811304)
                        val waitingIcon = EffectHost.pendingIcon()
                        val waitingColor = ColorTokens.warning
                        ActionButton.Icon(waitingIcon, "Waiting for Wi-Fi", SizeModifiers.size(localModifier, 22.0f), waitingColor, composer, 432, 0)
                        composer.endReplaceGroup()
                    } else {
                        // For an unknown ordinal the group is still opened and closed before
                        // throwing, so start and end calls stay paired.
                        composer.startReplaceGroup(-582399247)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                    AppContainer2.spacer(composer, SizeModifiers.width(localModifier, 12.0f))
                    // The text column gets weight 1 with fill true and sits between the 22-unit
                    // icon plus 12-unit spacer and the cancel button.
                    val textWeight = WeightedElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    // Second node, a top-aligned, start-aligned column, created or reused the same
                    // way as the row and closed by the first endNode below.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash2 = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val currentComposition2 = composer.currentCompositionLocalMap
                    val modifierToApply2 = UiNodes.materialize(composer, textWeight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, columnPolicy, setMeasurePolicy)
                    ComposerSetters.set(composer, currentComposition2, setLocals)
                    ComposerSetters.set(composer, compositeKeyHash2, setKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, modifierToApply2, setModifier)
                    val entryTitle = entry.title
                    val titleStyle = StringResources.title
                    ActionButton.Text(entryTitle, null, ColorTokens.onSurface, 0L, 0L, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 24960, 110586)
                    val entrySubtitle = entry.subtitle
                    val subtitleStyle = StringResources.subtitle
                    ActionButton.Text(entrySubtitle, null, ColorTokens.secondary, 0L, 0L, null, 0L, 0, false, 1, 0, subtitleStyle, composer, 0, 24576, 114682)
                    val statusOrdinal = downloadState.ordinal
                    val statusDescription: String
                    // Queued entries also say whether they were added automatically.
                    if (statusOrdinal == 0) {
                        statusDescription = if (entry.autoAdded) "Waiting · added automatically" else "Waiting"
                    } else if (statusOrdinal == 1) {
                        // Example: with 3 of 12 pages this gives "Page 3 of 12"; when totalPages
                        // is 0 the total is treated as unknown and shown as an ellipsis, "Page 3
                        // of …".
                        statusDescription = "Page " + pagesDone + " of " + ((if (totalPages > 0) totalPages else null) ?: "…")
                    } else if (statusOrdinal == 2) {
                        // Finished entries show the stored size through
                        // Formatter.formatShortFileSize, which needs owner to be a Context.
                        statusDescription = "Ready offline · " + Formatter.formatShortFileSize(storedOwner as Context, entry.sizeBytes)
                    } else if (statusOrdinal == 3) {
                        // A failed entry shows its error message, or "Failed" when error is null.
                        statusDescription = entry.error ?: "Failed"
                    } else if (statusOrdinal == 4) {
                        statusDescription = "Waiting for Wi-Fi (Settings → Downloads & storage)"
                    } else {
                        throw NoWhenBranchMatchedException()
                    }
                    val statusStyle = StringResources.caption
                    // Only the FAILED state gets the error colour; every other state uses the
                    // muted colour.
                    ActionButton.Text(statusDescription, null, if (downloadState == DownloadState.FAILED) ColorTokens.error else ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, statusStyle, composer, 0, 0, 131066)
                    if (downloadState == DownloadState.DOWNLOADING) {
                        composer.startReplaceGroup(1259850877)
                        // Fraction is pagesDone over totalPages, e.g. 3 of 12 gives 0.25; a total
                        // of 0 gives 0 rather than a non-finite value from dividing by zero.
                        val progressFraction = if (totalPages == 0) 0.0f else pagesDone.toFloat() / totalPages
                        // Only the second padding value, 6, is non-zero, which puts space between
                        // the status text and the bar.
                        val progressBarMod = Padding.padding(localModifier, 0.0f, 6.0f, 0.0f, 0.0f, 13)
                        AppComponentsKt.progressBar(progressFraction, progressBarMod, 0L, composer, 48, 4)
                    } else {
                        // Other states open an empty group, so the single endReplaceGroup below
                        // balances either path.
                        composer.startReplaceGroup(400764742)
                    }
                    composer.endReplaceGroup()
                    // Closes the text column node.
                    composer.endNode()
                    // Every state except DONE gets a cancel button; its action is a remembered
                    // DispatchAction over the manager and the entry, rebuilt when either instance
                    // changes.
                    if (downloadState != DownloadState.DONE) {
                        composer.startReplaceGroup(-872455333)
                        val closeIcon = CommonIcons.close()
                        val changedForCancel = composer.changedInstance(downloadManager) or composer.changedInstance(entry)
                        var buttonCancelRequest = composer.rememberedValue()
                        if (changedForCancel || buttonCancelRequest === emptyComposer) {
                            buttonCancelRequest = DispatchAction(downloadManager, entry, 3.toByte())
                            composer.updateRememberedValue(buttonCancelRequest)
                        }
                        AppComponentsKt.actionButton(closeIcon, "Cancel download", buttonCancelRequest as Function0<Unit>, null, 36.0f, false, 0L, false, composer, 221232, 200)
                    } else {
                        // Empty group for DONE, balanced by the endReplaceGroup below.
                        composer.startReplaceGroup(-872331364)
                    }
                    composer.endReplaceGroup()
                    // Closes the row node; the next call closes the item group opened with key
                    // -346581369.
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Audio chapter row: a tap runs the remembered jump action for this index, and the
            // chapter that matches the player's current index is drawn in the accent colour.
            1 -> {
                val playback = p1 as Binding
                val itemIndex = (p2 as Number).toInt()
                val composer = p3 as Composer
                val argWord = (p4 as Number).toInt()
                // Slots for this kind: callback is the playback controller, state a Function0
                // handed to the jump action, and owner the nullable PlayerState.
                val jumpAction = storedCallback as PlotHavenPlaybackController
                var bitFlags: Int
                if ((argWord and 6) == 0) {
                    bitFlags = argWord or (if (composer.changed(playback)) 4 else 2)
                } else {
                    bitFlags = argWord
                }
                if ((argWord and 48) == 0) {
                    bitFlags = bitFlags or (if (composer.changed(itemIndex)) 32 else 16)
                }
                if (composer.shouldExecute(bitFlags and 1, (bitFlags and 147) != 146)) {
                    val chapter = itemsList[itemIndex] as AudioChapter
                    composer.startReplaceGroup(1957874647)
                    val filledMod = SizeModifiers.fillMaxWidth(localModifier, 1.0f)
                    val changedForJump = composer.changedInstance(jumpAction)
                    // Index change is taken from the flags when they already know it: bits of 32
                    // mean changed and 16 unchanged; other values, such as 64 (64 xor 48 = 112 >
                    // 32), make the composer check. The jump action is also rebuilt when the
                    // controller instance changes.
                    val reSelected = (((bitFlags and 112) xor 48) > 32 && composer.changed(itemIndex) || (bitFlags and 48) == 32) or changedForJump
                    var jumpRequest = composer.rememberedValue()
                    if (reSelected || jumpRequest === emptyComposer) {
                        jumpRequest = ChapterJumpAction(jumpAction, itemIndex, storedState as Function0<*>)
                        composer.updateRememberedValue(jumpRequest)
                    }
                    val clickable = ClickableModifiers.clickable(filledMod, false, null, null, jumpRequest as Function0<*>, 15)
                    // Symmetric padding of 20 and 13 is applied inside the clickable full-width
                    // area.
                    val paddedRequest = Padding.paddingSymmetric(clickable, 20.0f, 13.0f)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val rulerHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val rulerComposition = composer.currentCompositionLocalMap
                    val rulerModifier = UiNodes.materialize(composer, paddedRequest)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(UiNodes.Constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, rulerComposition, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, rulerHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, rulerModifier, UiNodes.SetModifier)
                    val chapterTitle = chapter.title
                    val chapterStyle = StringResources.body
                    // A null PlayerState highlights nothing; otherwise only the row whose index
                    // equals chapterIndex takes the accent colour.
                    val currentIndex = storedOwner as PlayerState?
                    val titleColor = if (currentIndex != null && itemIndex == currentIndex.chapterIndex) ColorTokens.accent else ColorTokens.onSurface
                    // The title gets weight 1, and the duration label follows it in the row.
                    ActionButton.Text(chapterTitle, WeightedElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), titleColor, 0L, 0L, null, 0L, 2, false, 2, 0, chapterStyle, composer, 0, 24960, 110584)
                    val durationText = PlotHavenPlaybackController.PLAYBACK_SPEEDS
                    // The duration is the chapter's end minus its start, formatted by
                    // ModifierChain.formatDuration.
                    val durationLabel = ModifierChain.formatDuration(chapter.end - chapter.start)
                    val durationKind = StringResources.caption
                    ActionButton.Text(durationLabel, null, ColorTokens.muted, 0L, 0L, null, 0L, 0, false, 0, 0, durationKind, composer, 0, 0, 131066)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Recommendation cover built from a JSON object; missing or non-primitive fields fall
            // back to defaults instead of failing.
            2 -> {
                val storedContext = storedOwner as Context
                val binding = p1 as Binding
                val itemIndex = (p2 as Number).toInt()
                val composer = p3 as Composer
                val argWord = (p4 as Number).toInt()
                var bitFlags: Int
                if ((argWord and 6) == 0) {
                    bitFlags = argWord or (if (composer.changed(binding)) 4 else 2)
                } else {
                    bitFlags = argWord
                }
                if ((argWord and 48) == 0) {
                    bitFlags = bitFlags or (if (composer.changed(itemIndex)) 32 else 16)
                }
                if (composer.shouldExecute(bitFlags and 1, (bitFlags and 147) != 146)) {
                    val item = itemsList[itemIndex] as JsonObject
                    composer.startReplaceGroup(2045224419)
                    val idElement = item["id"] as? JsonPrimitive
                    // id is read as a primitive's content and parsed as a Long, so a missing,
                    // non-primitive or non-numeric id gives 0. Example: "42" gives 42, and the
                    // cover path below ends in 42.
                    val mangaId = idElement?.content?.toLongOrNull() ?: 0L
                    val displayTitle = item["title"] as? JsonPrimitive
                    val titleText = displayTitle?.content ?: ""
                    val recommendationElement = item["recommendation"] as? JsonPrimitive
                    // Only a recommendation equal to exactly "trending" marks the item as
                    // trending; any other value, or none, leads to the community-pick badge.
                    val isTrending = recommendationElement?.content == "trending"
                    val trendingLabel = "Trending"
                    val badgeLabel = if (isTrending) "Trending" else "Community pick"
                    // The source name comes from the nested source object's name primitive and
                    // stays null if any level is missing.
                    val sourceObject = item["source"] as? JsonObject
                    val sourceElement = sourceObject?.get("name")
                    val sourceProfile = sourceElement as? JsonPrimitive
                    val sourceName = sourceProfile?.content
                    val coverRequest = CoverRequest("/api/v1/media/manga/cover/" + mangaId)
                    val coroutineScope = storedState as CoroutineScope
                    val selectCallback = storedCallback as Function1<*, *>
                    // The tap action is remembered and rebuilt when the scope, context, id, title,
                    // source name or select callback changes, so it launches with current values.
                    val changedCover = composer.changedInstance(coroutineScope) or composer.changedInstance(storedContext) or
                        composer.changed(mangaId) or composer.changed(titleText) or composer.changed(sourceName) or
                        composer.changed(selectCallback)
                    var cachedCover = composer.rememberedValue()
                    if (changedCover || cachedCover === emptyComposer) {
                        cachedCover = CoverLaunchAction(coroutineScope, storedContext, titleText, sourceName, selectCallback, mangaId)
                        composer.updateRememberedValue(cachedCover)
                    }
                    val coverTarget = cachedCover as Function0<*>
                    val coverMod = SizeModifiers.width(localModifier, 116.0f)
                    // Joins "Trending" (for trending items only) and a non-blank source name with
                    // " · ". Example: trending with source S gives "Trending · S", non-trending
                    // with S gives "S", and non-trending with no source gives an empty string,
                    // which the card call replaces with "Community pick".
                    val leadingBadge = listOfNotNull(
                        if (badgeLabel != "Trending") null else trendingLabel,
                        if (sourceName != null && !sourceName.isBlank()) sourceName else null
                    ).joinToString(" · ")
                    // Cover width is 116, and false is passed for the flag that branch 3 fills
                    // from isSaved.
                    CoverCards.card(titleText, coverRequest, coverTarget, coverMod, if (leadingBadge.length == 0) badgeLabel else leadingBadge, false, composer, 3072, 32)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Saved-series cover: owner must be a Context, from which AppContainer2 supplies the
            // downloads cover.
            3 -> {
                val binding = p1 as Binding
                val itemIndex = (p2 as Number).toInt()
                val composer = p3 as Composer
                val argWord = (p4 as Number).toInt()
                val selectCallback = storedCallback as Function1<*, *>
                var bitFlags: Int
                if ((argWord and 6) == 0) {
                    bitFlags = argWord or (if (composer.changed(binding)) 4 else 2)
                } else {
                    bitFlags = argWord
                }
                if ((argWord and 48) == 0) {
                    bitFlags = bitFlags or (if (composer.changed(itemIndex)) 32 else 16)
                }
                if (composer.shouldExecute(bitFlags and 1, (bitFlags and 147) != 146)) {
                    val category = itemsList[itemIndex] as CategoryEntry
                    composer.startReplaceGroup(963015405)
                    val categoryTitle = category.title
                    val offlineItem = AppContainer2.from(storedOwner as Context).downloads.coverFor(category)
                    // An ActionInvoker over the select callback and the category is remembered and
                    // rebuilt when either of them changes.
                    val changedSelect = composer.changed(selectCallback) or composer.changedInstance(category)
                    var cachedSelect = composer.rememberedValue()
                    if (changedSelect || cachedSelect === emptyComposer) {
                        cachedSelect = ActionInvoker(selectCallback, category, 0.toByte())
                        composer.updateRememberedValue(cachedSelect)
                    }
                    // Reads the holder's current MangaState and checks whether its series map
                    // contains the string form of the category key; the holder must contain a
                    // MangaState or the cast fails.
                    val isSaved = ((storedState as ObservableStateHolder).getValue() as MangaState).series.containsKey(category.key.asString())
                    CoverCards.card(categoryTitle, offlineItem, cachedSelect as Function0<*>, SizeModifiers.width(localModifier, 116.0f), null, isSaved, composer, 3072, 16)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Table-of-contents row for the ebook reader: indented by depth, highlighted when it
            // matches the current heading, and a tap runs the remembered TocClickAction.
            4 -> {
                val binding = p1 as Binding
                val itemIndex = (p2 as Number).toInt()
                val composer = p3 as Composer
                val argWord = (p4 as Number).toInt()
                val readerActivity = storedOwner as EbookReaderActivity
                val closeAction = storedState as Function0<*>
                var bitFlags: Int
                if ((argWord and 6) == 0) {
                    bitFlags = argWord or (if (composer.changed(binding)) 4 else 2)
                } else {
                    bitFlags = argWord
                }
                if ((argWord and 48) == 0) {
                    bitFlags = bitFlags or (if (composer.changed(itemIndex)) 32 else 16)
                }
                if (composer.shouldExecute(bitFlags and 1, (bitFlags and 147) != 146)) {
                    // Each item is a Pair of a ChapterRef and its depth as a number.
                    val row = itemsList[itemIndex] as Pair<*, *>
                    composer.startReplaceGroup(732269263)
                    val targetChapter = row.first as ChapterRef
                    val rowDepth = (row.second as Number).toInt()
                    val chapterTitle = targetChapter.title
                    // An untitled chapter is labelled with its link's href instead.
                    val chapterLabel = chapterTitle ?: targetChapter.link.href.toString()
                    val chapterKind = StringResources.body
                    // Highlighted only when the chapter has a title equal to the heading's title;
                    // a null heading or an untitled chapter uses onSurface.
                    val sectionHeading = storedCallback as Annotation2?
                    val titleColor = if (chapterTitle != null && chapterTitle == sectionHeading?.title) ColorTokens.accent else ColorTokens.onSurface
                    val chapterFilledModifier = SizeModifiers.fillMaxWidth(localModifier, 1.0f)
                    // The TocClickAction is remembered and rebuilt when the close action, the
                    // activity or the chapter changes.
                    val changedClose = composer.changed(closeAction) or composer.changedInstance(readerActivity) or composer.changedInstance(targetChapter)
                    var gotoChapterRequest = composer.rememberedValue()
                    if (changedClose || gotoChapterRequest === emptyComposer) {
                        gotoChapterRequest = TocClickAction(closeAction, readerActivity, targetChapter, 3.toByte())
                        composer.updateRememberedValue(gotoChapterRequest)
                    }
                    val clickable = ClickableModifiers.clickable(chapterFilledModifier, false, null, null, gotoChapterRequest as Function0<*>, 15)
                    // Nested entries are indented by their depth
                    val chapterStartPadding = (rowDepth * 16 + 20).toFloat()
                    // Start padding is 16 per depth level plus 20, e.g. depth 0 gives 20 and depth
                    // 2 gives 52; the other sides get 13, 20 and 13.
                    val chapterItemModifier = Padding.padding(clickable, chapterStartPadding, 13.0f, 20.0f, 13.0f)
                    ActionButton.Text(chapterLabel, chapterItemModifier, titleColor, 0L, 0L, null, 0L, 0, false, 0, 0, chapterKind, composer, 0, 0, 131064)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Edition cover, reached for the 5 set by the first constructor and for any kind
                // above 4 or below 0.
                val binding = p1 as Binding
                val itemIndex = (p2 as Number).toInt()
                val composer = p3 as Composer
                val argWord = (p4 as Number).toInt()
                // owner is the EditionHost, callback the key string of the current edition, and
                // state the download manager that supplies covers and download records.
                val editionHost = storedOwner as EditionHost
                val currentEditionKey = storedCallback as String
                val downloadManager = storedState as MangaDownloadManager
                var bitFlags: Int
                if ((argWord and 6) == 0) {
                    bitFlags = argWord or (if (composer.changed(binding)) 4 else 2)
                } else {
                    bitFlags = argWord
                }
                if ((argWord and 48) == 0) {
                    bitFlags = bitFlags or (if (composer.changed(itemIndex)) 32 else 16)
                }
                if (composer.shouldExecute(bitFlags and 1, (bitFlags and 147) != 146)) {
                    val category = itemsList[itemIndex] as CategoryEntry
                    composer.startReplaceGroup(1948682965)
                    val categoryTitle = category.title
                    val categoryInfo = category.key
                    val itemCover = downloadManager.coverFor(category)
                    // EditionSelectAction is remembered and rebuilt when the category, the current
                    // key, the manager or the host changes.
                    val changedEdition = composer.changedInstance(category) or composer.changed(currentEditionKey) or
                        composer.changedInstance(downloadManager) or composer.changed(editionHost)
                    var cachedSelectEdition = composer.rememberedValue()
                    if (changedEdition || cachedSelectEdition === emptyComposer) {
                        cachedSelectEdition = EditionSelectAction(category, currentEditionKey, downloadManager, editionHost, 2.toByte())
                        composer.updateRememberedValue(cachedSelectEdition)
                    }
                    val selectEdition = cachedSelectEdition as Function0<*>
                    val editionCardModifier = SizeModifiers.width(localModifier, 112.0f)
                    // The card is labelled "Current edition" only when the category key's string
                    // equals the current key; otherwise it has no label.
                    val currentLabel = if (categoryInfo.asString() == currentEditionKey) "Current edition" else null
                    // The downloaded flag is true only when the manager finds a record for that
                    // key and the record is marked downloaded; no record counts as not downloaded.
                    val fetchedItem = downloadManager.find(categoryInfo.asString())
                    CoverCards.card(categoryTitle, itemCover, selectEdition, editionCardModifier, currentLabel, fetchedItem != null && fetchedItem.downloaded, composer, 3072, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
