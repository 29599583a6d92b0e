/*
 * Zero-argument callback that turns the captured list into a set of identifiers and writes it to
 * the captured MutableState. The mode picks the item type: book ids, series keys, or chapter URLs.
 * Each call builds and stores a new set from the list's current contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class StateCollector implements Function0 {
    /**
     * 0 for books, 1 for series, and any other value for chapters; the list must hold that type,
     * or the loop fails with a ClassCastException.
     */
    public final byte mode;
    public final List items;
    public final MutableState state;

    public StateCollector(List items, MutableState state, byte mode) {
        this.mode = mode;
        this.items = items;
        this.state = state;
    }

    // Publishes the ids of the current items as a set.
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte mode = this.mode;
        MutableState state = this.state;
        Iterable items = this.items;
        switch (mode) {
            case 0:
                {
                    // collectionSizeOrDefault presizes the list to the collection's size, or to 10
                    // for an Iterable that is not a collection.
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (Book book : (Iterable<Book>) items) {
                        ids.add(book.getId());
                    }
                    // toSet drops duplicates, so three books with two distinct ids publish a set
                    // of two.
                    state.setValue(CollectionsKt.toSet(ids));
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (Series series : (Iterable<Series>) items) {
                        ids.add(series.getKey().key());
                    }
                    state.setValue(CollectionsKt.toSet(ids));
                    return Unit.INSTANCE;
                }
            default:
                {
                    ArrayList ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (ChapterEntry chapter : (Iterable<ChapterEntry>) items) {
                        ids.add(chapter.getUrl());
                    }
                    state.setValue(CollectionsKt.toSet(ids));
                    return Unit.INSTANCE;
                }
        }
    }
}
