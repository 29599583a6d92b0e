/*
 * Fills a LazyColumn with a series detail screen: a fixed run of header items followed by one row
 * per chapter entry in items. Items appear in the order the calls are made, so reordering the
 * calls reorders the screen. Notices appear only when SeriesNotices reports some, and the
 * description only when it is non-blank. The empty placeholder appears only when the series has no
 * chapters and nothing is loading. State holders such as loadingState, errorState and
 * favoriteState go to several items, so those items read and write the same values.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class ScreenContentRenderer implements Function1 {
    public final Series page;
    public final List items;
    public final Function0 onClose;
    public final WindowSize navigation;
    public final MangaDownloadManager viewModel;
    public final MutableState titleState;
    public final String title;
    public final Function2 titleContent;
    public final String url;
    public final ChapterEntry theme;
    public final Function1 onNavigate;
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final MutableState errorState;
    public final Function1 onRetry;
    public final MutableState searchState;
    public final MutableState settingsState;
    public final boolean expanded;
    public final Context context;
    public final List extras;
    public final String subtitle;
    public final MutableState badgeState;
    public final String description;
    public final MutableState tagState;
    public final MutableState favoriteState;
    public final LinkedHashMap linkMap;

    public ScreenContentRenderer(Series page, List items, Function0 onClose, WindowSize navigation, MangaDownloadManager viewModel, MutableState titleState, String title, Function2 titleContent, String url, ChapterEntry theme, Function1 onNavigate, CoroutineScope scope, MutableState loadingState, MutableState errorState, Function1 onRetry, MutableState searchState, MutableState settingsState, boolean expanded, Context context, List extras, String subtitle, MutableState badgeState, String description, MutableState tagState, MutableState favoriteState, LinkedHashMap linkMap) {
        this.page = page;
        this.items = items;
        this.onClose = onClose;
        this.navigation = navigation;
        this.viewModel = viewModel;
        this.titleState = titleState;
        this.title = title;
        this.titleContent = titleContent;
        this.url = url;
        this.theme = theme;
        this.onNavigate = onNavigate;
        this.scope = scope;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.onRetry = onRetry;
        this.searchState = searchState;
        this.settingsState = settingsState;
        this.expanded = expanded;
        this.context = context;
        this.extras = extras;
        this.subtitle = subtitle;
        this.badgeState = badgeState;
        this.description = description;
        this.tagState = tagState;
        this.favoriteState = favoriteState;
        this.linkMap = linkMap;
    }

    @Override
    public final Object invoke(Object obj) {
        LazyListScope LazyColumn = (LazyListScope) obj;
        // The first item is EmptyStateContent given onClose; each item wraps its content in a
        // ComposableLambda3 with its own fixed key.
        LazyColumn.item(null, null, (Function3) new ComposableLambda3(1838344295, new EmptyStateContent(this.onClose, (byte) 2), true));
        final Series series = this.page;
        final MangaDownloadManager viewModel = this.viewModel;
        LazyColumn.item(null, null, (Function3) new ComposableLambda3(-1983094896, new ComposableLambda2(this.navigation, viewModel, series, this.titleState, (byte) 5), true));
        final Function2 titleContent = this.titleContent;
        final String url = this.url;
        final MutableState loadingState = this.loadingState;
        // The sources item receives the same loadingState that the later series item and the
        // placeholder check use, and the same errorState given to the placeholder.
        LazyColumn.item(null, null, (Function3) new ComposableLambda3(-800862161, new SeriesSourcesContent(this.title, titleContent, url, this.theme, series, this.onNavigate, viewModel, this.scope, loadingState, this.errorState, this.onRetry), true));
        if (!SeriesNotices.of(series).isEmpty()) {
            LazyColumn.item(null, null, (Function3) new ComposableLambda3(-1619440660, new AlertContent(series, (byte) 3), true));
        }
        String str = series.getDescription();
        if (str != null) {
            // Blank text counts as absent: a description made only of whitespace, such as "  ",
            // adds no item, the same as null.
            if (StringsKt.isBlank(str)) {
                str = null;
            }
            if (str != null) {
                LazyColumn.item(null, null, (Function3) new ComposableLambda3(82276743, new TitleBarContent(str, this.searchState, (byte) 0), true));
            }
        }
        LazyColumn.item(null, null, (Function3) new ComposableLambda3(381370574, new ComposeLambda2(series, loadingState, (byte) 10), true));
        final MutableState favoriteState = this.favoriteState;
        final List list = this.items;
        // The filter item shares favoriteState, items and viewModel with the chapter rows added
        // below.
        LazyColumn.item(null, null, (Function3) new ComposableLambda3(1563603309, new ChapterFilterContent(this.settingsState, this.expanded, this.context, url, this.extras, this.subtitle, this.badgeState, this.description, this.tagState, favoriteState, list, viewModel), true));
        // Shown only when there are no chapters and nothing is loading
        if (series.chapters.isEmpty() && !(Boolean) loadingState.getValue()) {
            // The check above reads series.chapters, while the rows below come from items, so the
            // two lists are tested separately; a null loading value throws when unboxed.
            LazyColumn.item(null, null, (Function3) new ComposableLambda3(-609749547, new ReaderScreenContent(this.errorState, (byte) 4), true));
        }
        // Extracts a chapter's URL; an element that is not a ChapterEntry throws
        // ClassCastException when this is called on it.
        final Function1 serializerLambda = chapter -> ((ChapterEntry) chapter).getUrl();
        int size = list.size();
        // One row per entry: TaskCallback, built from the URL extractor and the list, supplies the
        // row keys, IndexSelector supplies the content types, and ListItemContent supplies the row
        // content. Lazy list keys must be unique, so two rows with equal keys make the list throw.
        LazyColumn.items(size, new TaskCallback(serializerLambda, list, (byte) 1), new IndexSelector(list, (byte) 22), (Function4) new ComposableLambda3(802480018, new ListItemContent(list, viewModel, series, this.linkMap, titleContent, url, favoriteState), true));
        return Unit.INSTANCE;
    }
}
