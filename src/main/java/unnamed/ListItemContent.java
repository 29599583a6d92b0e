/*
 * Lazy-list item content: for the index it is given, it fetches the ChapterEntry, checks whether
 * the entry's URL is in the Set held by state, asks the repository whether the chapter is
 * downloaded, looks up its download state in statusMap, and then renders BookmarkRow. The five
 * callbacks passed to BookmarkRow are cached in the composer's remembered slots and rebuilt only
 * when the inputs they capture change. The remembered slots are read one after another without
 * keys, so the order of the composer calls must stay the same.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class ListItemContent implements Function4 {
    public final List items;
    public final MangaDownloadManager repository;
    public final Series config;
    public final LinkedHashMap statusMap;
    public final Function2 onAction;
    public final String key;
    public final MutableState state;

    public ListItemContent(
        List list,
        MangaDownloadManager bookmarkRepository,
        Series config,
        LinkedHashMap statusMap,
        Function2 onAction,
        String fileNameField,
        MutableState pageCache
    ) {
        this.items = list;
        this.repository = bookmarkRepository;
        this.config = config;
        this.statusMap = statusMap;
        this.onAction = onAction;
        this.key = fileNameField;
        this.state = pageCache;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        // The four invoke arguments are the item scope, the item index, the composer and the
        // caller's changed flags.
        androidx.compose.foundation.lazy.LazyItemScope binding = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        int v = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int v2 = ((Number) obj4).intValue();
        int varIsSaving;
        // When bits 1 and 2 (mask 6) are clear, the caller gave no change state for the scope, so
        // composer.changed decides it: 4 means changed and 2 means unchanged. For example, v2 = 0
        // with a changed scope gives 4.
        if ((v2 & 6) == 0) {
            varIsSaving = v2 | (composer.changed(binding) ? 4 : 2);
        } else {
            varIsSaving = v2;
        }
        // The index gets the same treatment in bits 4 and 5 (mask 48): 32 means changed and 16
        // means unchanged.
        if ((v2 & 48) == 0) {
            varIsSaving |= composer.changed(v) ? 32 : 16;
        }
        // With flags 2 | 16 | 128 = 146 and bit 0 clear, both inputs are known to be unchanged, so
        // false is passed and bit 0 leaves the decision to shouldExecute. Any other combination
        // passes true.
        if (composer.shouldExecute(varIsSaving & 1, (varIsSaving & 147) != 146)) {
            // items.get throws for an index outside the list.
            ChapterEntry chapterEntry = (ChapterEntry) this.items.get(v);
            composer.startReplaceGroup(879493829);
            boolean isMarked = ((Set) this.state.getValue()).contains(chapterEntry.getUrl());
            String url = chapterEntry.getUrl();
            Series config = this.config;
            MangaKey seriesInfo = config.getKey();
            MangaDownloadManager repository = this.repository;
            boolean isDownloaded = repository.isChapterDownloaded(seriesInfo, url);
            ChapterDownload downloadEntry = (ChapterDownload) statusMap.get(url);
            // downloadState is null when statusMap has no entry for this URL.
            DownloadState downloadState = downloadEntry != null ? downloadEntry.state : null;

            boolean changedFilesArg = composer.changedInstance(chapterEntry);
            Function2 onAction = this.onAction;
            // The non-short-circuit | runs all three change checks on every pass, whatever the
            // earlier ones return.
            boolean changedFileNameArg = changedFilesArg
                | composer.changed(onAction)
                | composer.changed(key);
            MutableState state = this.state;
            Object rememberedFiles = composer.rememberedValue();
            Object empty = Composer.Empty;
            // Composer.Empty marks a slot never filled, so the first composition always builds the
            // callback.
            if (changedFileNameArg || rememberedFiles == empty) {
                rememberedFiles = new ChapterSelectAction(chapterEntry, onAction, key, state, (byte) 1);
                composer.updateRememberedValue(rememberedFiles);
            }
            Function0 onToggle = (Function0) rememberedFiles;

            boolean changedToggle = composer.changedInstance(chapterEntry);
            Object rememberedToggle = composer.rememberedValue();
            if (changedToggle || rememberedToggle == empty) {
                // Only chapterEntry is checked here; state is captured without a change check.
                rememberedToggle = new DispatchAction(chapterEntry, state, (byte) 8);
                composer.updateRememberedValue(rememberedToggle);
            }
            Function0 onDelete = (Function0) rememberedToggle;

            // This callback and the next capture the same repository, key and entry and differ
            // only in the ChapterDownloadAction tag, 0 here and 1 below.
            boolean changedDelete = composer.changedInstance(repository) | composer.changed(key) | composer.changedInstance(chapterEntry);
            Object rememberedDelete = composer.rememberedValue();
            if (changedDelete || rememberedDelete == empty) {
                rememberedDelete = new ChapterDownloadAction(repository, key, chapterEntry, (byte) 0);
                composer.updateRememberedValue(rememberedDelete);
            }
            Function0 onDownload = (Function0) rememberedDelete;

            boolean changedDownload = composer.changedInstance(repository) | composer.changed(key) | composer.changedInstance(chapterEntry);
            Object rememberedDownload = composer.rememberedValue();
            if (changedDownload || rememberedDownload == empty) {
                rememberedDownload = new ChapterDownloadAction(repository, key, chapterEntry, (byte) 1);
                composer.updateRememberedValue(rememberedDownload);
            }
            Function0 onCancel = (Function0) rememberedDownload;

            // This callback depends on config in place of key, so a change of series rebuilds it.
            boolean changedCancel = composer.changedInstance(repository) | composer.changedInstance(config) | composer.changedInstance(chapterEntry);
            Object rememberedCancel = composer.rememberedValue();
            if (changedCancel || rememberedCancel == empty) {
                rememberedCancel = new SeriesChapterAction(repository, config, chapterEntry, (byte) 7);
                composer.updateRememberedValue(rememberedCancel);
            }
            Function0 onView = (Function0) rememberedCancel;

            // The callbacks go to BookmarkRow in parameter order, with changed flags of 0.
            BookmarkRowKt.BookmarkRow(chapterEntry, isMarked, isDownloaded, downloadState, onToggle, onDelete, onDownload, onCancel, onView, composer, 0);
            composer.endReplaceGroup();
        } else {
            // Runs when shouldExecute declines, leaving the previous output of this group in
            // place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
