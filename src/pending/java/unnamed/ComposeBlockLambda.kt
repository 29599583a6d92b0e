package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.RectangleShape
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import top.almedor.plothaven.feature.reader.EbookReaderActivity

/**
 * Shared body for several composable and callback lambdas; [kind] selects which one runs.
 */
class ComposeBlockLambda private constructor(
    val kind: Byte,
    val capturedA: Any?,
    val capturedB: Any?,
    val capturedC: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds kind 13. The slots keep the argument order: extensions in A, installed in B, manager
     * in C.
     */
    constructor(
        extensions: MutableState<*>,
        installed: MutableState<*>,
        manager: MangaDownloadManager,
    ) : this(13.toByte(), extensions, installed, manager)

    /**
     * Builds kind 4. The arguments are stored in reverse: icon goes to A and content to C, which
     * is where branch 4 reads them.
     */
    constructor(
        content: ComposableLambda3,
        title: String,
        icon: IconVector,
    ) : this(4.toByte(), icon, title, content)

    /**
     * The parameter order is B, A, C, while storage is A, B, C. Callers must pass the second slot
     * first.
     */
    constructor(
        capturedB: Any?,
        capturedA: Any?,
        capturedC: Any?,
        kind: Byte,
    ) : this(kind, capturedA, capturedB, capturedC)

    /**
     * Same slot order as the constructor above. The Int argument is accepted but not stored.
     */
    constructor(
        capturedB: Any?,
        capturedA: Any?,
        capturedC: Any?,
        unused: Int,
        kind: Byte,
    ) : this(kind, capturedA, capturedB, capturedC)

    /**
     * Builds kind 2. onTabSelected is stored in C and the modifier in B, even though the modifier
     * is passed third.
     */
    constructor(
        selectedTab: Pair<*, *>,
        onTabSelected: Function1<*, *>,
        modifier: Modifier,
        unused: Int,
    ) : this(2.toByte(), selectedTab, modifier, onTabSelected)

    /**
     * Builds kind 1. The Int argument is not stored.
     */
    constructor(
        items: Function1<*, *>,
        modifier: Modifier,
        itemContent: Function1<*, *>,
        unused: Int,
    ) : this(1.toByte(), items, modifier, itemContent)

    /**
     * For composable kinds, p1 is the Composer and p2 is the changed-flags Int. For kinds 10 and
     * 11, p1 is a Float, and p2 is ignored by every branch that does not read it.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val modifier = capturedB as Modifier
                val isDownloading = capturedA as MutableState<*>
                val content = capturedC as ComposableLambda3
                val composer = p1 as Composer
                val changed = p2 as Int
                // The branch skips its body only when the low two bits of changed equal 2 and the
                // composer allows skipping. Bit 0 is passed on as the force flag.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The click callback is built once per slot and then reused on recompositions.
                    // Nothing here invalidates it if isDownloading becomes a different state
                    // object.
                    var callback = composer.rememberedValue()
                    if (callback === Composer.Empty) {
                        callback = MutableStateCallback(isDownloading, 4.toByte())
                        composer.updateRememberedValue(callback)
                    }
                    val clickModifier = StateMerger.attach(modifier, callback as Function1<Any?, Any?>)
                    // Node setup must follow the order used in every branch: measure policy,
                    // locals, key hash, commit, then modifier. The composer expects the slots to
                    // be written in this sequence.
                    val density = Box.measurePolicy(Alignment.TopStart, true)
                    val density2 = composer.compositeKeyHashCode.hashCode()
                    val density3 = composer.currentCompositionLocalMap
                    val density4 = UiNodes.materialize(composer, clickModifier)
                    composer.startReusableNode()
                    // A new layout node is created only while inserting. On recomposition, the
                    // existing node is reused instead.
                    if (composer.inserting) composer.createNode(UiNodes.Constructor) else composer.useNode()
                    ComposerSetters.set(composer, density, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, density3, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(
                        composer,
                        density2, UiNodes.SetCompositeKeyHash
                    )
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, density4, UiNodes.SetModifier)
                    content.invoke(composer, 0)
                    // Closes the reusable node opened by startReusableNode. Content must be
                    // emitted before this call so that it becomes the box's child.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val items = capturedA as Function1<*, *>
                val modifier = capturedB as Modifier
                val itemContent = capturedC as Function1<*, *>
                val composer = p1 as Composer
                AtomicFieldUpdater.items(
                    items,
                    modifier,
                    itemContent,
                    composer,
                    Composer.updateChangedFlags(49)
                )
                return Unit
            }
            2 -> {
                val selectedTab = capturedA as Pair<*, *>
                val onTabSelected = capturedC as Function1<*, *>
                val modifier = capturedB as Modifier
                val composer = p1 as Composer
                LibrarySidebarKt.LibrarySidebar(
                    selectedTab,
                    onTabSelected,
                    modifier,
                    composer,
                    Composer.updateChangedFlags(1)
                )
                return Unit
            }
            3 -> {
                // label, playerState and subtitle are all nullable and passed through unchanged.
                val label = capturedB as String?
                val playerState = capturedA as PlayerState?
                val subtitle = capturedC as String?
                val composer = p1 as Composer
                EpisodeListHeaderKt.EpisodeListHeader(
                    label,
                    playerState,
                    subtitle,
                    composer,
                    Composer.updateChangedFlags(65)
                )
                return Unit
            }
            4 -> {
                val trailingIcon = capturedC as ComposableLambda3
                val title = capturedB as String
                val vector = capturedA as IconVector
                val composer = p1 as Composer
                val changed = p2 as Int
                // The body is a row, with a circular icon badge nested inside it.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val density = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val density2 = composer.compositeKeyHashCode.hashCode()
                    val density3 = composer.currentCompositionLocalMap
                    val density4 = UiNodes.materialize(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(UiNodes.Constructor) else composer.useNode()
                    val setMeasurePolicy = UiNodes.SetMeasurePolicy
                    ComposerSetters.set(composer, density, setMeasurePolicy)
                    val setLocals = UiNodes.SetResolvedCompositionLocals
                    ComposerSetters.set(composer, density3, setLocals)
                    val setKeyHash = UiNodes.SetCompositeKeyHash
                    ComposerSetters.set(
                        composer,
                        density2, setKeyHash
                    )
                    ComposerSetters.updater(composer)
                    val setModifier = UiNodes.SetModifier
                    ComposerSetters.set(composer, density4, setModifier)
                    // The badge is 32 units and circular. Its background is the primary colour at
                    // 14% alpha, and the icon inside is 17 units in the same colour.
                    val iconClip = BackgroundModifiers.clip(SizeModifiers.size(Modifier, 32.0f), ColorSet.circleShape)
                    val accent = ColorPalette.primary
                    val iconBackground = Backgrounds.background(
                        iconClip,
                        ColorUtils.withAlpha(accent, 0.14f),
                        RectangleShape
                    )
                    val boxPolicy = Box.measurePolicy(Alignment.Center, false)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxModifier = UiNodes.materialize(composer, iconBackground)
                    // Opens the inner box node. Every node opened in this branch must be matched
                    // by one end(true) in reverse order.
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(UiNodes.Constructor) else composer.useNode()
                    ComposerSetters.set(composer, boxPolicy, setMeasurePolicy)
                    ComposerSetters.set(composer, boxLocals, setLocals)
                    ComposerSetters.set(composer, boxKeyHash, setKeyHash)
                    ComposerSetters.set(composer, boxModifier, setModifier)
                    IconOrText.icon(
                        vector,
                        null,
                        SizeModifiers.size(Modifier, 17.0f),
                        accent,
                        composer,
                        432,
                        0
                    )
                    // Closes the badge box, so the spacer and title that follow belong to the row.
                    composer.endNode()
                    AppContainer2.Spacer(composer, SizeModifiers.width(Modifier, 10.0f))
                    // The title style keeps the title typography but overrides the size to 19 sp.
                    val titleStyle = TextStyle.copy(
                        Typography.title,
                        0L,
                        TextUnits.sp(19),
                        null,
                        null,
                        0L,
                        0L,
                        null,
                        16777213
                    )
                    ActionButton.Text(
                        title,
                        null,
                        ColorPalette.onAccent,
                        0L,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // Closes the row. The spacer and trailing content that follow are emitted
                    // after the row, not inside it.
                    composer.endNode()
                    AppContainer2.Spacer(composer, SizeModifiers.height(Modifier, 14.0f))
                    trailingIcon.invoke(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val plugin = capturedB as PluginInfo
                val pluginState = capturedA as PluginState
                val content = capturedC as ComposableLambda3
                val composer = p1 as Composer
                PluginViewScreenKt.PluginViewScreen(
                    plugin,
                    pluginState,
                    content,
                    composer,
                    Composer.updateChangedFlags(1)
                )
                return Unit
            }
            6 -> {
                val modifier = capturedB as Modifier
                val searchQuery = capturedA as ReaderController
                // The captured types differ from the local names. A is cast to ReaderController
                // and C to ComposableLambda3.
                val onSearchChanged = capturedC as ComposableLambda3
                val composer = p1 as Composer
                LambdaHelper.ReaderPanel(
                    modifier,
                    searchQuery,
                    onSearchChanged,
                    composer,
                    Composer.updateChangedFlags(385)
                )
                return Unit
            }
            7 -> {
                val activity = capturedB as EbookReaderActivity
                val annotation = capturedA as ReaderAnnotation
                val onClose = capturedC as () -> Unit
                val composer = p1 as Composer
                activity.AnnotationNote(
                    annotation,
                    onClose,
                    composer,
                    Composer.updateChangedFlags(1)
                )
                return Unit
            }
            8 -> {
                val isStrokesMode = capturedB as Boolean?
                val options = capturedA as ModeOptions
                val callback = capturedC as Function1<*, *>
                val composer = p1 as Composer
                ModeToggleKt.ModeToggle(
                    isStrokesMode,
                    options,
                    callback,
                    composer,
                    Composer.updateChangedFlags(1)
                )
                return Unit
            }
            9 -> {
                val label = capturedB as String
                val composer = p1 as Composer
                val changed = p2 as Int
                // The label is coloured secondary when captured A equals captured C, using
                // equals(). Otherwise it uses onPrimary.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    ActionButton.Text(
                        label, null, when {
                            capturedA == capturedC -> ColorPalette.secondary
                            else -> ColorPalette.onAccent
                        }, 0L, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val scope = capturedB as CoroutineScope
                val scrollTarget = capturedA as ColumnLayoutType
                val animationTarget = capturedC as AnimationTarget
                // Each call launches a new coroutine in the scope. Earlier launches are not
                // cancelled here, so rapid calls can overlap.
                val value = p1 as Float
                scope.launch(
                    block = ScrollAnimationLambda(
                        value,
                        scrollTarget,
                        animationTarget,
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            11 -> {
                // consumedTotal holds the running amount already dispatched. Each call sends only
                // the part of value that has not been consumed yet.
                val consumedTotal = capturedB as Ref.FloatRef
                val dragState = capturedA as DragState
                val dragHandler = capturedC as DragHandler
                val value = p1 as Float
                // Example: consumedTotal is 30 and value is 50. Then 20 is converted to an offset
                // and dispatched.
                val offset = dragState.toOffset(
                    dragState.reverseIfNeeded(
                        value - consumedTotal.element
                    )
                )
                val handlerState = dragHandler.dragState
                // What the handler actually consumed is converted back through the same reversal.
                // Adding it to the total keeps the next delta relative to real progress.
                val consumed = dragState.reverseIfNeeded(
                    dragState.toFloat(handlerState.dispatchScroll(handlerState.scrollScope, offset, 1))
                )
                // If the handler consumes less than the delta, the remainder is offered again on
                // the next call.
                consumedTotal.element += consumed
                return Unit
            }
            12 -> {
                val onBack = capturedB as Function1<*, *>
                val excluded = capturedA as Function1<*, *>
                val onItemClick = capturedC as Function1<*, *>
                val composer = p1 as Composer
                AppContainer2.SearchResults(
                    onBack,
                    excluded,
                    onItemClick,
                    composer,
                    Composer.updateChangedFlags(1)
                )
                return Unit
            }
            13 -> {
                val extensionsState: State<*> = capturedA as MutableState<*>
                val installedState = capturedB as State<*>
                val pluginManager = capturedC as MangaDownloadManager
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The extensions map is re-sorted on every recomposition of this branch. Its
                    // values must all be ExtensionMetadata.
                    val sorted = (extensionsState.value as Map<*, *>).values
                        .sortedWith(LibraryOrder(22.toByte()) as Comparator<Any?>)
                    sorted.forEachIndexed { index, element ->
                        val extension = element as ExtensionMetadata
                        // An installed source with the same id that reports an update
                        val updateReady = (installedState.value as List<*>).any {
                            val source = it as SourceInfo
                            source.id == extension.id && source.hasUpdate
                        }
                        val rowModifier = Padding.paddingSymmetric(
                            SizeModifiers.fillMaxWidth(Modifier, 1.0f),
                            0.0f,
                            10.0f,
                            1
                        )
                        val density = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                        val density2 = composer.compositeKeyHashCode.hashCode()
                        val density3 = composer.currentCompositionLocalMap
                        val density4 = UiNodes.materialize(composer, rowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(UiNodes.Constructor) else composer.useNode()
                        val setMeasurePolicy = UiNodes.SetMeasurePolicy
                        ComposerSetters.set(composer, density, setMeasurePolicy)
                        val setLocals = UiNodes.SetResolvedCompositionLocals
                        ComposerSetters.set(composer, density3, setLocals)
                        val setKeyHash = UiNodes.SetCompositeKeyHash
                        ComposerSetters.set(
                            composer,
                            density2, setKeyHash
                        )
                        ComposerSetters.updater(composer)
                        val setModifier = UiNodes.SetModifier
                        ComposerSetters.set(composer, density4, setModifier)
                        // A weight of 1.0 with fill set to true lets the text column take the
                        // width left after the Remove button.
                        val weight = WeightedElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                        val density5 = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                        val density6 = composer.compositeKeyHashCode.hashCode()
                        val density7 = composer.currentCompositionLocalMap
                        val density8 = UiNodes.materialize(composer, weight)
                        composer.startReusableNode()
                        if (composer.inserting) composer.createNode(UiNodes.Constructor) else composer.useNode()
                        ComposerSetters.set(composer, density5, setMeasurePolicy)
                        ComposerSetters.set(composer, density7, setLocals)
                        ComposerSetters.set(composer, density6, setKeyHash)
                        ComposerSetters.set(composer, density8, setModifier)
                        val bodyStyle = Typography.body
                        ActionButton.Text(
                            extension.name, null, ColorPalette.onAccent, 0L, 0L, null, 0L, 0, false, 0, 0,
                            bodyStyle,
                            composer,
                            0,
                            0,
                            131066
                        )
                        ActionButton.Text(
                            MiscUtils.concatThreeStrings(
                                "Version ", extension.version, when {
                                    updateReady -> " · update ready"
                                    else -> ""
                                }
                            ),
                            null,
                            if (updateReady) {
                                AppColors.success
                            } else {
                                AppColors.onSurfaceVariant
                            },
                            0L, 0L, null, 0L, 0, false, 0, 0,
                            Typography.caption,
                            composer,
                            0,
                            0,
                            131066
                        )
                        composer.endNode()
                        val errorColor = ColorPalette.error
                        val removeClip = BackgroundModifiers.clip(Modifier, ColorSet.circleShape)
                        // The remove callback is rebuilt whenever the manager or the extension for
                        // this row changes. Otherwise it would keep acting on a stale extension.
                        val inputsChanged = composer.changed(pluginManager) or composer.changed(extension)
                        var onRemove = composer.rememberedValue()
                        if (inputsChanged || onRemove === Composer.Empty) {
                            onRemove = MangaDownloadCallback(
                                pluginManager,
                                extension,
                                8.toByte()
                            )
                            composer.updateRememberedValue(onRemove)
                        }
                        ActionButton.Text(
                            "Remove",
                            Padding.padding(
                                ClickableModifiers.clickable(
                                    removeClip, false, null, null,
                                    onRemove as () -> Unit, 15
                                ), 8.0f
                            ), errorColor,
                            0L, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 6, 0, 131064
                        )
                        composer.endNode()
                        // The divider is drawn between rows, not after the last one. Example: with
                        // 3 entries, the rows at index 0 and 1 get a divider and the row at index
                        // 2 does not. This compares against the map's size, which equals the
                        // number of sorted rows.
                        if (index < (extensionsState.value as Map<*, *>).size - 1) {
                            // The two branches use distinct group keys so the composer can tell
                            // them apart when a row switches between last and not last.
                            composer.startReplaceGroup(1173150911)
                            AppComponentsKt.divider(null, composer, 0, 1)
                        } else {
                            // The empty group keeps the group structure the same as in the divider
                            // branch. end(false) closes either one.
                            composer.startReplaceGroup(2007949485)
                        }
                        composer.endReplaceGroup()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            14 -> {
                val title = capturedB as String
                val author = capturedA as String?
                val content = capturedC as ComposableLambda3
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val density = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val density2 = composer.compositeKeyHashCode.hashCode()
                    val density3 = composer.currentCompositionLocalMap
                    val density4 = UiNodes.materialize(composer, Modifier)
                    composer.startReusableNode()
                    if (composer.inserting) composer.createNode(UiNodes.Constructor) else composer.useNode()
                    ComposerSetters.set(composer, density, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, density3, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(
                        composer,
                        density2, UiNodes.SetCompositeKeyHash
                    )
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, density4, UiNodes.SetModifier)
                    ActionButton.Text(
                        title, null, ColorPalette.onAccent,
                        0L, 0L, null, 0L, 0, false, 0, 0,
                        Typography.title,
                        composer,
                        0,
                        0,
                        131066
                    )
                    // The group keys differ by one between the null and non-null author cases.
                    // This lets the slot table distinguish the two shapes, and both are closed by
                    // the same end(false).
                    if (author == null) composer.startReplaceGroup(-249550290) else {
                        composer.startReplaceGroup(-249550289)
                        ActionButton.Text(
                            author, null, AppColors.onSurfaceVariant,
                            0L, 0L, null, 0L, 0, false, 0, 0,
                            Typography.caption,
                            composer,
                            0,
                            0,
                            131066
                        )
                    }
                    composer.endReplaceGroup()
                    // A 12-unit gap separates the header text from the content. The content is
                    // emitted inside the column.
                    AppContainer2.Spacer(composer, SizeModifiers.height(Modifier, 12.0f))
                    content.invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val segments = capturedB as List<*>
                val tabs = capturedA as ArrayList<*>
                val content = capturedC as Function2<*, *, *>
                val composer = p1 as Composer
                TabRowKt.SegmentedTabRow(
                    segments,
                    tabs,
                    content,
                    composer,
                    Composer.updateChangedFlags(385)
                )
                return Unit
            }
            else -> {
                val composition = capturedB as WrappedComposition
                val host = capturedA as ContentHost
                val content = capturedC as ComposableLambda3
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.shouldExecute(
                        changed and 1,
                        (changed and 3) != 2
                    )
                ) {
                    // The composition's target is read once and used both as the effect key and as
                    // the content input, so all three see the same value.
                    val original = composition.target
                    val composeCurrent = composer.changed(composition)
                    var firstEffect = composer.rememberedValue()
                    // Each effect is recreated when the composition instance changes. This keeps
                    // it from closing over a previous composition.
                    if (composeCurrent || firstEffect === Composer.Empty) {
                        firstEffect = WrappedCompositionContent(
                            composition,
                            null, 0.toByte()
                        )
                        composer.updateRememberedValue(firstEffect)
                    }
                    // The effect is keyed on the target, so it restarts when the target changes.
                    ComposeBlockHelper.launchedEffect(composer, original, firstEffect as Function2<*, *, *>)
                    // The second effect checks the composition again because each changed() call
                    // consumes its own slot.
                    val combine = composer.changed(composition)
                    var secondEffect = composer.rememberedValue()
                    if (combine || secondEffect === Composer.Empty) {
                        secondEffect = WrappedCompositionContent(
                            composition,
                            null,
                            1.toByte()
                        )
                        composer.updateRememberedValue(secondEffect)
                    }
                    ComposeBlockHelper.launchedEffect(
                        composer,
                        original,
                        secondEffect as Function2<*, *, *>
                    )
                    host.Content(original, content, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
