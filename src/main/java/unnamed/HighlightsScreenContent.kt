package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.MutableState

// Variant 0 renders the tag chips; any other variant renders the notebook header,
// the search field and the highlight/note/bookmark filter row.
class HighlightsScreenContent(
  val tagsState: MutableState<Any?>,
  val selectedTag: MutableState<Any?>,
  val selectedTagState: MutableState<Any?>,
  val variant: Byte
) : Function3<Any?, Any?, Any?, Any?> {

  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    val empty = Composer.Empty
    return when (variant) {
      0.toByte() -> {
        p1 as ChipRowScope
        val composer = p2 as Composer
        val flags = p3 as Int
        // The body runs unless bits 0x11 of flags equal 16, in which case the composer may skip
        // this group.
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          val state = tagsState.value as NotebookUiState
          // The null entry always comes first, then each format once, so formats [a, b, a] give
          // chips [null, a, b].
          val tags = listOf<String?>(null) + state.entries.map { it.details.format }.distinct()

          for (tag in tags) {
            val label = LambdaFactory.rememberLambda(-340297041, TagFilterLabel(tag, selectedTag, 0.toByte()), composer)
            // Reuse the remembered click handler unless its inputs changed.
            val changed = composer.changed(selectedTag) or composer.changed(tag)
            var onClick = composer.rememberedValue()
            // The empty sentinel means nothing is cached yet, so the first composition always
            // builds the handler.
            if (changed || onClick === empty) {
              onClick = ResetTextLambda(tag, selectedTag, selectedTagState, 0.toByte())
              composer.updateRememberedValue(onClick)
            }
            ChipComponents.chip(label, onClick as Function0<*>, null, null, false, null, null, composer, 6, 508)
          }
        } else {
          // Skipping keeps the previously emitted chips unchanged.
          composer.skipToGroupEnd()
        }
        Unit
      }
      else -> {
        p1 as HeaderScope
        val composer = p2 as Composer
        val flags = p3 as Int
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
          val base = ModifierRoot.empty
          val columnModifier = LayoutKit.paddingDefault(base, 0.0f, 18.0f, 0.0f, 0.0f, 13)
          val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
          val columnHash = composer.compositeKeyHashCode.hashCode()
          val columnLocals = composer.currentCompositionLocalMap
          val columnNodeModifier = UiNodes.materialize(composer, columnModifier)
          composer.startNode()
          val inserting = composer.inserting
          val nodeFactory = NodeConstructors.layoutNode
          // The first composition creates a layout node, and later passes reuse it and only update
          // its properties.
          if (inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          val setMeasurePolicy = UiNodes.SetMeasurePolicy
          ComposerSetters.set(composer, columnPolicy, setMeasurePolicy)
          val setLocals = UiNodes.SetResolvedCompositionLocals
          ComposerSetters.set(composer, columnLocals, setLocals)
          val setKeyHash = UiNodes.SetCompositeKeyHash
          ComposerSetters.set(composer, columnHash, setKeyHash)
          ComposerSetters.updater(composer)
          val setModifier = UiNodes.SetModifier
          ComposerSetters.set(composer, columnNodeModifier, setModifier)

          val rowAlignment = Alignment.CenterVertically
          val headerPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer, 48)
          val headerHash = composer.compositeKeyHashCode.hashCode()
          val headerLocals = composer.currentCompositionLocalMap
          val headerModifier = UiNodes.materialize(composer, base)
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          ComposerSetters.set(composer, headerPolicy, setMeasurePolicy)
          ComposerSetters.set(composer, headerLocals, setLocals)
          ComposerSetters.set(composer, headerHash, setKeyHash)
          ComposerSetters.set(composer, headerModifier, setModifier)
          val headerIcon = IconSet.noteIcon()
          val accentColor = ColorPalette.primaryText
          val iconModifier = Sizing.size(base, 22.0f)
          IconView.icon(headerIcon, null, iconModifier, accentColor, composer, 432, 0)
          UiHelpersKt.Spacer(composer, Sizing.width(base, 10.0f))
          ActionButton.Text("Notebook", null, accentColor, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.title, composer, 6, 0, 131066)
          // This closes the header row node. The outer column stays open for the text, search
          // field and filter row.
          composer.endNode()

          val bodyStyle = StringResources.body
          val bodyColor = ColorPalette.secondaryText
          ActionButton.Text(
            "All your highlights, notes and bookmarks across your library in one place.",
            LayoutKit.paddingDefault(base, 0.0f, 6.0f, 0.0f, 14.0f, 5), bodyColor, 0L, 0L, null, 0L, 0, false, 0, 0,
            bodyStyle, composer, 54, 0, 131064
          )
          val query = tagsState.value as String?
          val queryChanged = composer.changed(tagsState)
          var onQueryChange = composer.rememberedValue()
          // The handler is rebuilt only when the tagsState object itself changes, not when its
          // value changes.
          if (queryChanged || onQueryChange === empty) {
            onQueryChange = SetValueAction(tagsState, 29.toByte())
            composer.updateRememberedValue(onQueryChange)
          }
          NotebookWidgets.searchField(
            query, onQueryChange as Function1<*, *>, "Search annotations\u2026", Sizing.fillWidth(base, 1.0f), null,
            0.0f, false, composer, 3456, 112
          )

          val filterRowModifier = LayoutKit.paddingSymmetricDefault(base, 0.0f, 12.0f, 1)
          val filterRowPolicy = RowPolicies.measurePolicy(
            Arrangements.spacedBy(8.0f), LayoutNodes.chipRowAlignment, composer, 6
          )
          val filterRowHash = composer.compositeKeyHashCode.hashCode()
          val filterRowLocals = composer.currentCompositionLocalMap
          val filterRowNodeModifier = UiNodes.materialize(composer, filterRowModifier)
          composer.startNode()
          if (composer.inserting) {
            composer.createNode(nodeFactory)
          } else {
            composer.useNode()
          }
          ComposerSetters.set(composer, filterRowPolicy, setMeasurePolicy)
          ComposerSetters.set(composer, filterRowLocals, setLocals)
          ComposerSetters.set(composer, filterRowHash, setKeyHash)
          ComposerSetters.set(composer, filterRowNodeModifier, setModifier)
          // The filter buttons get their own replaceable group, which endGroup(false) closes after
          // the loop.
          composer.startReplaceGroup(887372530)
          for (filter in listOf("Highlights", "Notes", "Bookmarks")) {
            // Highlights counts every annotation that is not a bookmark, so a note is counted
            // under both Highlights and Notes.
            val count = (selectedTagState.value as NotebookUiState).annotations.count { item ->
              when (filter) {
                "Notes" -> item.type == BookmarkType.NOTE
                "Bookmarks" -> item.type == BookmarkType.BOOKMARK
                else -> item.type != BookmarkType.BOOKMARK
              }
            }
            // A filter of Notes with 3 matches gives the label "Notes · 3".
            val label = "$filter \u00b7 $count"
            // The button is selected only when selectedTag holds exactly this filter name.
            val isSelected = (selectedTag.value as String?) == filter
            val selectChanged = composer.changed(selectedTag) or composer.changed(filter)
            var onSelect = composer.rememberedValue()
            if (selectChanged || onSelect === empty) {
              onSelect = ValueSelectAction(filter, selectedTag, 20.toByte())
              composer.updateRememberedValue(onSelect)
            }
            NotebookWidgets.filterButton(
              label, null, isSelected, onSelect as Function0<*>,
              when (filter) {
                "Bookmarks" -> LayoutKit.bookmarkIcon()
                "Notes" -> IconSet.noteIcon()
                else -> HighlightIcons.highlightIcon()
              },
              composer, 0, 2
            )
          }
          // Closes, in order, the filter group, the filter row node and the outer column node.
          composer.endReplaceGroup()
          composer.endNode()
          composer.endNode()
        } else {
          composer.skipToGroupEnd()
        }
        Unit
      }
    }
  }
}
