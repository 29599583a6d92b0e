/*
 * Filters book data against a set of ids, choosing the rule by kind. Kind 0 takes a list of books
 * and returns a new list of those whose bookId is in the set, in their original order. Every other
 * kind takes a BookLibraryState and returns a new state whose book list has been checked against
 * the set by serverId.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

public final class ItemFilter implements Function1 {
    public final byte kind;
    public final Set ids;

    public ItemFilter(Set ids, byte kind) {
        this.kind = kind;
        this.ids = ids;
    }

    @Override
    public final Object invoke(Object state) {
        byte b = this.kind;
        Set set = this.ids;
        switch (b) {
            case 0:
                List<Book> books = (List) state;
                ArrayList filtered = MiscUtils.newEmptyArrayList(books);

                Iterator iterator = books.iterator();

                while (true) {
                    if (!iterator.hasNext()) {
                        return filtered;
                    }

                    Object book = iterator.next();

                    // Each book is tested with Set.contains on its bookId, so the set's elements
                    // must be of bookId's type for any book to pass.
                    if (set.contains(((Book) book).bookId)) {
                        filtered.add(book);
                    }
                }

            default:
                BookLibraryState libState = (BookLibraryState) state;
                ArrayList kept = new ArrayList();
                // Books whose server id is not in the set are reset when they have a file and dropped otherwise.
                for (Book book : (Iterable<Book>) libState.books) {
                    // Books without a server id are never compared with the set and are always
                    // kept unchanged.
                    Long bookServerId = book.serverId;
                    if (bookServerId != null && !set.contains(bookServerId)) {
                        if (book.hasFileName()) {
                            book = Book.copy(book, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0F, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -402653185, 255);
                        } else {
                            book = null;
                        }
                    }
                    if (book != null) {
                        kept.add(book);
                    }
                }
                // The incoming state is left as it is; a new state is built around the kept list.
                return BookLibraryState.copy(libState, kept, null, null, null, null, null, null, 126);
        }
    }
}
