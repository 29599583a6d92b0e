/*
 * Serves as one composable body for two screens, chosen by kind. Each public constructor fixes
 * kind and stores its arguments in shared untyped fields, and invoke casts them back for its
 * branch. Both branches have the same shape: check the changed flags to run or skip the group,
 * remember callbacks over the passed MutableState holders, then emit a layout node and its
 * children. Branch 0 builds action buttons plus a dropdown whose content lambda gets the same
 * states, while branch 1 builds a transfer switch, a note and a row of two actions. The
 * remembered-value calls must run in the same order on every composition, because Compose matches
 * them to slots by position.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.MutableState as StateHolder
import unnamed.TagColors as ProgressItem

/**
 * Shared composable body: kind 0 renders the reader top bar actions,
 * kind 1 renders the migration dialog content.
 */
class MigrationContentLambda private constructor(
    @JvmField val kind: Byte,
    @JvmField val enabledState: StateHolder<Boolean>,
    @JvmField val reader: Any,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val userState: Any,
    @JvmField val source: Any,
    @JvmField val target: Any?,
    @JvmField val title: String,
    @JvmField val onConfirm: (Any?) -> Unit,
    @JvmField val migratingState: StateHolder<Boolean>,
    @JvmField val progressState: StateHolder<String?>,
    @JvmField val errorState: StateHolder<String?>,
    @JvmField val settings: Any,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Kind 0 constructor. Because the fields are typed Any, these argument types must match the
     * casts in branch 0 of invoke, and a mismatch fails only at composition time with a
     * ClassCastException.
     */
    constructor(
        reader: MangaReaderPrefs,
        userState: ProgressItem,
        onDismiss: () -> Unit,
        enabledState: StateHolder<Boolean>,
        migratingState: StateHolder<Boolean>,
        source: MangaSource,
        title: String,
        target: ReaderChapter?,
        settings: AppContainer,
        onConfirm: (Any?) -> Unit,
        progressState: StateHolder<String?>,
        errorState: StateHolder<String?>,
    ) : this(0, enabledState, reader, onDismiss, userState, source, target, title, onConfirm, migratingState, progressState, errorState, settings)

    /**
     * Kind 1 constructor: reader, userState, source, target and settings are reused for the
     * candidate, coroutine scope, repository, store and an extra state holder. Branch 1 casts them
     * back, the last one unchecked to a Boolean holder.
     */
    constructor(
        enabledState: StateHolder<Boolean>,
        reader: MigrationCandidate,
        onDismiss: () -> Unit,
        userState: CoroutineScope,
        source: MigrationRepository,
        target: LibraryStore,
        title: String,
        onConfirm: (Any?) -> Unit,
        migratingState: StateHolder<Boolean>,
        progressState: StateHolder<String?>,
        errorState: StateHolder<String?>,
        settings: StateHolder<*>,
    ) : this(1, enabledState, reader, onDismiss, userState, source, target, title, onConfirm, migratingState, progressState, errorState, settings)

    /**
     * Unchecked casts turn remembered Any values back into function types and the extra holder
     * into a Boolean holder.
     */
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Read once and shared by both branches: the factory creates the layout node when
        // inserting, and Empty is the sentinel that rememberedValue returns for a slot that is not
        // yet filled.
        val nodeFactory = UiNodes.NODE_FACTORY
        val empty = Composer.Empty
        // The primary constructor is private, so kind is only ever 0 or 1, and any value other
        // than 0 takes the migration branch.
        when (kind.toInt()) {
            0 -> {
                val readerConfig = reader as MangaReaderPrefs
                val style = userState as ProgressItem
                val mangaSource = source as MangaSource
                val chapterInfo = target as ReaderChapter?
                val container = settings as AppContainer
                // The scope is cast but never stored; nothing below uses it.
                p1 as RowContentScope
                val composer = p2 as Composer
                val flags = p3 as Int
                // Runs the body unless the flags report no parameter change. For example, flags =
                // 16 gives (16 and 0x11) == 16, so the group may be skipped, while flags = 0 or 17
                // forces execution.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    var icon = OutlinedIconCache.cropFree
                    // The vector is built only while the shared cache slot is null, then stored,
                    // so later compositions reuse the same ImageVector instead of rebuilding the
                    // path.
                    if (icon == null) {
                        val builder = ImageVectorBuilder("Outlined.CropFree", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val emptyPath = VectorPaths.EMPTY
                        val fill = SolidFill(Palette.BLACK)
                        // Each moveTo or helper call below starts a closed subpath near one corner
                        // of the 24-unit viewport.
                        val path = PathBuilder(1)
                        path.moveTo(3.0f, 5.0f)
                        path.verticalLineToRelative(4.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.lineTo(5.0f, 5.0f)
                        path.horizontalLineToRelative(4.0f)
                        path.lineTo(9.0f, 3.0f)
                        path.lineTo(5.0f, 3.0f)
                        path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.close()
                        path.moveTo(5.0f, 15.0f)
                        path.lineTo(3.0f, 15.0f)
                        path.verticalLineToRelative(4.0f)
                        path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                        path.horizontalLineToRelative(4.0f)
                        path.verticalLineToRelative(-2.0f)
                        path.lineTo(5.0f, 19.0f)
                        path.verticalLineToRelative(-4.0f)
                        path.close()
                        path.moveTo(19.0f, 19.0f)
                        path.horizontalLineToRelative(-4.0f)
                        path.verticalLineToRelative(2.0f)
                        path.horizontalLineToRelative(4.0f)
                        path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.verticalLineToRelative(-4.0f)
                        path.horizontalLineToRelative(-2.0f)
                        path.verticalLineToRelative(4.0f)
                        path.close()
                        PathHelpers.moveHorizontalVertical(path, 19.0f, 3.0f, -4.0f, 2.0f)
                        path.horizontalLineToRelative(4.0f)
                        path.verticalLineToRelative(4.0f)
                        path.horizontalLineToRelative(2.0f)
                        path.lineTo(21.0f, 5.0f)
                        path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.close()
                        // All subpaths go in as one node list with a single solid black fill.
                        ImageVectorBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        OutlinedIconCache.cropFree = icon
                    }
                    // The label shows the current fit mode, and the constructor's onDismiss is
                    // this button's click handler.
                    ReaderActions.actionButton(icon, "Fit: " + readerConfig.fitMode.label, style, onDismiss, false, false, composer, 0, 48)
                    val settingsIcon = SettingsIconProvider.icon()
                    // Remember pattern: reuse the stored callback, or create and store it when the
                    // slot still holds Empty.
                    var openSettings = composer.rememberedValue()
                    val settingsState = enabledState
                    if (openSettings === empty) {
                        // No changed() check guards this, so the callback built over enabledState
                        // is created once and kept for later compositions.
                        openSettings = MenuStateAction(settingsState, 26)
                        composer.updateRememberedValue(openSettings)
                    }
                    ReaderActions.actionButton(settingsIcon, "Reader settings", style, openSettings as () -> Unit, false, false, composer, 3120, 48)
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(LayoutConstants.boxAlignment, false)
                    // The key hash, the current composition locals and the materialized modifier
                    // are captured before the node is opened, then written into it below.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = UiNodes.materialize(composer, BaseModifier.INSTANCE)
                    // Opens the box node, which reuses an existing node on recomposition and
                    // creates one only when inserting; it must be balanced by the endNode call
                    // after the dropdown.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // Applies the measure policy, locals and key hash to the node before its
                    // children are composed.
                    ComposerSetters.set(composer, boxPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, modifier, UiNodes.SetModifier)
                    val moreIcon = MoreIconProvider.icon()
                    var openMenu = composer.rememberedValue()
                    val menuState = migratingState
                    if (openMenu === empty) {
                        openMenu = MenuStateAction(menuState, 27)
                        composer.updateRememberedValue(openMenu)
                    }
                    ReaderActions.actionButton(moreIcon, "More", style, openMenu as () -> Unit, false, false, composer, 3120, 48)
                    // Reading the holder's value during composition subscribes this scope, so a
                    // change to migratingState recomposes and reopens or closes the menu.
                    val expanded = menuState.value
                    var closeMenu = composer.rememberedValue()
                    if (closeMenu === empty) {
                        // The close callback is a separate remembered action over the same holder
                        // as the open one, so both act on one expanded flag.
                        closeMenu = MenuStateAction(menuState, 28)
                        composer.updateRememberedValue(closeMenu)
                    }
                    // The menu content is a remembered lambda that receives the source, title,
                    // chapter, container, confirm callback and all four state holders, so actions
                    // inside the menu can drive this screen's states.
                    DropdownMenus.dropdownMenu(
                        expanded, closeMenu as () -> Unit, null, 0L, null, null, null, ThemeValues.surfaceColor, 0.0f,
                        ComposableLambdas.rememberLambda(
                            1773167260,
                            MenuContentLambda(mangaSource, title, chapterInfo, container, onConfirm, readerConfig, progressState, menuState, settingsState, errorState),
                            composer,
                        ),
                        composer, 48, 1916,
                    )
                    // Closes the box opened above; the More button and the dropdown are its
                    // children.
                    composer.endNode()
                } else {
                    // Skipping keeps the previous output of this group unchanged.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Branch 1 casts the shared fields back to the migration types, and the extra
                // holder stays untyped until the migrate action is built.
                val candidate = reader as MigrationCandidate
                val scope = userState as CoroutineScope
                val repository = source as MigrationRepository
                val store = target as LibraryStore
                val extraState = settings as StateHolder<*>
                p1 as ColumnContentScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val transferState = enabledState
                    val transferEnabled = transferState.value
                    // Unlike the kind 0 actions, this setter is rebuilt whenever the transfer
                    // holder instance changes, so it never writes to a stale holder.
                    val transferChanged = composer.changed(transferState)
                    var onTransferChange = composer.rememberedValue()
                    if (transferChanged || onTransferChange === empty) {
                        onTransferChange = StateSetterLambda(transferState, 26)
                        composer.updateRememberedValue(onTransferChange)
                    }
                    val onToggle = onTransferChange as (Boolean) -> Unit
                    val base = BaseModifier.INSTANCE
                    val switchModifier = Padding.padding(base, 0.0f, 8.0f, 0.0f, 0.0f, 13)
                    // The suffix is added only when transfer is on and at least one chapter was
                    // read. Otherwise it is empty, and the subtitle is just the base sentence.
                    val carryOver = if (transferState.value && candidate.readChapterCount > 0) {
                        StringJoins.join(candidate.readChapterCount, " ", " read chapters carry over.")
                    } else {
                        ""
                    }
                    SettingsRows.settingRow(
                        3078, 32, composer, switchModifier, "Transfer matching progress",
                        "Turn off if chapter numbers differ." + carryOver, onToggle, transferEnabled, false,
                    )
                    val textStyle = TypographyStyles.smallText
                    val textColor = ThemeValues.secondaryTextColor
                    TextComposables.text(
                        "Your original stays saved. Both keep their progress.",
                        Padding.padding(base, 0.0f, 6.0f, 0.0f, 0.0f, 13), textColor, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 54, 0,
                        131064,
                    )
                    val rowModifier = Padding.padding(base, 0.0f, 16.0f, 0.0f, 0.0f, 13)
                    // The row places its two actions 8 dp apart, using the shared vertical
                    // alignment.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8.0f), LayoutConstants.verticalAlignment, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifier = UiNodes.materialize(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, rowPolicy, UiNodes.SetMeasurePolicy)
                    ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                    ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                    ComposerSetters.updater(composer)
                    ComposerSetters.set(composer, modifier, UiNodes.SetModifier)
                    // The Other sources chip reuses onDismiss as its click handler.
                    SettingsRows.filterChip("Other sources", onDismiss, null, null, false, false, composer, 6, 60)
                    val migrating = migratingState
                    val isMigrating = migrating.value
                    val failure = progressState
                    // Migrating takes priority: migratingState true gives "Migrating…", otherwise
                    // a progressState value of "failed" gives "Migrate anyway", and any other
                    // value, including null, gives "Migrate".
                    val label = if (isMigrating) "Migrating\u2026" else if (failure.value == "failed") "Migrate anyway" else "Migrate"
                    // Non-short-circuit or makes every changed and changedInstance call run, so
                    // each consumes its slot on every pass; with || the slot positions would
                    // shift.
                    val instancesChanged = composer.changedInstance(scope) or composer.changedInstance(repository) or composer.changedInstance(store)
                    val inputsChanged = instancesChanged or composer.changed(title) or composer.changed(transferState)
                    val anyChanged = inputsChanged or composer.changed(onConfirm)
                    var onMigrate = composer.rememberedValue()
                    if (anyChanged || onMigrate === empty) {
                        // The migrate action captures every holder and dependency it may update.
                        // It is rebuilt only when the scope, repository, store, title, transfer
                        // holder or confirm callback changes.
                        onMigrate = OnLoadedAction(failure, scope, migrating, repository, store, title, transferState, onConfirm, errorState, extraState as StateHolder<Boolean>)
                        composer.updateRememberedValue(onMigrate)
                    }
                    // The button is disabled while migratingState is true, which blocks a second
                    // start until the holder is cleared.
                    SettingsRows.settingsItem(label, onMigrate as () -> Unit, null, null, !migrating.value, null, composer, 0, 44)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
