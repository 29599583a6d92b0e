/*
 * Bundles many small one-argument callbacks into one class. The byte chosen at construction picks
 * a branch of invoke, and each branch casts the argument to its own expected type, so a variant
 * given the wrong type fails with ClassCastException. The branches cover settings copies,
 * navigation pop targets and route builders, series keys and grid spans, download-list edits, hex
 * formatting, file checks and a series copy. No branch keeps state between calls: the data
 * branches return new copies, while the navigation branches write into the scope or builder passed
 * in.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class ConfigLambda implements Function1 {

    /**
     * Selects the branch; 0 to 28 have their own case, and every other value, including negatives,
     * takes the default Series copy.
     */
    public final byte variant;

    public ConfigLambda(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        byte variant = this.variant;
        // Read on every call even though only variants 5 and 8 use it.
        Destination defaultDestination = Destinations.defaultDestination;

        switch (variant) {
            // Variants 0 and 23 only unbox their argument and return Unit, so a null or wrongly
            // typed value still throws.
            case 0:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
            case 1: {
                AppSettings appSettings = (AppSettings) obj;
                // getClass() here and in the later branches throws NullPointerException on a null
                // argument before any work is done.
                appSettings.getClass();
                // Variants 1 to 3 return the same copyWith result built from the incoming
                // settings, with the same fixed argument list.
                return SettingsStateNamesKt.copyWith(AppSettings.Companion, appSettings, null, null, null, null, null, null, null, false, false, null, 0L, null, null, null, false, null, null, 524286);
            }
            case 2: {
                AppSettings appSettings = (AppSettings) obj;
                appSettings.getClass();
                return SettingsStateNamesKt.copyWith(AppSettings.Companion, appSettings, null, null, null, null, null, null, null, false, false, null, 0L, null, null, null, false, null, null, 524286);
            }
            case 3: {
                AppSettings appSettings = (AppSettings) obj;
                appSettings.getClass();
                return SettingsStateNamesKt.copyWith(AppSettings.Companion, appSettings, null, null, null, null, null, null, null, false, false, null, 0L, null, null, null, false, null, null, 524286);
            }
            case 4: {
                NavOptionsScope scope = (NavOptionsScope) obj;
                scope.getClass();
                // Variants 4, 6 and 7 set a route name on the pop target and raise hasRoute;
                // variants 5 and 8 instead set the default destination and raise hasDestination.
                PopTarget target = scope.popTarget;
                target.route = "library";
                target.hasRoute = true;
                return Unit.INSTANCE;
            }
            case 5: {
                NavOptionsScope scope = (NavOptionsScope) obj;
                scope.getClass();
                PopTarget target = scope.popTarget;
                target.destination = defaultDestination;
                target.hasDestination = true;
                return Unit.INSTANCE;
            }
            case 6: {
                NavOptionsScope scope = (NavOptionsScope) obj;
                scope.getClass();
                PopTarget target = scope.popTarget;
                target.route = "general";
                target.hasRoute = true;
                return Unit.INSTANCE;
            }
            case 7: {
                NavOptionsScope scope = (NavOptionsScope) obj;
                scope.getClass();
                PopTarget target = scope.popTarget;
                target.route = "all";
                target.hasRoute = true;
                return Unit.INSTANCE;
            }
            case 8: {
                NavOptionsScope scope = (NavOptionsScope) obj;
                scope.getClass();
                PopTarget target = scope.popTarget;
                target.destination = defaultDestination;
                target.hasDestination = true;
                return Unit.INSTANCE;
            }
            case 9:
                ((Integer) obj).intValue();
                // Returns 30 for whatever integer is passed, after unboxing it.
                return 30;
            case 10: {
                RouteBuilder builder = (RouteBuilder) obj;
                builder.getClass();
                // Variants 10 and 11 differ only in the route template; both leave targetId at -1,
                // inclusive true and saveState false on the builder passed in.
                builder.routeSet = true;
                builder.setRoute("settings?section={section}");
                builder.targetId = -1;
                builder.inclusive = false;
                builder.inclusive = true;
                builder.saveState = false;
                return Unit.INSTANCE;
            }
            case 11: {
                RouteBuilder builder = (RouteBuilder) obj;
                builder.getClass();
                builder.routeSet = true;
                builder.setRoute("manga?view={view}&q={q}");
                builder.targetId = -1;
                builder.inclusive = false;
                builder.inclusive = true;
                builder.saveState = false;
                return Unit.INSTANCE;
            }
            case 12:
                // Variants 12 and 18 return the result of key() on the Series key.
                return ((Series) obj).getKey().key();
            case 13:
                obj.getClass();
                // Variants 13 to 17 all delegate to GridSpans.fullLine with the non-null argument.
                return GridSpans.fullLine(obj);
            case 14:
                obj.getClass();
                return GridSpans.fullLine(obj);
            case 15:
                obj.getClass();
                return GridSpans.fullLine(obj);
            case 16:
                obj.getClass();
                return GridSpans.fullLine(obj);
            case 17:
                obj.getClass();
                return GridSpans.fullLine(obj);
            case 18:
                return ((Series) obj).getKey().key();
            case 19: {
                // retry failed downloads
                MangaState appState = (MangaState) obj;
                appState.getClass();
                Iterable downloads = appState.downloads;
                // The list is presized from the downloads' size, or 10 when they are not a
                // Collection. Entries keep their order, and only FAILED ones are swapped for a
                // copy made with QUEUED, so [DONE, FAILED] becomes [the same DONE entry, a QUEUED
                // copy].
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(downloads, 10));
                for (ChapterDownload downloadEntry : (Iterable<ChapterDownload>) downloads) {
                    if (downloadEntry.state == DownloadState.FAILED) {
                        downloadEntry = ChapterDownload.copy$default(downloadEntry, DownloadState.QUEUED, 0, 0, 0L, null, 943);
                    }
                    arrayList.add(downloadEntry);
                }
                return MangaState.copy$default(appState, null, null, null, null, arrayList, null, null, 0L, null, null, null, null, 4079);
            }
            case 20: {
                // drop finished downloads
                MangaState appState = (MangaState) obj;
                appState.getClass();
                Iterable downloads = appState.downloads;
                // Variants 20 and 21 split the list between them: for [DONE, FAILED, DONE], 20
                // yields [FAILED] and 21 yields [DONE, DONE], both in their original order.
                ArrayList list = new ArrayList<>();
                for (Object entry : downloads) {
                    if (((ChapterDownload) entry).state != DownloadState.DONE) {
                        list.add(entry);
                    }
                }
                return MangaState.copy$default(appState, null, null, null, null, list, null, null, 0L, null, null, null, null, 4079);
            }
            case 21: {
                // keep only finished downloads
                MangaState appState = (MangaState) obj;
                appState.getClass();
                Iterable downloads = appState.downloads;
                ArrayList list = new ArrayList<>();
                for (Object entry : downloads) {
                    if (((ChapterDownload) entry).state == DownloadState.DONE) {
                        list.add(entry);
                    }
                }
                return MangaState.copy$default(appState, null, null, null, null, list, null, null, 0L, null, null, null, null, 4079);
            }
            case 22: {
                // put running downloads back in the queue
                MangaState appState = (MangaState) obj;
                appState.getClass();
                Iterable downloads = appState.downloads;
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(downloads, 10));
                for (ChapterDownload downloadEntry : (Iterable<ChapterDownload>) downloads) {
                    if (downloadEntry.state == DownloadState.DOWNLOADING) {
                        // Mirrors variant 19 but for DOWNLOADING entries; unlike the filtering
                        // variants, the list length is unchanged.
                        downloadEntry = ChapterDownload.copy$default(downloadEntry, DownloadState.QUEUED, 0, 0, 0L, null, 1007);
                    }
                    arrayList.add(downloadEntry);
                }
                return MangaState.copy$default(appState, null, null, null, null, arrayList, null, null, 0L, null, null, null, null, 4079);
            }
            case 23:
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            case 24:
                // Copies the given download through copy$default with DownloadState.DOWNLOADING as
                // the state argument.
                return ChapterDownload.copy$default((ChapterDownload) obj, DownloadState.DOWNLOADING, 0, 0, 0L, null, 751);
            case 25:
                // Formats one byte as two lowercase hex digits with a leading zero; Formatter
                // treats a negative Byte as unsigned, so 10 gives "0a" and -1 gives "ff".
                return String.format("%02x", Arrays.copyOf(new Object[]{(Byte) obj}, 1));
            case 26:
                // Variants 26 to 28 return true only for an existing regular file; directories and
                // missing paths give false.
                return Boolean.valueOf(((File) obj).isFile());
            case 27:
                return Boolean.valueOf(((File) obj).isFile());
            case 28:
                return Boolean.valueOf(((File) obj).isFile());
            default:
                // Any other variant copies the Series through copy$default, passing true as the
                // last boolean argument.
                return Series.copy$default((Series) obj, null, null, null, null, null, null, 0, null, false, null, null, null, null, null, null, 0L, null, null, false, false, false, true, 25165823);
        }
    }
}
