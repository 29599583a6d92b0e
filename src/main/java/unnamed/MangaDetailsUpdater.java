/*
 * Implements one Function1 whose invoke works in four ways chosen by kind, and each way reads the
 * two captured objects and the flag differently. Kind 0 registers an observer on a list item and
 * returns a handle for it. Kind 1 finishes the reader screen and may open the series in the main
 * screen. Kind 2 adds or removes a category on chosen series in a MangaState, and any other kind
 * merges selected metadata fields into a Book, returning the result of copy.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import top.almedor.plothaven.MainActivity;
import top.almedor.plothaven.feature.reader.MangaReaderActivity;

public final class MangaDetailsUpdater implements Function1 {
    /**
     * 0, 1 and 2 select the observer, reader-exit and category branches; every other value selects
     * the metadata merge.
     */
    public final byte kind;
    public final Object payload;
    public final Object extra;
    /**
     * In kind 1, true stops the series from opening. In kind 2, true adds the category and false
     * removes it. In the default kind, true keeps the book's metadataEdited value and false sets
     * it to true. Kind 0 passes the flag to the Observer.
     */
    public final boolean flag;

    public MangaDetailsUpdater(Object payload, Object extra, boolean flag, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.extra = extra;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean edited;
        byte kind = this.kind;
        boolean flag = this.flag;
        Object extra = this.extra;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                ListItem listItemView = (ListItem) payload;
                List items = (List) extra;
                ContextHolder contextHolder = (ContextHolder) obj;
                // The new observer is added to listItemView.observers, and the returned
                // TaggedDisposable holds both the item and the observer.
                Observer observer = new Observer(flag, items, listItemView);
                listItemView.observers.add(observer);
                return new TaggedDisposable(listItemView, observer, (byte) 1);
            case 1:
                String seriesId = (String) payload;
                MangaReaderActivity mangaReaderActivity = (MangaReaderActivity) extra;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int initialFlags = MangaReaderActivity.INITIAL_FLAGS;
                // Opens the series only when obj is true, an id is present and flag is false. The
                // id is escaped with Uri.encode, so "a b" becomes "manga/series/a%20b". The
                // activity finishes in every case.
                if (booleanValue && seriesId != null && !flag) {
                    mangaReaderActivity.startActivity(new Intent(mangaReaderActivity, MainActivity.class).putExtra("open", "manga/series/" + Uri.encode(seriesId)).addFlags(603979776));
                }
                mangaReaderActivity.finish();
                return Unit.INSTANCE;
            case 2:
                String category = (String) payload;
                List seriesIds = (List) extra;
                MangaState appState = (MangaState) obj;
                appState.getClass();
                // The category is appended to the global list when adding and when removing. The
                // list is then deduplicated ignoring case, keeping the first spelling: ["Action"]
                // plus "action" stays ["Action"].
                Iterable plus = CollectionsKt.plus(appState.categories, category);
                ArrayList arrayList = new ArrayList();
                HashSet seen = new HashSet();
                for (Object item : plus) {
                    // Locale.ROOT keeps the lowercase key the same whatever the device language.
                    String lowerCase = ((String) item).toLowerCase(Locale.ROOT);
                    lowerCase.getClass();
                    if (seen.add(lowerCase)) {
                        arrayList.add(item);
                    }
                }
                Map map = appState.series;
                // Rebuilds the series map entry by entry in the order the old map iterates; series
                // whose key is not in seriesIds are put back unchanged.
                Map updated = new LinkedHashMap(MapsKt.mapCapacity(map.size()));
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    String seriesKey = (String) entry.getKey();
                    Series series = (Series) entry.getValue();
                    if (seriesIds.contains(seriesKey)) {
                        List newCategories;
                        if (flag) {
                            // Adding uses exact-case distinct, so an existing "action" and a new
                            // "Action" both stay on the series, unlike the case-insensitive global
                            // list.
                            newCategories = CollectionsKt.distinct(CollectionsKt.plus(series.categories, category));
                        } else {
                            Iterable iterable = series.categories;
                            ArrayList filtered = new ArrayList();
                            for (Object existing : iterable) {
                                // Removal ignores case, so removing "action" also drops "Action".
                                if (!StringsKt.equals((String) existing, category, true)) {
                                    filtered.add(existing);
                                }
                            }
                            newCategories = filtered;
                        }
                        series = Series.copy(series, null, null, null, null, null, null, 0, null, false, null, newCategories, null, null, null, null, 0L, null, null, false, false, false, false, 33552383);
                    }
                    updated.put(key, series);
                }
                // Passes the rebuilt series map and the deduplicated category list into copy.
                return MangaState.copy(appState, updated, arrayList, null, null, null, null, null, 0L, null, null, null, null, 4092);
            default:
                Set<MetadataField> bookFields = (Set<MetadataField>) payload;
                MetadataCandidate metadataCandidate = (MetadataCandidate) extra;
                Book book = (Book) obj;
                book.getClass();
                // Each selected field is applied in turn to book2. A field not in bookFields, or a
                // candidate value that fails its check, leaves book2 as it was.
                Book book2 = book;
                if (bookFields.contains(MetadataField.TITLE)) {
                    String title = metadataCandidate.title;
                    if (title != null) {
                        book2 = Book.copy(book2, null, null, title, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -9, 255);
                    }
                }
                // Unlike title, subtitle is applied even when the candidate's subtitle is null.
                if (bookFields.contains(MetadataField.SUBTITLE)) {
                    book2 = Book.copy(book2, null, null, null, metadataCandidate.subtitle, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -17, 255);
                }
                // An empty author list is skipped, so it never clears the existing authors.
                if (bookFields.contains(MetadataField.AUTHORS) && !metadataCandidate.authors.isEmpty()) {
                    book2 = Book.copy(book2, null, null, null, null, metadataCandidate.authors, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -33, 255);
                }
                if (bookFields.contains(MetadataField.PUBLISHER)) {
                    String publisher = metadataCandidate.publisher;
                    if (publisher != null) {
                        book2 = Book.copy(book2, null, null, null, null, null, null, publisher, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -129, 255);
                    }
                }
                if (bookFields.contains(MetadataField.PUBLISHED)) {
                    String published = metadataCandidate.published;
                    if (published != null) {
                        book2 = Book.copy(book2, null, null, null, null, null, null, null, null, published, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -513, 255);
                    }
                }
                if (bookFields.contains(MetadataField.DESCRIPTION)) {
                    String description = metadataCandidate.description;
                    if (description != null) {
                        // The description is parsed as HTML, turned into plain text and trimmed,
                        // so "<p>Text</p>" becomes "Text".
                        book2 = Book.copy(book2, null, null, null, null, null, StringsKt.trim(Html.fromHtml(description, 63).toString()).toString(), null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -65, 255);
                    }
                }
                if (bookFields.contains(MetadataField.SERIES)) {
                    String seriesName = metadataCandidate.series;
                    // Name, index and total each fall back to the book's current value when the
                    // candidate lacks it. A candidate with only seriesIndex therefore keeps the
                    // existing series name.
                    if (seriesName == null) {
                        seriesName = book2.series;
                    }
                    book2 = Book.copy(book2, null, null, null, null, null, null, null, null, null, null, null, seriesName, metadataCandidate.seriesIndex != null ? metadataCandidate.seriesIndex : book2.seriesIndex, metadataCandidate.seriesTotal != null ? metadataCandidate.seriesTotal : book2.seriesTotal, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -28673, 255);
                }
                if (bookFields.contains(MetadataField.ISBN)) {
                    String isbn = metadataCandidate.isbn;
                    // fallbackIsbn is used only when isbn is null; if both are null the book keeps
                    // its ISBN.
                    if (isbn == null) {
                        isbn = metadataCandidate.fallbackIsbn;
                    }
                    if (isbn != null) {
                        book2 = Book.copy(book2, null, null, null, null, null, null, null, null, null, isbn, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -1025, 255);
                    }
                }
                if (bookFields.contains(MetadataField.PAGES)) {
                    Number pageCount = metadataCandidate.pageCount;
                    if (pageCount != null) {
                        // The page count arrives as a Number and is narrowed to an Integer, which
                        // drops any fraction.
                        book2 = Book.copy(book2, null, null, null, null, null, null, null, null, null, null, null, null, null, null, Integer.valueOf(pageCount.intValue()), 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -32769, 255);
                    }
                }
                if (bookFields.contains(MetadataField.LANGUAGE)) {
                    String language = metadataCandidate.language;
                    if (language != null) {
                        book2 = Book.copy(book2, null, null, null, null, null, null, null, language, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -257, 255);
                    }
                }
                // Empty category lists are skipped in the same way as empty author lists.
                if (bookFields.contains(MetadataField.CATEGORIES) && !metadataCandidate.categories.isEmpty()) {
                    book2 = Book.copy(book2, null, null, null, null, null, null, null, null, null, null, metadataCandidate.categories, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -2049, 255);
                }
                if (flag) {
                    edited = book2.metadataEdited;
                } else {
                    edited = true;
                }
                // This final copy runs after all field merges and passes only the edited value.
                return Book.copy(book2, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, edited, null, false, null, null, -1, 247);

        }
    }

    /**
     * Sets the same fields as the first constructor, but flag and extra swap argument positions.
     */
    public MangaDetailsUpdater(Object payload, boolean flag, Object extra, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.flag = flag;
        this.extra = extra;
    }

}
