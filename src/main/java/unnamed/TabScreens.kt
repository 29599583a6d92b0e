/*
 * Composable for the comics section. It builds a full-width column that holds a header and a
 * weighted box. The header contains the title row with a settings button and the tab bar with
 * badges. The box shows the screen of the selected tab. Library state is collected to compute the
 * badge counts. Each parameter's change bits are folded into dirty and shifted into the flag slots
 * of the children. The body is skipped when nothing changed, and a restart scope replays the call
 * with the same arguments.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import android.content.Context
import androidx.compose.ui.platform.WindowInfo
import unnamed.FlowStates as StateCollectors
import unnamed.MangaState as LibraryState
import unnamed.StringResources as AppTypography
import unnamed.ComposerSetters
import unnamed.ComposerSetters as Updater

object TabScreens {
    /**
     * tabLabels and tabKeys are parallel lists. The tab bar shows labels by index, and the branch
     * below picks a screen by key at that same index, so both lists must keep the same order.
     */
    val tabLabels = listOf("My Library", "Discover", "History", "Releases", "Downloads")
    val tabKeys   = listOf("library", "discover", "history", "releases", "downloads")

    // Header with title and settings button, the tab bar and the selected tab's screen
    // (onDiscoverQueryChange is what every tab hands a series id to: a library card, its sheet's "Series info",
    // a Discover result; it opens "manga/series/<id>". onOpenItem takes a chapter url and its series id.)
    fun TabScreen(
        selectedKey:  String,
        discoverQuery: String,
        onTabSelected: (String) -> Unit,
        onDiscoverQueryChange: (String) -> Unit,
        onOpenItem: (String, String) -> Unit,
        onOpenSettings: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        val setModifier = UiNodes.SetModifier
        val setCompositeKeyHash = UiNodes.SetCompositeKeyHash
        val setLocals = UiNodes.SetResolvedCompositionLocals
        val setMeasurePolicy = UiNodes.SetMeasurePolicy
        composer.startRestartGroup(-231987079)
        // Each parameter gets a three-bit slot starting at bit 1, with the high value meaning
        // changed and the low value meaning same. For example, only selectedKey changed gives 4 or
        // 16 or 128 or 1024 or 8192 or 65536.
        val dirty = changed or
            (if (composer.changed(selectedKey)) 4 else 2) or
            (if (composer.changed(discoverQuery)) 32 else 16) or
            (if (composer.changedInstance(onTabSelected)) 256 else 128) or
            (if (composer.changedInstance(onDiscoverQueryChange)) 2048 else 1024) or
            (if (composer.changedInstance(onOpenItem)) 16384 else 8192) or
            (if (composer.changedInstance(onOpenSettings)) 131072 else 65536)
        // 0x12493 is bit 0 plus the "same" bit of all six slots, which sum to 74898. The body runs
        // unless every parameter reported same and bit 0 is clear.
        if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            val libraryState = StateCollectors.collectAsState(
                AppUi.appContainer(composer.consume(AndroidLocals.localContext) as Context).series.mangaState,
                composer
            )
            val horizontalPadding = ScreenPadding.horizontalPadding(composer.consume(ScreenPadding.localWindowInfo) as WindowInfo)
            // indexOf returns -1 for an unknown key, and coerceAtLeast turns that into 0, the
            // library tab.
            val selected = tabKeys.indexOf(selectedKey).coerceAtLeast(0)
            val modifier = Modifier
            val fillWidth = SizeModifiers.fillMaxWidth(modifier, 1.0f)
            val startAlignment = Alignment.Start
            val topArrangement = Arrangement.Top

            val outerPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val outerHash = composer.compositeKeyHashCode.hashCode()
            val outerLocals = composer.currentCompositionLocalMap
            val outerModifier = UiNodes.materialize(composer, fillWidth)
            // Each layout node follows the same steps: reuse or create the node, then set measure
            // policy, locals, key hash and modifier. A matching endNode follows later.
            composer.startReusableNode()
            val nodeFactory = UiNodes.Constructor
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, outerPolicy, setMeasurePolicy)
            Updater.set(composer, outerLocals, setLocals)
            ComposerSetters.set(composer, outerHash, setCompositeKeyHash)
            Updater.set(composer, outerModifier, setModifier)

            // The horizontal padding comes from the window info, plus 18 on top.
            val headerModifier = Padding.padding(
                Padding.paddingSymmetric(modifier, horizontalPadding, 0.0f, 2),
                0.0f, 18.0f, 0.0f, 0.0f, 13
            )
            val headerPolicy = ColumnPolicies.columnMeasurePolicy(topArrangement, startAlignment, composer, 0)
            val headerHash = composer.compositeKeyHashCode.hashCode()
            val headerLocals = composer.currentCompositionLocalMap
            val headerMaterialized = UiNodes.materialize(composer, headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, headerPolicy, setMeasurePolicy)
            Updater.set(composer, headerLocals, setLocals)
            ComposerSetters.set(composer, headerHash, setCompositeKeyHash)
            Updater.set(composer, headerMaterialized, setModifier)

            val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
            val rowHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowModifier = UiNodes.materialize(composer, modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, rowPolicy, setMeasurePolicy)
            Updater.set(composer, rowLocals, setLocals)
            ComposerSetters.set(composer, rowHash, setCompositeKeyHash)
            Updater.set(composer, rowModifier, setModifier)
            val titleStyle = AppTypography.title
            val titleColor = ColorPalette.textPrimary
            TextComponents.text(
                "Comics & Manga", LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true), titleColor, 0L, 0L, null,
                0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131064
            )
            // Shifting by 9 moves onOpenSettings's slot (131072 and 65536) to 256 and 128, which
            // mask 0x380 places in actionButton's third argument slot.
            val shifted9 = dirty shr 9
            AppComponentsKt.actionButton(
                AppIcons.settings(), "Comics & Manga settings", onOpenSettings, null, 38.0f, false, AppColors.iconColor,
                false, composer, (shifted9 and 0x380) or 0x36030, 136
            )
            // Closes the title row; the endNode after the tab bar closes the header column.
            composer.endNode()

            val selectFlags = dirty and 0x380
            // 256 means the onTabSelected instance changed. Only then, or on first composition, is
            // the remembered IndexCallback rebuilt; otherwise the same callback is reused.
            val selectChanged = selectFlags == 256
            var onTabIndex = composer.rememberedValue()
            val empty = Composer.Empty
            if (selectChanged || onTabIndex === empty) {
                onTabIndex = IndexCallback(onTabSelected, 6.toByte())
                composer.updateRememberedValue(onTabIndex)
            }
            val onSelect = onTabIndex as (Int) -> Unit
            val tabBarModifier = Padding.padding(modifier, 0.0f, 6.0f, 0.0f, 0.0f, 13)
            // Badge counts for the Releases (3) and Downloads (4) tabs
            val releasesBadge = 3 to (libraryState.value as LibraryState).releases.size
            // Only downloads whose state name is DOWNLOADING or QUEUED are counted.
            val downloadBadge = (libraryState.value as LibraryState).downloads.count {
                it.state.name == "DOWNLOADING" || it.state.name == "QUEUED"
            }
            // Keys are tab indices, so tabs 0 to 2 get no badge.
            val tabBadges = mapOf(releasesBadge, 4 to downloadBadge)
            AppComponentsKt.tabBarWithBadges(tabLabels, selected, onSelect, tabBarModifier, tabBadges, composer, 3072, 0)
            composer.endNode()

            // Weight 1 lets the content box take the height left under the header.
            val contentModifier = LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
            val boxHash = composer.compositeKeyHashCode.hashCode()
            val boxLocals = composer.currentCompositionLocalMap
            val boxModifier = UiNodes.materialize(composer, contentModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, boxPolicy, setMeasurePolicy)
            Updater.set(composer, boxLocals, setLocals)
            ComposerSetters.set(composer, boxHash, setCompositeKeyHash)
            Updater.set(composer, boxModifier, setModifier)

            // "downloads" and any other key fall to the last branch.
            when (tabKeys[selected]) {
                "library"   -> {
                    // Each tab uses its own replace-group key, so switching tabs replaces that
                    // group's content in composition.
                    composer.startReplaceGroup(1026289070)
                    var navigate = composer.rememberedValue()
                    if (selectFlags == 256 || navigate === empty) {
                        navigate = NavigateCallback(onTabSelected, 16.toByte())
                        composer.updateRememberedValue(navigate)
                    }
                    LibraryScreens.categoryListScreen(
                        onDiscoverQueryChange, onOpenItem, navigate as () -> Unit, composer, shifted9 and 0x7e
                    )
                    composer.endReplaceGroup()
                }
                "discover"  -> {
                    composer.startReplaceGroup(1026291857)
                    AtomicFieldUpdater.searchScreen(
                        discoverQuery, onDiscoverQueryChange, null, composer,
                        ((dirty shr 3) and 0xe) or ((dirty shr 6) and 0x70)
                    )
                    composer.endReplaceGroup()
                }
                "history"   -> {
                    composer.startReplaceGroup(1026293787)
                    var navigate = composer.rememberedValue()
                    if (selectFlags == 256 || navigate === empty) {
                        navigate = NavigateCallback(onTabSelected, 17.toByte())
                        composer.updateRememberedValue(navigate)
                    }
                    val shifted6 = dirty shr 6
                    FeedScreens.feedScreen(
                        true, onDiscoverQueryChange, onOpenItem, navigate as () -> Unit, composer,
                        (shifted6 and 0x70) or 6 or (shifted6 and 0x380)
                    )
                    composer.endReplaceGroup()
                }
                "releases"  -> {
                    composer.startReplaceGroup(1026298044)
                    var navigate = composer.rememberedValue()
                    if (selectFlags == 256 || navigate === empty) {
                        navigate = NavigateCallback(onTabSelected, 18.toByte())
                        composer.updateRememberedValue(navigate)
                    }
                    val shifted6 = dirty shr 6
                    FeedScreens.feedScreen(
                        false, onDiscoverQueryChange, onOpenItem, navigate as () -> Unit, composer,
                        (shifted6 and 0x70) or 6 or (shifted6 and 0x380)
                    )
                    composer.endReplaceGroup()
                }
                else        -> {
                    composer.startReplaceGroup(1026302059)
                    // Masking with 0xe keeps onDiscoverQueryChange's flags, shifted into slot 1.
                    FeedScreens.downloadsScreen(onDiscoverQueryChange, composer, shifted9 and 0xe)
                    composer.endReplaceGroup()
                }
            }
            // Closes the content box; the next endNode closes the outer column.
            composer.endNode()
            composer.endNode()
        } else {
            // All inputs are unchanged, so the previous output of this group is kept as is.
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // On recomposition the restart scope calls TabScreen again with the same arguments and
            // the original changed flags.
            restartScope.updateScope(TabScreenRestarter(
                selectedKey, discoverQuery, onTabSelected, onDiscoverQueryChange, onOpenItem, onOpenSettings, changed
            ))
        }
    }
}
