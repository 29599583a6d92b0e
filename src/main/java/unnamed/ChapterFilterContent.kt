/*
 * Emits the chapter panel into a composer: a column holding a full-width search field, then a row
 * with the chapter pill and its popup, the sort pill and, only with at least two groups, a group
 * pill with its own popup, then an animated selection bar. Popup open state lives in
 * chapterSelection and groupSelection, the search text in chapterQuery and the selection in
 * selectedSet, all caller-owned MutableState written by the remembered handlers. Every node opened
 * with startNode is closed by a matching composer.end in reverse order, which keeps the column,
 * row and boxes nested.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import android.content.Context

import kotlin.Unit

/**
 * Chapter panel controls: a chapter search field, then a row of Chapter, Sort and (with more
 * than one group) Groups pills, and a selection bar shown while chapters are selected.
 */
class ChapterFilterContent(
  val chapterQuery: MutableState<String>,
  val newestFirst: Boolean,
  val context: Context,
  val seriesId: String,
  val groups: List<String>,
  val selectedChapter: String,
  val chapterSelection: MutableState<Boolean>,
  val selectedGroup: String?,
  val groupSelection: MutableState<Boolean>,
  val selectedSet: MutableState<Set<String>>,
  val chapters: List<String>,
  val callbacks: MangaDownloadManager
) : Function3<Binding, Composer, Int, Unit> {

  /**
   * p2 is the composer that every node and remembered value goes through, and p3 carries flags
   * that decide whether the body reruns; p1 is not read.
   */
  override fun invoke(p1: Binding, p2: Composer, p3: Int) {
    val composer = p2
    // The body runs only when shouldExecute accepts these two values derived from p3. For p3 = 16,
    // p3 and 1 is 0, and p3 and 0x11 equals 16, so the second argument is false. When it declines,
    // skipToGroupEnd keeps what was emitted before.
    if (composer.shouldExecute(p3 and 1, (p3 and 0x11) != 16)) {
      val columnPolicy =
        ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(8.0f), Alignment.Start, composer, 6)
      val columnKeyHash = composer.compoundKeyHash.hashCode()
      val columnLocals = composer.currentLocals()
      val modifier = EmptyModifier.instance
      val columnModifier = UiNodes.materialize(composer, modifier)
      // Each node follows the same order: startNode, then create a node while inserting or reuse
      // the existing one, then set the measure policy, locals, key hash and modifier. This column
      // is closed by the last end(true), after the selection bar.
      composer.startNode()
      val factory = UiNodes.Constructor
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      val setMeasurePolicy = UiNodes.SetMeasurePolicy
      ComposerSetters.set(composer, columnPolicy, setMeasurePolicy)
      val setLocals = UiNodes.SetResolvedCompositionLocals
      ComposerSetters.set(composer, columnLocals, setLocals)
      val setKeyHash = UiNodes.SetCompositeKeyHash
      ComposerSetters.set(composer, columnKeyHash, setKeyHash)
      NodeUpdater.commit(composer)
      val setModifier = UiNodes.SetModifier
      ComposerSetters.set(composer, columnModifier, setModifier)

      val query = chapterQuery.value
      // The handler is rebuilt when chapterQuery is a different state object or nothing was
      // remembered yet. Otherwise the stored lambda is reused, and it writes each typed string
      // straight into chapterQuery.value.
      val queryChanged = composer.changed(chapterQuery)
      var onQueryChange = composer.rememberedValue()
      val empty = Composer.Empty
      if (queryChanged || onQueryChange === empty) {
        onQueryChange = { it: String -> chapterQuery.value = it }
        composer.updateRememberedValue(onQueryChange)
      }
      PillControls.searchBar(
        query,
        onQueryChange as (String) -> Unit,
        "Find chapter…",
        SizeModifiers.fillMaxWidth(modifier, 1.0f),
        null,
        44.0f,
        false,
        composer,
        200064,
        80
      )

      // This row is closed by the end(true) after the group branch, so the chapter box, the sort
      // pill and the group box all sit inside it.
      val rowPolicy =
        RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8.0f), LayoutDefaults.alignCenterVertically, composer, 6)
      val rowKeyHash = composer.compoundKeyHash.hashCode()
      val rowLocals = composer.currentLocals()
      val rowModifier = UiNodes.materialize(composer, modifier)
      composer.startNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      ComposerSetters.set(composer, rowPolicy, setMeasurePolicy)
      ComposerSetters.set(composer, rowLocals, setLocals)
      KeyHashes.apply(rowKeyHash, composer, setKeyHash, composer)
      ComposerSetters.set(composer, rowModifier, setModifier)

      val topStart = LayoutDefaults.alignTopStart
      val chapterBoxPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
      val chapterBoxKeyHash = composer.compoundKeyHash.hashCode()
      val chapterBoxLocals = composer.currentLocals()
      val chapterBoxModifier = UiNodes.materialize(composer, modifier)
      composer.startNode()
      if (composer.inserting) {
        composer.createNode(factory)
      } else {
        composer.useNode()
      }
      ComposerSetters.set(composer, chapterBoxPolicy, setMeasurePolicy)
      ComposerSetters.set(composer, chapterBoxLocals, setLocals)
      KeyHashes.apply(chapterBoxKeyHash, composer, setKeyHash, composer)
      ComposerSetters.set(composer, chapterBoxModifier, setModifier)

      // The handler is remembered without a change check, so it is created on the first pass and
      // reused after that. Each click flips chapterSelection; for example, false becomes true and
      // the popup below opens.
      var onChapterClick = composer.rememberedValue()
      if (onChapterClick === empty) {
        onChapterClick = { chapterSelection.value = !chapterSelection.value }
        composer.updateRememberedValue(onChapterClick)
      }
      // The flag is true only when a specific chapter is chosen, that is, when selectedChapter is
      // anything other than the literal All chapters.
      PillControls.menuItem(
        selectedChapter,
        null,
        selectedChapter != "All chapters",
        onChapterClick as () -> Unit,
        ChevronIcons.down(),
        composer,
        3072,
        2
      )
      val chapterMenuOpen = chapterSelection.value
      var onChapterDismiss = composer.rememberedValue()
      if (onChapterDismiss === empty) {
        // Dismissing always sets the state to false instead of toggling it, so the popup closes
        // whatever state it was in.
        onChapterDismiss = { chapterSelection.value = false }
        composer.updateRememberedValue(onChapterDismiss)
      }
      val menuColor = MenuColors.background
      MenuPopup.show(
        chapterMenuOpen,
        onChapterDismiss as () -> Unit,
        null,
        0L,
        null,
        null,
        null,
        menuColor,
        0.0f,
        ComposableLambdas.remember(
          -188293752,
          ComposableLambda2(context, seriesId, selectedChapter, chapterSelection, 6),
          composer
        ),
        composer,
        48,
        1916
      )
      // Closes the chapter box, so the sort pill that follows is its sibling within the row.
      composer.end(true)

      // The sort handler is rebuilt when the context instance, seriesId or newestFirst changes, so
      // it is always built from the current values.
      val sortChanged =
        composer.changedInstance(context) or composer.changed(seriesId) or composer.changedFlag(newestFirst)
      var onSortClick = composer.rememberedValue()
      if (sortChanged || onSortClick === empty) {
        onSortClick = ContextAction(context, seriesId, newestFirst, 3)
        composer.updateRememberedValue(onSortClick)
      }
      // The label follows the current order, and the third argument is always false for this pill.
      PillControls.menuItem(
        if (newestFirst) "Newest first" else "Oldest first",
        null,
        false,
        onSortClick as () -> Unit,
        SortIcons.swap(),
        composer,
        0,
        6
      )
      // Both branches open and close a replace group, each with its own key, so the surrounding
      // structure stays balanced when the group count crosses two. With zero or one group, the
      // else branch emits nothing.
      if (groups.size > 1) {
        composer.startReplaceGroup(-935606121)
        val groupBoxPolicy = BoxPolicies.boxMeasurePolicy(topStart, false)
        val groupBoxKeyHash = composer.compoundKeyHash.hashCode()
        val groupBoxLocals = composer.currentLocals()
        val groupBoxModifier = UiNodes.materialize(composer, modifier)
        composer.startNode()
        if (composer.inserting) {
          composer.createNode(factory)
        } else {
          composer.useNode()
        }
        ComposerSetters.set(composer, groupBoxPolicy, setMeasurePolicy)
        ComposerSetters.set(composer, groupBoxLocals, setLocals)
        KeyHashes.apply(groupBoxKeyHash, composer, setKeyHash, composer)
        ComposerSetters.set(composer, groupBoxModifier, setModifier)

        var onGroupClick = composer.rememberedValue()
        if (onGroupClick === empty) {
          onGroupClick = { groupSelection.value = !groupSelection.value }
          composer.updateRememberedValue(onGroupClick)
        }
        // A null selectedGroup shows All groups and passes false; any named group is shown and
        // passes true.
        PillControls.menuItem(
          selectedGroup ?: "All groups",
          null,
          selectedGroup != null,
          onGroupClick as () -> Unit,
          ChevronIcons.down(),
          composer,
          3072,
          2
        )
        val groupMenuOpen = groupSelection.value
        var onGroupDismiss = composer.rememberedValue()
        if (onGroupDismiss === empty) {
          onGroupDismiss = { groupSelection.value = false }
          composer.updateRememberedValue(onGroupDismiss)
        }
        MenuPopup.show(
          groupMenuOpen,
          onGroupDismiss as () -> Unit,
          null,
          0L,
          null,
          null,
          null,
          menuColor,
          0.0f,
          ComposableLambdas.remember(
            -802994547,
            ComposableLambda2(groups, context, seriesId, groupSelection, 7),
            composer
          ),
          composer,
          48,
          1916
        )
        // end(true) closes the group box node, and end(false) closes its replace group.
        composer.end(true)
        composer.end(false)
      } else {
        composer.startReplaceGroup(1061446447)
        composer.end(false)
      }
      // Closes the row.
      composer.end(true)

      // The bar is visible while selectedSet holds at least one entry and hides again once the set
      // is empty.
      VisibilityAnimator.show(
        selectedSet.value.isNotEmpty(),
        null,
        null,
        null,
        null,
        ComposableLambdas.remember(
          42100959,
          ContentLambda3(chapters, callbacks, seriesId, context, selectedSet),
          composer
        ),
        composer,
        1572870
      )
      // Closes the column opened at the start.
      composer.end(true)
    } else {
      composer.skipToGroupEnd()
    }
  }
}
