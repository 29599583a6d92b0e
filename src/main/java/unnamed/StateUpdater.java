/*
 * State transform whose kind byte picks one of five uses of the captured item list. It can build
 * an ItemList from a chapter source, set a download entry's count to the list size, or test
 * whether a value is in the list. It can also drop listed categories from a manga state, or turn
 * JSON library objects into an id-to-name map on a book library state. Branches that update state
 * return the result of the state's copy method.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.JsonObject;

public final class StateUpdater implements Function1 {
    public final byte kind;
    public final List items;

    public StateUpdater(List list, byte b) {
        this.kind = b;
        this.items = list;
    }

    @Override
    public final Object invoke(Object obj) {
        Pair pair;
        switch (this.kind) {
            case 0:
                ChapterSource chapterSource = (ChapterSource) obj;
                chapterSource.getClass();
                return new ItemList(chapterSource.id, chapterSource.title, chapterSource.url, this.items);
            case 1:
                ChapterDownload downloadEntry = (ChapterDownload) obj;
                downloadEntry.getClass();
                List list = this.items;
                // The item count is the one value passed into the copy; for example, a three-item
                // list passes 3.
                return ChapterDownload.copy(downloadEntry, null, list.size(), 0, 0L, null, 991);
            case 2:
                // Returns a boxed Boolean that is true when the argument appears in the list.
                return Boolean.valueOf(CollectionsKt.contains(this.items, obj));
            case 3:
                MangaState appState = (MangaState) obj;
                appState.getClass();
                Iterable<Object> iterable = (Iterable) appState.getCategoryOps();
                ArrayList arrayList = new ArrayList();
                // Keeps each category op that is not in the list, in its original order, and the
                // copy receives only those remaining ops.
                for (Object obj2 : iterable) {
                    DeletedCategory deletedCategory = (DeletedCategory) obj2;
                    if (!this.items.contains(deletedCategory)) {
                        arrayList.add(deletedCategory);
                    }
                }
                return MangaState.copy(appState, null, null, null, null, null, null, null, 0L, arrayList, null, null, null, 3839);
            default:
                BookLibraryState bookLibraryState = (BookLibraryState) obj;
                bookLibraryState.getClass();
                List<JsonObject> list3 = this.items;
                ArrayList arrayList2 = new ArrayList();
                for (JsonObject jsonObject : list3) {
                    // Objects without a numeric id are skipped, and a missing name is replaced by
                    // a label built from the id and the "Library " text.
                    Number number = JsonUtils.getNumber(jsonObject, "id");
                    if (number != null) {
                        long jLongValue = number.longValue();
                        String string = JsonUtils.getString(jsonObject, "name");
                        if (string == null) {
                            string = HashUtil.concatLongString(jLongValue, "Library ");
                        }
                        pair = TuplesKt.to(Long.valueOf(jLongValue), string);
                    } else {
                        pair = null;
                    }
                    if (pair != null) {
                        arrayList2.add(pair);
                    }
                }
                // toMap keeps the last name when ids repeat; for example, two objects with id 5
                // leave the later object's name.
                Map mapB = MapsKt.toMap(arrayList2);
                return BookLibraryState.copy(bookLibraryState, null, null, null, null, null, null, mapB, 63);
        }
    }
}
