/*
 * Composes a download summary panel: a row with an icon and a text column showing the on-device
 * size of downloaded chapters and a help line, then, only when the download list is non-empty, a
 * row of action chips. Which chips appear depends on scanning the current MangaState downloads for
 * failed, finished and unfinished entries. Each chip calls back into the shared
 * MangaDownloadManager through a remembered action object. Node and group calls must stay balanced
 * in the order shown so the composer's slots line up between recompositions.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import android.content.Context;
import android.text.format.Formatter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * Acts as the composable body: it is invoked with a Composer and an int of change flags, and
 * returns Unit in every path.
 */
public final class DownloadStatusContent implements Function2 {
    public final Context context;

    /**
     * Byte count shown, after formatting, in the first text line.
     */
    public final long totalBytes;

    /**
     * Holds a MangaState; its downloads list is read again for each chip decision rather than
     * cached in a local.
     */
    public final MutableState downloadState;

    /**
     * Passed to every chip action; a different instance makes each remembered action rebuild.
     */
    public final MangaDownloadManager actions;

    public DownloadStatusContent(Context context, long j, MutableState mutableState, MangaDownloadManager mangaDownloadManager) {
        this.context = context;
        this.totalBytes = j;
        this.downloadState = mutableState;
        this.actions = mangaDownloadManager;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The whole body is skipped when the flags say nothing changed and skipping is allowed;
        // otherwise every node below is emitted or updated.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            Alignment.Vertical verticalAlignment = Alignments.t;
            Modifier defaultSpacing = DefaultSpacing.b;
            MeasurePolicy rowPolicy = BoxLayout.a(Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier modifier = AtomicFieldUpdater.G(composer, defaultSpacing);
            ComposeNodes.g.getClass();
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // The first node is the outer row; on the first composition (inserting) a layout node
            // is created, and later passes reuse the existing one.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, Integer.valueOf(hashCode), ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.updater(composer);
            ComposerSetters.set(composer, modifier, ComposeUiNode.Companion.getSetModifier());
            ActionButton.Icon(EffectHost.w(), null, SizeModifier.j(defaultSpacing, 20.0f), ColorPalette.o, composer, 432, 0);
            UiHelpersKt.Spacer(composer, SizeModifier.n(defaultSpacing, 10.0f));
            // Weight 1 with fill true lets the text column take the row's remaining width after
            // the 20-unit icon and the 10-unit spacer.
            WeightedElement weightedElement = new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
            MeasurePolicy columnPolicy = LayoutPolicy.a(Arrangement.INSTANCE.getTop(), Alignments.v, composer, 0);
            int hashCode2 = Long.hashCode(composer.compositeKeyHashCode);
            CompositionLocalMap locals2 = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = AtomicFieldUpdater.G(composer, weightedElement);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposerSetters.set(composer, locals2, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            ComposerSetters.set(composer, hashCode2, ComposeUiNode.Companion.getSetCompositeKeyHash());
            ComposerSetters.set(composer, columnModifier, ComposeUiNode.Companion.getSetModifier());
            Context context = this.context;
            // Formatter.formatShortFileSize turns totalBytes into a short localized size string,
            // which is put in front of the fixed caption.
            ActionButton.b(CanvasUtils.l(Formatter.formatShortFileSize(context, this.totalBytes), " of chapters on this phone"), null, ColorPalette.k, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.k, composer, 0, 0, 131066);
            ActionButton.b("Downloaded chapters open offline. Manage limits in Settings → Downloads & storage.", null, ColorPalette.n, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.i, composer, 6, 0, 131066);
            // Closes the column first, then the outer row; dropping either call would nest the
            // chip row inside them.
            composer.endNode();
            composer.endNode();
            MutableState mutableState = this.downloadState;
            // Read here only to decide whether the chip row exists; each scan below reads the
            // state again.
            List list = ((MangaState) mutableState.getValue()).downloads;
            MangaDownloadManager mangaDownloadManager = this.actions;
            // With no downloads, no chip row is emitted; the else branch still opens and closes an
            // empty group, so both branches occupy one group slot.
            if (!list.isEmpty()) {
                composer.startReplaceGroup(1959281113);
                Modifier paddingModifier = Padding.padding(defaultSpacing, 0.0f, 12.0f, 0.0f, 0.0f, 13);
                Arrangement.HorizontalOrVertical sizeSpec = Arrangements.spacedBy(8.0f);
                MeasurePolicy actionsPolicy = BoxLayout.a(sizeSpec, Alignments.s, composer, 6);
                int hashCode3 = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap locals3 = composer.getCurrentCompositionLocalMap();
                Modifier actionsModifier = AtomicFieldUpdater.G(composer, paddingModifier);
                composer.startReusableNode();
                if (composer.inserting) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                ComposerSetters.set(composer, actionsPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposerSetters.set(composer, locals3, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                ComposerSetters.set(composer, hashCode3, ComposeUiNode.Companion.getSetCompositeKeyHash());
                ComposerSetters.set(composer, actionsModifier, ComposeUiNode.Companion.getSetModifier());
                List list2 = ((MangaState) mutableState.getValue()).downloads;
                boolean hasFailed = false;
                // Stops at the first FAILED entry, because one failure is enough to offer the
                // retry chip.
                for (Object entry : list2) {
                    if (((ChapterDownload) entry).state == DownloadState.FAILED) {
                        hasFailed = true;
                        break;
                    }
                }
                // Composer.Empty marks a slot with nothing remembered yet, so the first
                // composition always builds the action.
                Object composeEmptyState = Composer.Empty;
                if (hasFailed) {
                    composer.startReplaceGroup(-641754961);
                    boolean h = composer.changedInstance(mangaDownloadManager);
                    Object retryAction = composer.rememberedValue();
                    // The action is rebuilt only when the manager instance changed or nothing is
                    // remembered yet; otherwise the same object is reused across recompositions.
                    if (h || retryAction == composeEmptyState) {
                        // Mode bytes 0, 1 and 2 tie the three chips to different actions on the
                        // same manager.
                        retryAction = new TrustedSignatures(mangaDownloadManager, (byte) 0);
                        composer.updateRememberedValue(retryAction);
                    }
                    AppComponentsKt.filterChip("Retry failed", (Function0) retryAction, null, Assertions2.R(), false, false, composer, 6, 52);
                } else {
                    // An empty group with its own key keeps this branch's slot layout distinct
                    // from the chip branch.
                    composer.startReplaceGroup(1580518220);
                }
                composer.endReplaceGroup();
                List list3 = ((MangaState) mutableState.getValue()).downloads;
                boolean hasDone = false;
                for (Object entry : list3) {
                    if (((ChapterDownload) entry).state == DownloadState.DONE) {
                        hasDone = true;
                        break;
                    }
                }
                if (hasDone) {
                    composer.startReplaceGroup(-641749513);
                    boolean h2 = composer.changedInstance(mangaDownloadManager);
                    Object clearAction = composer.rememberedValue();
                    if (h2 || clearAction == composeEmptyState) {
                        clearAction = new TrustedSignatures(mangaDownloadManager, (byte) 1);
                        composer.updateRememberedValue(clearAction);
                    }
                    AppComponentsKt.filterChip("Clear finished", (Function0) clearAction, null, tw.m(), false, false, composer, 6, 52);
                } else {
                    composer.startReplaceGroup(1580694796);
                }
                composer.endReplaceGroup();
                List list4 = ((MangaState) mutableState.getValue()).downloads;
                boolean hasUnfinished = false;
                for (Object entry : list4) {
                    // Any entry that is not DONE counts, FAILED ones included: downloads [DONE,
                    // FAILED] show all three chips, while [DONE, DONE] show only Clear finished.
                    if (((ChapterDownload) entry).state != DownloadState.DONE) {
                        hasUnfinished = true;
                        break;
                    }
                }
                if (hasUnfinished) {
                    composer.startReplaceGroup(-641743839);
                    boolean h3 = composer.changedInstance(mangaDownloadManager);
                    Object cancelAction = composer.rememberedValue();
                    if (h3 || cancelAction == composeEmptyState) {
                        cancelAction = new TrustedSignatures(mangaDownloadManager, (byte) 2);
                        composer.updateRememberedValue(cancelAction);
                    }
                    AppComponentsKt.filterChip("Cancel all", (Function0) cancelAction, null, null, false, true, composer, 196614, 28);
                } else {
                    composer.startReplaceGroup(1580849548);
                }
                composer.endReplaceGroup();
                // Closes the chip row before the enclosing replace group ends.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(608760493);
                composer.endReplaceGroup();
            }
        } else {
            // Nothing changed, so the previous output for this group is reused.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
