package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

/**
 * Composable body for the download summary: a row of icon and size text, then action chips shown
 * only when the download list is not empty.
 */
public final class DownloadStatusContent implements Function2 {
    public final Context context;

    public final long totalBytes;

    public final MutableState downloadState;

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
        // Skips the body when the composer reports it need not run, per the low bits of the
        // changed flags.
        if (composer.S(intValue & 1, (intValue & 3) != 2)) {
            a10 verticalAlignment = Alignments.t;
            DefaultSpacing defaultSpacing = DefaultSpacing.b;
            rh4 rowPolicy = BoxLayout.a(Arrangement.a, verticalAlignment, composer, 48);
            int hashCode = Long.hashCode(composer.T);
            CompositionLocalMap locals = composer.l();
            Modifier2 modifier = AtomicFieldUpdater.G(composer, defaultSpacing);
            ComposeNodes.g.getClass();
            gl1 constructor = xi2.a0;
            composer.d0();
            // Inserts a new node while composing for the first time and reuses the existing one on
            // recomposition.
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            ComposerSetters.d(composer, rowPolicy, Alignments.C);
            ComposerSetters.d(composer, locals, Alignments.B);
            ComposerSetters.d(composer, Integer.valueOf(hashCode), Alignments.D);
            ComposerSetters.c(composer);
            ComposerSetters.d(composer, modifier, Alignments.A);
            IconOrText.a(EffectHost.w(), null, SizeModifier.j(defaultSpacing, 20.0f), ColorPalette.o, composer, 432, 0);
            UiHelpersKt.Spacer(composer, SizeModifier.n(defaultSpacing, 10.0f));
            WeightedElement weightedElement = new WeightedElement(RangesKt.coerceAtMost(1.0f, Float.MAX_VALUE), true);
            rg0 columnPolicy = LayoutPolicy.a(Arrangement.b, Alignments.v, composer, 0);
            int hashCode2 = Long.hashCode(composer.T);
            CompositionLocalMap locals2 = composer.l();
            Modifier2 columnModifier = AtomicFieldUpdater.G(composer, weightedElement);
            composer.d0();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.m0();
            }
            ComposerSetters.d(composer, columnPolicy, Alignments.C);
            ComposerSetters.d(composer, locals2, Alignments.B);
            ut0.s(hashCode2, composer, Alignments.D, composer);
            ComposerSetters.d(composer, columnModifier, Alignments.A);
            Context context = this.context;
            ActionButton.b(CanvasUtils.l(Formatter.formatShortFileSize(context, this.totalBytes), " of chapters on this phone"), null, ColorPalette.k, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.k, composer, 0, 0, 131066);
            ActionButton.b("Downloaded chapters open offline. Manage limits in Settings → Downloads & storage.", null, ColorPalette.n, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.i, composer, 6, 0, 131066);
            composer.p(true);
            composer.p(true);
            MutableState mutableState = this.downloadState;
            List list = ((AppState) mutableState.getValue()).e;
            MangaDownloadManager mangaDownloadManager = this.actions;
            if (!list.isEmpty()) {
                composer.a0(1959281113);
                Modifier2 paddingModifier = Padding.Q(defaultSpacing, 0.0f, 12.0f, 0.0f, 0.0f, 13);
                SizeSpec sizeSpec = new SizeSpec(8.0f, new ByteSpec((byte) 23));
                rh4 actionsPolicy = BoxLayout.a(sizeSpec, Alignments.s, composer, 6);
                int hashCode3 = Long.hashCode(composer.T);
                CompositionLocalMap locals3 = composer.l();
                Modifier2 actionsModifier = AtomicFieldUpdater.G(composer, paddingModifier);
                composer.d0();
                if (composer.S) {
                    composer.k(constructor);
                } else {
                    composer.m0();
                }
                ComposerSetters.d(composer, actionsPolicy, Alignments.C);
                ComposerSetters.d(composer, locals3, Alignments.B);
                ut0.s(hashCode3, composer, Alignments.D, composer);
                ComposerSetters.d(composer, actionsModifier, Alignments.A);
                List list2 = ((AppState) mutableState.getValue()).e;
                boolean hasFailed = false;
                // Retry appears only when at least one entry has failed.
                for (Object entry : list2) {
                    if (((DownloadEntry) entry).e == DownloadState.FAILED) {
                        hasFailed = true;
                        break;
                    }
                }
                ComposeEmptyState composeEmptyState = ComposeEmptyMarker.a;
                if (hasFailed) {
                    composer.a0(-641754961);
                    // The action is rebuilt only when the manager changes or nothing is cached
                    // yet, so recomposition keeps the same lambda.
                    boolean h = composer.h(mangaDownloadManager);
                    Object retryAction = composer.P();
                    if (h || retryAction == composeEmptyState) {
                        retryAction = new TrustedSignatures(mangaDownloadManager, (byte) 0);
                        composer.j0(retryAction);
                    }
                    AppComponentsKt.filterChip("Retry failed", (Function0) retryAction, null, Assertions2.R(), false, false, composer, 6, 52);
                } else {
                    composer.a0(1580518220);
                }
                composer.p(false);
                List list3 = ((AppState) mutableState.getValue()).e;
                boolean hasDone = false;
                // Clear appears only when at least one entry is done.
                for (Object entry : list3) {
                    if (((DownloadEntry) entry).e == DownloadState.DONE) {
                        hasDone = true;
                        break;
                    }
                }
                if (hasDone) {
                    composer.a0(-641749513);
                    boolean h2 = composer.h(mangaDownloadManager);
                    Object clearAction = composer.P();
                    if (h2 || clearAction == composeEmptyState) {
                        clearAction = new TrustedSignatures(mangaDownloadManager, (byte) 1);
                        composer.j0(clearAction);
                    }
                    AppComponentsKt.filterChip("Clear finished", (Function0) clearAction, null, tw.m(), false, false, composer, 6, 52);
                } else {
                    composer.a0(1580694796);
                }
                composer.p(false);
                List list4 = ((AppState) mutableState.getValue()).e;
                boolean hasUnfinished = false;
                for (Object entry : list4) {
                    // Cancel appears while any entry is not done, including failed ones.
                    if (((DownloadEntry) entry).e != DownloadState.DONE) {
                        hasUnfinished = true;
                        break;
                    }
                }
                if (hasUnfinished) {
                    composer.a0(-641743839);
                    boolean h3 = composer.h(mangaDownloadManager);
                    Object cancelAction = composer.P();
                    if (h3 || cancelAction == composeEmptyState) {
                        cancelAction = new TrustedSignatures(mangaDownloadManager, (byte) 2);
                        composer.j0(cancelAction);
                    }
                    AppComponentsKt.filterChip("Cancel all", (Function0) cancelAction, null, null, false, true, composer, 196614, 28);
                } else {
                    composer.a0(1580849548);
                }
                composer.p(false);
                composer.p(true);
                composer.p(false);
            } else {
                composer.a0(608760493);
                composer.p(false);
            }
        } else {
            composer.V();
        }
        return Unit.INSTANCE;
    }
}
