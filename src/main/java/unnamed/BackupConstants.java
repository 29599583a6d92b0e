/*
 * Builds a backup settings screen and a header for its sections, driving the composer's restart
 * and replace groups directly. BackupSettingsScreen reads the context and app container and turns
 * the settings flow into state. It remembers a coroutine scope and five mutable states, then
 * registers three launchers whose callbacks capture those states. Three section cards share the
 * same states and launchers. Two dialogs appear only while their state holds a value, so whatever
 * fills one of those states brings up its dialog on the next composition. BackupSectionHeader
 * shows either a progress row or a plain message, never both.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.TextStyle;
import android.content.Context;
import android.net.Uri;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Holds only static members; being abstract, it cannot be instantiated directly.
 */
public abstract class BackupConstants {
    /**
     * Frequency choices as pairs in display order: the first string is the lowercase key, the
     * second the capitalised label, for off, daily and weekly.
     */
    public static final List frequencies = CollectionsKt.listOf(new Pair[]{TuplesKt.to("off", "Off"), TuplesKt.to("daily", "Daily"), TuplesKt.to("weekly", "Weekly")});

    /**
     * Composes the whole screen; i carries the caller's change flags and is passed back to the
     * restart scope at the end.
     */
    public static final void BackupSettingsScreen(int i, Composer composer) {
        composer.startRestartGroup(-1766496380);
        // The second argument is false only when i is 0, so with no flags set the body may be
        // skipped and the else branch jumps to the group end.
        if (composer.shouldExecute(i & 1, i != 0)) {
            Context context = (Context) composer.consume(CompositionLocals.localContext);
            AppContainer appContainer = AppContainerAccessKt.getAppContainer(context);
            // The settings flow is turned into state; mutableState5 is checked with changed()
            // below, so a new state object also rebuilds the first launcher's callback.
            MutableState mutableState5 = AutoCancelWorkManager.collectAsStateCompat((MutableStateFlow) EbookReaderChromeKt.getSettingsState(appContainer.getAppHost()), composer);
            // No rememberedValue call takes a key, so slots are matched by call order: these
            // blocks must keep the same order on every composition, and Composer.Empty marks a
            // slot not yet filled.
            Object objRememberedValue = composer.rememberedValue();
            Object empty = Composer.Empty;
            if (objRememberedValue == empty) {
                // The scope is created once for this slot and then reused, so every callback and
                // card that captures it shares one scope across compositions.
                objRememberedValue = CompositionScopedCoroutineScopeCanceller2.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
                composer.updateRememberedValue(objRememberedValue);
            }
            CoroutineScope coroutineScope = (CoroutineScope) objRememberedValue;
            Object objRememberedValue2 = composer.rememberedValue();
            if (objRememberedValue2 == empty) {
                // mutableState6, mutableState10, mutableState7 and mutableState8 all start as
                // null; while mutableState7 or mutableState8 is null, its dialog below stays
                // hidden.
                objRememberedValue2 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(objRememberedValue2);
            }
            MutableState mutableState6 = (MutableState) objRememberedValue2;
            Object objRememberedValue3 = composer.rememberedValue();
            if (objRememberedValue3 == empty) {
                objRememberedValue3 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(objRememberedValue3);
            }
            MutableState mutableState10 = (MutableState) objRememberedValue3;
            Object objRememberedValue4 = composer.rememberedValue();
            if (objRememberedValue4 == empty) {
                objRememberedValue4 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(objRememberedValue4);
            }
            MutableState mutableState7 = (MutableState) objRememberedValue4;
            Object objRememberedValue5 = composer.rememberedValue();
            if (objRememberedValue5 == empty) {
                objRememberedValue5 = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(objRememberedValue5);
            }
            MutableState mutableState8 = (MutableState) objRememberedValue5;
            Object objRememberedValue6 = composer.rememberedValue();
            if (objRememberedValue6 == empty) {
                // mutableState9 is the only remembered state seeded with a value, the string
                // create.
                objRememberedValue6 = SnapshotStateKt.mutableStateOf("create", SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(objRememberedValue6);
            }
            MutableState mutableState9 = (MutableState) objRememberedValue6;
            // Each launcher gets its own ActionKey byte (0, 2 and 3 here) and a callback that is
            // rebuilt only when a captured instance has changed or the slot is still empty.
            ActionKey actionKey = new ActionKey((byte) 0);
            // Bitwise OR, not ||, so every changed and changedInstance call runs on each pass even
            // after one of them reports a change.
            boolean zChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(context) | composer.changedInstance(appContainer) | composer.changed(mutableState5);
            Object objRememberedValue7 = composer.rememberedValue();
            if (zChanged || objRememberedValue7 == empty) {
                // This callback captures the scope, context, container, settings and states 6, 9
                // and 10, the same states the three cards read.
                objRememberedValue7 = new BackupLambda(coroutineScope, mutableState6, mutableState9, mutableState10, context, appContainer, mutableState5);
                composer.updateRememberedValue(objRememberedValue7);
            }
            // launchedHandle goes only to the Create a backup card, launchedHandle2 only to
            // Restore and launchedHandle3 only to Automatic backups.
            LaunchedHandle launchedHandle = BookLoader.rememberLauncher(actionKey, (Function1) objRememberedValue7, composer);
            ActionKey actionKey2 = new ActionKey((byte) 2);
            boolean zChanged2 = composer.changedInstance(coroutineScope) | composer.changedInstance(appContainer);
            Object objRememberedValue8 = composer.rememberedValue();
            if (zChanged2 || objRememberedValue8 == empty) {
                // Of the three launcher callbacks, only this one is given mutableState7, the state
                // whose Pair of Uri and preview opens the confirm dialog below.
                objRememberedValue8 = new SwitchLambda(coroutineScope, mutableState7, appContainer, mutableState10, mutableState9, (byte) 3);
                composer.updateRememberedValue(objRememberedValue8);
            }
            LaunchedHandle launchedHandle2 = BookLoader.rememberLauncher(actionKey2, (Function1) objRememberedValue8, composer);
            ActionKey actionKey3 = new ActionKey((byte) 3);
            // Depends only on context and container, so a new scope or settings state does not
            // rebuild this callback.
            boolean zChanged3 = composer.changedInstance(context) | composer.changedInstance(appContainer);
            Object objRememberedValue9 = composer.rememberedValue();
            if (zChanged3 || objRememberedValue9 == empty) {
                objRememberedValue9 = new MultiCaseLambda(context, appContainer, (byte) 11);
                composer.updateRememberedValue(objRememberedValue9);
            }
            LaunchedHandle launchedHandle3 = BookLoader.rememberLauncher(actionKey3, (Function1) objRememberedValue9, composer);
            // Icons are built on first use and cached afterwards.
            ImageVector backup = ComposeUtils.backupIcon;
            if (backup == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Backup", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                List emptyPath = VectorPaths.emptyPath;
                SolidBrush brush = new SolidBrush(ColorConstants.defaultColor);
                PathBuilder pathBuilder = PathFactory.start(19.35F, 10.04F);
                pathBuilder.curveTo(18.67F, 6.59F, 15.64F, 4.0F, 12.0F, 4.0F);
                pathBuilder.curveTo(9.11F, 4.0F, 6.6F, 5.64F, 5.35F, 8.04F);
                pathBuilder.curveTo(2.34F, 8.36F, 0.0F, 10.91F, 0.0F, 14.0F);
                pathBuilder.curveToRelative(0.0F, 3.31F, 2.69F, 6.0F, 6.0F, 6.0F);
                pathBuilder.horizontalLineToRelative(13.0F);
                pathBuilder.curveToRelative(2.76F, 0.0F, 5.0F, -2.24F, 5.0F, -5.0F);
                pathBuilder.curveToRelative(0.0F, -2.64F, -2.05F, -4.78F, -4.65F, -4.96F);
                pathBuilder.close();
                pathBuilder.moveTo(19.0F, 18.0F);
                pathBuilder.horizontalLineTo(6.0F);
                pathBuilder.curveToRelative(-2.21F, 0.0F, -4.0F, -1.79F, -4.0F, -4.0F);
                pathBuilder.curveToRelative(0.0F, -2.05F, 1.53F, -3.76F, 3.56F, -3.97F);
                pathBuilder.lineToRelative(1.07F, -0.11F);
                pathBuilder.lineToRelative(0.5F, -0.95F);
                pathBuilder.curveTo(8.08F, 7.14F, 9.94F, 6.0F, 12.0F, 6.0F);
                pathBuilder.curveToRelative(2.62F, 0.0F, 4.88F, 1.86F, 5.39F, 4.43F);
                pathBuilder.lineToRelative(0.3F, 1.5F);
                pathBuilder.lineToRelative(1.53F, 0.11F);
                pathBuilder.curveToRelative(1.56F, 0.1F, 2.78F, 1.41F, 2.78F, 2.96F);
                pathBuilder.curveToRelative(0.0F, 1.65F, -1.35F, 3.0F, -3.0F, 3.0F);
                pathBuilder.close();
                pathBuilder.moveTo(8.0F, 13.0F);
                pathBuilder.horizontalLineToRelative(2.55F);
                pathBuilder.verticalLineToRelative(3.0F);
                pathBuilder.horizontalLineToRelative(2.9F);
                pathBuilder.verticalLineToRelative(-3.0F);
                pathBuilder.horizontalLineTo(16.0F);
                pathBuilder.lineToRelative(-4.0F, -4.0F);
                pathBuilder.close();
                // The three closed subpaths are added as one path with a single solid brush, so
                // they share one fill.
                ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush);
                backup = builder.build();
                ComposeUtils.backupIcon = backup;
            }
            // The Create a backup card gets the container, context, first launcher, settings and
            // states 6, 9 and 10; each content lambda is remembered under its own key number.
            AppComponentsKt.sectionCard("Create a backup", backup, null, ComposableLambdas.rememberComposableLambda(-724808089, new BackupSettingsScreen(appContainer, context, launchedHandle, mutableState5, mutableState6, mutableState9, mutableState10), composer), composer, 3078);
            // Each of the three icons has its own static cache field in a different class; this
            // one lives in IconCache.restoreIcon.
            ImageVector restore = IconCache.restoreIcon;
            if (restore == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Restore", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                List emptyPath = VectorPaths.emptyPath;
                SolidBrush brush = new SolidBrush(ColorConstants.defaultColor);
                PathBuilder pathBuilder = PathFactory.start(13.0F, 3.0F);
                pathBuilder.curveToRelative(-4.97F, 0.0F, -9.0F, 4.03F, -9.0F, 9.0F);
                pathBuilder.lineTo(1.0F, 12.0F);
                pathBuilder.lineToRelative(4.0F, 3.99F);
                pathBuilder.lineTo(9.0F, 12.0F);
                pathBuilder.lineTo(6.0F, 12.0F);
                pathBuilder.curveToRelative(0.0F, -3.87F, 3.13F, -7.0F, 7.0F, -7.0F);
                pathBuilder.reflectiveCurveToRelative(7.0F, 3.13F, 7.0F, 7.0F);
                pathBuilder.reflectiveCurveToRelative(-3.13F, 7.0F, -7.0F, 7.0F);
                pathBuilder.curveToRelative(-1.93F, 0.0F, -3.68F, -0.79F, -4.94F, -2.06F);
                pathBuilder.lineToRelative(-1.42F, 1.42F);
                pathBuilder.curveTo(8.27F, 19.99F, 10.51F, 21.0F, 13.0F, 21.0F);
                pathBuilder.curveToRelative(4.97F, 0.0F, 9.0F, -4.03F, 9.0F, -9.0F);
                pathBuilder.reflectiveCurveToRelative(-4.03F, -9.0F, -9.0F, -9.0F);
                pathBuilder.close();
                pathBuilder.moveTo(12.0F, 8.0F);
                pathBuilder.verticalLineToRelative(5.0F);
                pathBuilder.lineToRelative(4.25F, 2.52F);
                pathBuilder.lineToRelative(0.77F, -1.28F);
                pathBuilder.lineToRelative(-3.52F, -2.09F);
                pathBuilder.lineTo(13.5F, 8.0F);
                pathBuilder.close();
                ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush);
                restore = builder.build();
                IconCache.restoreIcon = restore;
            }
            // The Restore card gets the second launcher and states 6, 9 and 10, but neither the
            // settings nor the container.
            AppComponentsKt.sectionCard("Restore", restore, null, ComposableLambdas.rememberComposableLambda(-726486434, new SectionContent(launchedHandle2, mutableState6, mutableState9, mutableState10, (byte) 1), composer), composer, 3078);
            ImageVector schedule = AutoCancelWorkManager.scheduleIcon;
            if (schedule == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Outlined.Schedule", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                List emptyPath = VectorPaths.emptyPath;
                SolidBrush brush = new SolidBrush(ColorConstants.defaultColor);
                PathBuilder pathBuilder = PathFactory.start(11.99F, 2.0F);
                pathBuilder.curveTo(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                pathBuilder.reflectiveCurveToRelative(4.47F, 10.0F, 9.99F, 10.0F);
                pathBuilder.curveTo(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                pathBuilder.reflectiveCurveTo(17.52F, 2.0F, 11.99F, 2.0F);
                pathBuilder.close();
                pathBuilder.moveTo(12.0F, 20.0F);
                pathBuilder.curveToRelative(-4.42F, 0.0F, -8.0F, -3.58F, -8.0F, -8.0F);
                pathBuilder.reflectiveCurveToRelative(3.58F, -8.0F, 8.0F, -8.0F);
                pathBuilder.reflectiveCurveToRelative(8.0F, 3.58F, 8.0F, 8.0F);
                pathBuilder.reflectiveCurveToRelative(-3.58F, 8.0F, -8.0F, 8.0F);
                pathBuilder.close();
                pathBuilder.moveTo(12.5F, 7.0F);
                pathBuilder.lineTo(11.0F, 7.0F);
                pathBuilder.verticalLineToRelative(6.0F);
                pathBuilder.lineToRelative(5.25F, 3.15F);
                pathBuilder.lineToRelative(0.75F, -1.23F);
                pathBuilder.lineToRelative(-4.5F, -2.67F);
                pathBuilder.close();
                ImageVectorBuilder.addPath(builder, pathBuilder.nodes, brush);
                schedule = builder.build();
                AutoCancelWorkManager.scheduleIcon = schedule;
            }
            // This is the only card given the coroutine scope, together with the third launcher,
            // the settings and states 6, 9 and 10.
            AppComponentsKt.sectionCard("Automatic backups", schedule, null, ComposableLambdas.rememberComposableLambda(-1696777441, new BackupSettingsScreen(mutableState5, launchedHandle3, appContainer, coroutineScope, mutableState6, mutableState9, mutableState10), composer), composer, 3078);
            // mutableState7 holds a Pair of a Uri and its BackupPreview; null shows no dialog.
            Pair pair = (Pair) mutableState7.getValue();
            if (pair == null) {
                // Both branches open a replace group, with keys that differ by one, so the
                // composer can tell the empty branch from the dialog branch when the state flips.
                composer.startReplaceGroup(545879374);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(545879375);
                Uri uri = (Uri) pair.component1();
                BackupPreview backupInfo = (BackupPreview) pair.component2();
                long containerColor = Palette.DIALOG_BG;
                Object objRememberedValue10 = composer.rememberedValue();
                if (objRememberedValue10 == empty) {
                    // Remembered once with no change check; this holds because it captures only
                    // mutableState7, a remembered object that stays the same across compositions.
                    objRememberedValue10 = new StateClearers(mutableState7, (byte) 7);
                    composer.updateRememberedValue(objRememberedValue10);
                }
                Function0 onDismiss = (Function0) objRememberedValue10;
                // In this dialog only the confirm button gets the Uri, the scope and
                // mutableState8; a RestoreResult placed in mutableState8 opens the second dialog
                // below.
                ComposableLambda3 confirmButton = ComposableLambdas.rememberComposableLambda(899970391, new BackupSettingsScreen(appContainer, mutableState7, mutableState6, mutableState8, mutableState10, uri, coroutineScope), composer);
                ComposableLambda3 dismissButton = ComposableLambdas.rememberComposableLambda(1567352281, new ActionButtonContent(mutableState7, (byte) 2), composer);
                // BackupDialogTitles.restore is a shared static lambda, while the lambda built
                // from backupInfo is remembered and shows the preview from the Pair.
                ComposableLambda3 restoreContent = BackupDialogTitles.restore;
                ComposableLambda3 titleContent = ComposableLambdas.rememberComposableLambda(420941468, new LambdaSwitch(backupInfo, (byte) 5), composer);
                LayoutHelpers.alertDialog(onDismiss, confirmButton, null, dismissButton, restoreContent, titleContent, null, containerColor, 0L, 0L, 0L, null, composer, 1772598, 16020);
                composer.endReplaceGroup();
            }
            // The result dialog passes null where the first dialog passes its dismiss button,
            // leaving one action built over mutableState8.
            RestoreResult restoreResult = (RestoreResult) mutableState8.getValue();
            if (restoreResult == null) {
                composer.startReplaceGroup(547400668);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(547400669);
                long containerColor2 = Palette.DIALOG_BG;
                Object objRememberedValue11 = composer.rememberedValue();
                if (objRememberedValue11 == empty) {
                    objRememberedValue11 = new StateClearers(mutableState8, (byte) 10);
                    composer.updateRememberedValue(objRememberedValue11);
                }
                LayoutHelpers.alertDialog((Function0) objRememberedValue11, ComposableLambdas.rememberComposableLambda(-599951527, new ActionButtonContent(mutableState8, (byte) 3), composer), null, null, BackupDialogTitles.result, ComposableLambdas.rememberComposableLambda(-62729996, new LambdaSwitch(restoreResult, (byte) 6), composer), null, containerColor2, 0L, 0L, 0L, null, composer, 1769526, 16028);
                composer.endReplaceGroup();
            }
        } else {
            // Skipping keeps the earlier output; the restart group is still closed below.
            composer.skipToGroupEnd();
        }
        // A non-null scope gets a lambda built from i, so a later recomposition can call this
        // function again with the same flags.
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope(new RecomposeLambda(i));
        }
    }

    /**
     * Shows str, when non-null, as a label beside a progress indicator; otherwise shows str2, when
     * non-null, as caption text; i holds the caller's change flags.
     */
    public static final void BackupSectionHeader(String str, String str2, Composer composer, int i) {
        composer.startRestartGroup(-1840806157);
        // Each string adds its own bits: str adds 4 if changed, else 2; str2 adds 32 if changed,
        // else 16.
        int iF = i | (composer.changed(str) ? 4 : 2) | (composer.changed(str2) ? 32 : 16);
        // Example: with i = 0 and neither string changed, iF is 18 and iF & 0x13 is 18, so the
        // second argument is false and the body may be skipped; if only str changed, iF is 4 | 16
        // = 20, iF & 0x13 is 16, and the body runs.
        if (composer.shouldExecute(iF & 1, (iF & 0x13) != 18)) {
            Modifier companion = Modifier.Companion;
            // str takes precedence: when it is non-null, str2 is not shown.
            if (str != null) {
                composer.startReplaceGroup(511811493);
                Modifier paddedModifier = LayoutHelpers.padding(companion, 0.0F, 10.0F, 0.0F, 0.0F, 13);
                androidx.compose.ui.Alignment.Vertical vertical = TextStyles.rowCenter;
                MeasurePolicy measurePolicy = RowPolicies.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), vertical, composer, 48);
                // The key hash, the current locals and the materialized modifier are gathered
                // before the row node starts, then written to it by the setters below.
                int currentCompositeKeyHash = Long.hashCode(composer.compositeKeyHashCode);
                CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier modifierMaterialized = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                ComposeUiNodes.companion.getClass();
                composer.startReusableNode();
                // On first insertion a new layout node is created; on later passes the existing
                // node is reused and the setters update it.
                if (composer.inserting) {
                    composer.createNode(NodeConstructors.layoutNode);
                } else {
                    composer.useNode();
                }
                ComposerSetters.set(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                ComposerSetters.set(composer, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                ComposerSetters.set(composer, currentCompositeKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                ComposerSetters.updater(composer);
                ComposerSetters.set(composer, modifierMaterialized, ComposeUiNode.Companion.getSetModifier());
                ProgressIndicators.circular(Sizes.size(companion, 16.0F), ColorPalette.progress, 2.0F, 0L, 0, 0.0F, composer, 390, 56);
                // Two leading spaces put a gap between the indicator and the label, since the row
                // uses start arrangement with no spacing between children.
                String str7 = "  ".concat(str);
                TextStyle captionStyle = StringResources.caption;
                TextViews.text(str7, null, ThemeColors.progressLabel, 0L, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                // endNode closes the row node opened by startReusableNode, so it must come before
                // endReplaceGroup for the groups to nest.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                if (str2 != null) {
                    composer.startReplaceGroup(-1313446361);
                    TextStyle captionEmphasisStyle = TextStyles.captionEmphasis;
                    long subtitleColor = ThemeColors.subtitle;
                    // (iF >> 3) & 14 moves str2's bits, 16 or 32, down to 2 or 4, the positions
                    // str's bits take above, so the text call receives str2's change state.
                    TextViews.text(str2, LayoutHelpers.padding(companion, 0.0F, 10.0F, 0.0F, 0.0F, 13), subtitleColor, 0L, 0L, null, 0L, 0, false, 0, 0, captionEmphasisStyle, composer, (iF >> 3) & 14 | 48, 0, 131064);
                } else {
                    // With both strings null, an empty replace group is still opened, so this
                    // branch has the same group shape as the others.
                    composer.startReplaceGroup(-1313346417);
                }
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scopeUpdateScope = composer.endRestartGroup();
        if (scopeUpdateScope != null) {
            // The restart lambda captures i and both strings, so a recomposition repeats the call
            // with the same arguments.
            scopeUpdateScope.updateScope(new SectionUpdate((byte) 1, i, str, str2));
        }
    }
}
