package unnamed

import android.content.Context

object TabScreens {
    val tabLabels = listOf("My Library", "Discover", "History", "Releases", "Downloads")
    val tabKeys   = listOf("library", "discover", "history", "releases", "downloads")

    // Header with title and settings button, the tab bar and the selected tab's screen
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
        val setModifier = LayoutDefaults.setModifier
        val setCompositeKeyHash = LayoutDefaults.setCompositeKeyHash
        val setLocals = LayoutDefaults.setLocals
        val setMeasurePolicy = LayoutDefaults.setMeasurePolicy
        composer.startRestartGroup(-231987079)
        // Each parameter has its own 3-bit slot. The higher value marks it changed, the lower
        // marks it unchanged. Example: onOpenSettings changed sets 131072.
        val dirty = changed or
            (if (composer.changed(selectedKey)) 4 else 2) or
            (if (composer.changed(discoverQuery)) 32 else 16) or
            (if (composer.changedInstance(onTabSelected)) 256 else 128) or
            (if (composer.changedInstance(onDiscoverQueryChange)) 2048 else 1024) or
            (if (composer.changedInstance(onOpenItem)) 16384 else 8192) or
            (if (composer.changedInstance(onOpenSettings)) 131072 else 65536)
        // The mask 0x12493 keeps the low bit of each slot plus bit 0. If every parameter is known
        // unchanged (74898) and bit 0 is clear, the body is skipped.
        if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
            val libraryState = StateCollectors.collectAsState(
                AppGraph.get(composer.consume(AndroidLocals.localContext) as Context).repository.state,
                composer
            )
            val horizontalPadding = ScreenPadding.horizontalPadding(composer.consume(ScreenPadding.localWindowInfo) as WindowInfo)
            // A key not in tabKeys falls back to index 0, the library tab. The when below then
            // always gets a valid index.
            val selected = tabKeys.indexOf(selectedKey).coerceAtLeast(0)
            val modifier = BaseModifier.empty
            val fillWidth = SizeModifiers.fillWidth(modifier, 1.0f)
            val startAlignment = LayoutDefaults.start
            val topArrangement = Arrangements.top

            val outerPolicy = ColumnPolicies.measurePolicy(topArrangement, startAlignment, composer, 0)
            val outerHash = composer.compoundKeyHash.hashCode()
            val outerLocals = composer.currentLocalsMap()
            val outerModifier = AtomicFieldUpdater.materializeModifier(composer, fillWidth)
            // This opens the outer full-width column. It is closed by the second end(true) at the
            // bottom.
            composer.startReusableNode()
            val nodeFactory = LayoutNodes.factory
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, outerPolicy, setMeasurePolicy)
            Updater.set(composer, outerLocals, setLocals)
            HashUtil.applyStateUpdate(outerHash, composer, setCompositeKeyHash, composer)
            Updater.set(composer, outerModifier, setModifier)

            // The header is padded horizontally by the window-dependent amount plus 18 on top.
            val headerModifier = PaddingModifiers.padding(
                PaddingModifiers.paddingSymmetric(modifier, horizontalPadding, 0.0f, 2),
                0.0f, 18.0f, 0.0f, 0.0f, 13
            )
            val headerPolicy = ColumnPolicies.measurePolicy(topArrangement, startAlignment, composer, 0)
            val headerHash = composer.compoundKeyHash.hashCode()
            val headerLocals = composer.currentLocalsMap()
            val headerMaterialized = AtomicFieldUpdater.materializeModifier(composer, headerModifier)
            // This opens the header column holding the title row and tab bar. It is closed after
            // the tab bar.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, headerPolicy, setMeasurePolicy)
            Updater.set(composer, headerLocals, setLocals)
            HashUtil.applyStateUpdate(headerHash, composer, setCompositeKeyHash, composer)
            Updater.set(composer, headerMaterialized, setModifier)

            val rowPolicy = RowPolicies.measurePolicy(Arrangements.start, LayoutDefaults.centerVertically, composer, 48)
            val rowHash = composer.compoundKeyHash.hashCode()
            val rowLocals = composer.currentLocalsMap()
            val rowModifier = AtomicFieldUpdater.materializeModifier(composer, modifier)
            // This opens the title row. It is closed after the settings button.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, rowPolicy, setMeasurePolicy)
            Updater.set(composer, rowLocals, setLocals)
            HashUtil.applyStateUpdate(rowHash, composer, setCompositeKeyHash, composer)
            Updater.set(composer, rowModifier, setModifier)
            val titleStyle = AppTypography.title
            val titleColor = AppColors.textPrimary
            TextComponents.text(
                "Comics & Manga", WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true), titleColor, 0L, 0L, null,
                0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131064
            )
            // Shifting by 9 moves onOpenSettings's slot from bits 15-17 into bits 6-8 (mask
            // 0x380). Example: 131072 shr 9 = 256.
            val shifted9 = dirty shr 9
            Widgets.iconButton(
                AppIcons.settings(), "Comics & Manga settings", onOpenSettings, null, 38.0f, false, AppColors.iconColor,
                false, composer, (shifted9 and 0x380) or 0x36030, 136
            )
            composer.end(true)

            // onTabSelected's slot. The value 256 means it changed, so every remembered callback
            // built from it must be recreated.
            val selectFlags = dirty and 0x380
            val selectChanged = selectFlags == 256
            var onTabIndex = composer.rememberedValue()
            val empty = RememberDefaults.empty
            if (selectChanged || onTabIndex === empty) {
                onTabIndex = IndexCallback(onTabSelected, 6.toByte())
                composer.updateRememberedValue(onTabIndex)
            }
            val onSelect = onTabIndex as (Int) -> Unit
            val tabBarModifier = PaddingModifiers.padding(modifier, 0.0f, 6.0f, 0.0f, 0.0f, 13)
            // Badge counts for the Releases (3) and Downloads (4) tabs
            val releasesBadge = 3 to (libraryState.value as LibraryState).releases.size
            // Only downloads whose status name is DOWNLOADING or QUEUED are counted. Finished or
            // failed ones add no badge.
            val downloadBadge = (libraryState.value as LibraryState).downloads.count {
                it.status.name == "DOWNLOADING" || it.status.name == "QUEUED"
            }
            // Badge keys are tab indices into tabLabels: 3 is Releases, 4 is Downloads.
            val tabBadges = mapOf(releasesBadge, 4 to downloadBadge)
            Widgets.tabBarWithBadges(tabLabels, selected, onSelect, tabBarModifier, tabBadges, composer, 3072, 0)
            composer.end(true)

            val contentModifier = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val boxPolicy = BoxPolicies.measurePolicy(LayoutDefaults.topStart, false)
            val boxHash = composer.compoundKeyHash.hashCode()
            val boxLocals = composer.currentLocalsMap()
            val boxModifier = AtomicFieldUpdater.materializeModifier(composer, contentModifier)
            // This opens the weighted box holding the selected screen. It is closed by the first
            // end(true) after the when.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, boxPolicy, setMeasurePolicy)
            Updater.set(composer, boxLocals, setLocals)
            HashUtil.applyStateUpdate(boxHash, composer, setCompositeKeyHash, composer)
            Updater.set(composer, boxModifier, setModifier)

            // Each branch uses its own replace group so switching tabs replaces the subtree
            // instead of reusing state across screens. The else branch covers "downloads".
            when (tabKeys[selected]) {
                "library"   -> {
                    composer.startReplaceGroup(1026289070)
                    var navigate = composer.rememberedValue()
                    if (selectFlags == 256 || navigate === empty) {
                        // Each tab uses a distinct tag byte, so the remembered callbacks stay
                        // different per screen.
                        navigate = NavigateCallback(onTabSelected, 16.toByte())
                        composer.updateRememberedValue(navigate)
                    }
                    LibraryScreens.categoryListScreen(
                        onDiscoverQueryChange, onOpenItem, navigate as () -> Unit, composer, shifted9 and 0x7e
                    )
                    composer.end(false)
                }
                "discover"  -> {
                    composer.startReplaceGroup(1026291857)
                    AtomicFieldUpdater.searchScreen(
                        discoverQuery, onDiscoverQueryChange, null, composer,
                        ((dirty shr 3) and 0xe) or ((dirty shr 6) and 0x70)
                    )
                    composer.end(false)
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
                    composer.end(false)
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
                    composer.end(false)
                }
                else        -> {
                    composer.startReplaceGroup(1026302059)
                    FeedScreens.downloadsScreen(onDiscoverQueryChange, composer, shifted9 and 0xe)
                    composer.end(false)
                }
            }
            composer.end(true)
            composer.end(true)
        } else {
            // Nothing changed, so the previous output is kept as it is.
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The restart block recomposes this function with the same arguments when its state is
            // invalidated.
            restartScope.updateBlock = TabScreenRestarter(
                selectedKey, discoverQuery, onTabSelected, onDiscoverQueryChange, onOpenItem, onOpenSettings, changed
            )
        }
    }
}
