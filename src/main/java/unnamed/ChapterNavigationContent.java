/*
 * Draws the reader's bottom navigation row inside one box layout node: chapter buttons, page-step
 * buttons, a page slider and a "page of count" caption. Reading direction decides which side holds
 * the next controls and which holds the previous ones. The slider keeps its own remembered
 * position, which is reset from the shared page index whenever that index changes. Dragging moves
 * only that position; releasing the slider runs a jump action that gets the pager prefs, the index
 * and several shared state cells. Every click and slider lambda is remembered, so recomposition
 * rebuilds it only when the values it depends on change.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatingPointRange;
import kotlin.ranges.RangesKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Holds the inputs the row needs, so the composer can call invoke again on each recomposition with
 * the same captured state and callbacks.
 */
public final class ChapterNavigationContent implements Function2 {
    public final TagColors navigation;
    public final Function0 onNextChapter;
    public final ReaderChapter nextChapter;
    public final CoroutineScope coroutineScope;
    public final MutableSharedFlow pageEvents;
    public final Function0 onPreviousChapter;
    public final ReaderChapter previousChapter;
    public final MangaReaderPrefs pagerState;

    /**
     * Flips the row: true puts next-chapter controls on the leading side and previous-chapter
     * controls on the trailing side.
     */
    public final boolean isRightToLeft;
    public final IntCell pageIndex;
    public final MutableState pageSliderState;
    public final IntCell sliderValue;
    public final IntCell sliderMax;
    public final MutableState nextEnabledState;
    public final IntCell previousEnabledState;
    public final MutableState pageLabelState;
    /**
     * Used for the slider's upper bound and for the caption. A value of zero or one still gives a
     * range of 0..1 and a caption "of 1".
     */
    public final int pageCount;

    public ChapterNavigationContent(boolean isRightToLeft, IntCell pageIndex, TagColors navigation, Function0 onNextChapter, ReaderChapter nextChapter, CoroutineScope coroutineScope, MutableSharedFlow pageEvents, Function0 onPreviousChapter, ReaderChapter previousChapter, int pageCount, MangaReaderPrefs pagerState, MutableState pageSliderState, IntCell sliderValue, IntCell sliderMax, MutableState nextEnabledState, IntCell previousEnabledState, MutableState pageLabelState) {
        this.isRightToLeft = isRightToLeft;
        this.pageIndex = pageIndex;
        this.navigation = navigation;
        this.onNextChapter = onNextChapter;
        this.nextChapter = nextChapter;
        this.coroutineScope = coroutineScope;
        this.pageEvents = pageEvents;
        this.onPreviousChapter = onPreviousChapter;
        this.previousChapter = previousChapter;
        this.pageCount = pageCount;
        this.pagerState = pagerState;
        this.pageSliderState = pageSliderState;
        this.sliderValue = sliderValue;
        this.sliderMax = sliderMax;
        this.nextEnabledState = nextEnabledState;
        this.previousEnabledState = previousEnabledState;
        this.pageLabelState = pageLabelState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // The second argument is false only when the low two bits of changed equal 2, which marks
        // the parameters as unchanged and lets the composer skip the body; when it skips, the else
        // branch jumps to the end of the group.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            IntCell pageIndex = this.pageIndex;
            // The remembered slider position is recreated whenever the page index changes, so page
            // turns made elsewhere move the thumb. For example, index 4 gives a new Dimension
            // holding 4.0.
            boolean indexChanged = composer.changed(pageIndex.get());
            Object remembered = composer.rememberedValue();
            Object empty = Composer.Empty;
            if (indexChanged || remembered == empty) {
                float initialPosition = pageIndex.get();
                remembered = new Dimension(initialPosition);
                composer.updateRememberedValue(remembered);
            }

            Dimension sliderPosition = (Dimension)remembered;
            boolean rightToLeft = this.isRightToLeft;
            ImageVector nextChapterIcon;
            // The next and previous icons are chosen from the same two sources in opposite ways,
            // so the arrows swap sides when the direction flips.
            if (rightToLeft) {
                nextChapterIcon = UiHelpersKt.getKeyboardDoubleArrowLeftIcon();
            } else {
                nextChapterIcon = ComposeUtils.emptyModifier();
            }

            ImageVector previousChapterIcon;
            if (rightToLeft) {
                previousChapterIcon = ComposeUtils.emptyModifier();
            } else {
                previousChapterIcon = UiHelpersKt.getKeyboardDoubleArrowLeftIcon();
            }

            Alignment alignment = Alignment.Companion.getCenter();
            // A box measure policy with start arrangement and center alignment lays out the
            // children emitted between startNode and endNode.
            MeasurePolicy measurePolicy = BoxLayout.rememberBoxMeasurePolicy(Arrangement.INSTANCE.getStart(), alignment, composer, 48);
            int keyHash = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, DefaultSpacing.modifier);
            ComposeUiNode.Companion nodes = ComposeUiNode.Companion;
            nodes.getClass();
            composer.startNode();
            // While inserting, a new layout node is created; on recomposition the existing node is
            // reused instead.
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.Companion.getConstructor());
            } else {
                composer.useNode();
            }

            // These setters push the measure policy, composition locals, key hash and modifier
            // onto the node, and each is applied only when its value differs from the one stored.
            ComposerSetters.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, rowModifier, ComposeUiNode.Companion.getSetModifier());
            TagColors navigation = this.navigation;
            // Each branch opens a group with its own key. This keeps the slots and remembered
            // lambdas of the two layouts apart when the reading direction changes.
            if (rightToLeft) {
                composer.startReplaceableGroup(214033314);
                // A chapter button is enabled only when that chapter is not null.
                ReaderControls.ActionButton(nextChapterIcon, "Next chapter", navigation, this.onNextChapter, false, this.nextChapter != null, composer, 48, 16);
                ImageVector pageIcon = ReaderState2.pageIcon();
                // The non-short-circuit | makes both changedInstance calls run every time. Each
                // call records its value in the composer, and skipping the second one would
                // misalign the stored slots.
                boolean scopeChanged = composer.changedInstance(this.coroutineScope) | composer.changedInstance(this.pageEvents);
                Object onPageClick = composer.rememberedValue();
                if (scopeChanged || onPageClick == empty) {
                    onPageClick = new PageNavigationLambda(this.coroutineScope, this.pageEvents, (byte)0);
                    composer.updateRememberedValue(onPageClick);
                }

                ReaderControls.ActionButton(pageIcon, "Next page", navigation, (Function0)onPageClick, false, false, composer, 48, 48);
            } else {
                composer.startReplaceableGroup(214254902);
                ReaderControls.ActionButton(previousChapterIcon, "Previous chapter", navigation, this.onPreviousChapter, false, this.previousChapter != null, composer, 48, 16);
                ImageVector pageIcon = ReaderState2.pageIcon();
                boolean scopeChanged = composer.changedInstance(this.coroutineScope) | composer.changedInstance(this.pageEvents);
                Object onPageClick = composer.rememberedValue();
                if (scopeChanged || onPageClick == empty) {
                    onPageClick = new PageNavigationLambda(this.coroutineScope, this.pageEvents, (byte)1);
                    composer.updateRememberedValue(onPageClick);
                }

                ReaderControls.ActionButton(pageIcon, "Previous page", navigation, (Function0)onPageClick, false, false, composer, 48, 48);
            }

            // Closes whichever leading group the branch above opened.
            composer.endReplaceGroup();
            float position = sliderPosition.getValue();
            int pageCount = this.pageCount;
            // The upper bound is pageCount - 1, raised to at least 1: 10 pages give 0..9, while 1
            // page or 0 pages give 0..1, so the range never collapses to a single point.
            ClosedFloatingPointRange<Float> range = RangesKt.rangeTo(0.0F, RangesKt.coerceAtLeast(pageCount - 1, 1));
            boolean positionChanged = composer.changed(sliderPosition);
            Object onValueChange = composer.rememberedValue();
            // The change handler is keyed only on the position holder, so it is rebuilt only when
            // the index change above recreated that holder.
            if (positionChanged || onValueChange == empty) {
                onValueChange = new SliderValueLambda(sliderPosition, (byte)0);
                composer.updateRememberedValue(onValueChange);
            }

            Function1 onSliderChange = (Function1)onValueChange;
            MangaReaderPrefs pagerState = this.pagerState;
            // The settle action is rebuilt when the pager prefs instance or the position holder
            // changes. It is the only place the slider's value reaches the pager and the shared
            // cells.
            boolean settleChanged = composer.changedInstance(pagerState) | composer.changed(sliderPosition);
            Object onValueChangeFinished = composer.rememberedValue();
            if (settleChanged || onValueChangeFinished == empty) {
                Function0 launchAction = new PageSliderJump(sliderPosition, pagerState, pageIndex, this.pageSliderState, this.sliderValue, this.sliderMax, this.nextEnabledState, this.previousEnabledState);
                composer.updateRememberedValue(launchAction);
                onValueChangeFinished = launchAction;
            }

            // coerceAtMost(1.0F, Float.MAX_VALUE) always yields 1.0, which is the weight given to
            // the slider's element.
            ReaderControls.RangeSlider(position, range, navigation, onSliderChange, (Function0)onValueChangeFinished, new WeightedElement(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), rightToLeft, composer, 0, 64);
            // The index is zero-based, so it gets one added for display: index 0 with 12 pages
            // reads "1 of 12", and with 0 pages it reads "1 of 1".
            String pageLabel = pageIndex.get() + 1 + " of " + RangesKt.coerceAtLeast(pageCount, 1);
            // The label callback is remembered with no keys, so it keeps the pageLabelState
            // captured by the first composition.
            Object onLabelClick = composer.rememberedValue();
            if (onLabelClick == empty) {
                onLabelClick = new PageLabelCallback(this.pageLabelState, (byte)24);
                composer.updateRememberedValue(onLabelClick);
            }

            ReaderControls.CaptionText(pageLabel, navigation, (Function0)onLabelClick, composer, 384, 0);
            // The trailing side mirrors the leading side: the page-step button comes first, then
            // the chapter button for the opposite direction.
            if (rightToLeft) {
                composer.startReplaceableGroup(214741013);
                ImageVector pageIcon = PageIcons.trailingIcon();
                boolean scopeChanged = composer.changedInstance(this.coroutineScope) | composer.changedInstance(this.pageEvents);
                Object onPageClick = composer.rememberedValue();
                if (scopeChanged || onPageClick == empty) {
                    onPageClick = new PageNavigationLambda(this.coroutineScope, this.pageEvents, (byte)2);
                    composer.updateRememberedValue(onPageClick);
                }

                ReaderControls.ActionButton(pageIcon, "Previous page", navigation, (Function0)onPageClick, false, false, composer, 48, 48);
                ReaderControls.ActionButton(previousChapterIcon, "Previous chapter", navigation, this.onPreviousChapter, false, this.previousChapter != null, composer, 48, 16);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceableGroup(214974753);
                ImageVector pageIcon = PageIcons.trailingIcon();
                boolean scopeChanged = composer.changedInstance(this.coroutineScope) | composer.changedInstance(this.pageEvents);
                Object onPageClick = composer.rememberedValue();
                if (scopeChanged || onPageClick == empty) {
                    onPageClick = new PageNavigationLambda(this.coroutineScope, this.pageEvents, (byte)3);
                    composer.updateRememberedValue(onPageClick);
                }

                ReaderControls.ActionButton(pageIcon, "Next page", navigation, (Function0)onPageClick, false, false, composer, 48, 48);
                ReaderControls.ActionButton(nextChapterIcon, "Next chapter", navigation, this.onNextChapter, false, this.nextChapter != null, composer, 48, 16);
                composer.endReplaceGroup();
            }

            // Closes the node opened by startNode; everything emitted since then becomes a child
            // of the box.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
