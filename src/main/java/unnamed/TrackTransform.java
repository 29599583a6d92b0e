/*
 * A function on books whose behaviour is chosen by kind, with each case using the captured book.
 * It can return that book unchanged, adjust a copy of the argument book, mark an import item as a
 * duplicate of it, append it to a library state's books, or copy one of its update timestamps onto
 * another book.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class TrackTransform implements Function1 {
    public final byte kind;
    public final Book track;

    public TrackTransform(Book track, byte kind) {
        this.kind = kind;
        this.track = track;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is ignored.
                return this.track;
            case 1: {
                Book it = (Book) obj;
                it.getClass();
                // The new value is the empty string when the input is an audio book or the
                // captured book already has a file name; otherwise the input's own file name is
                // carried over.
                String coverFileName = (it.format == BookFormat.AUDIO || this.track.hasFileName()) ? "" : it.getFileName();
                AudioState audio = it.audio;
                // A non-null audio state is replaced by its own copy; a null one stays null.
                return Book.copy$default(it, coverFileName, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, audio != null ? AudioState.copy$default(audio, null, null, null, 0L, 0, 0.0f, 0.0f, 0L, 0L, 507) : null, -3, 95);
            }
            case 2: {
                ImportItem item = (ImportItem) obj;
                item.getClass();
                ImportState mode = ImportState.DUPLICATE;
                Book track = this.track;
                // The result keeps the item's key and name, sets the DUPLICATE state and points at
                // the captured book's id.
                return new ImportItem(item.getKey(), item.getName(), mode, track.bookId, "Already in your library (identical file)");
            }
            case 3: {
                BookLibraryState state = (BookLibraryState) obj;
                state.getClass();
                // Appends the captured book after the existing books in a new list; the default
                // case does the same.
                return BookLibraryState.copy$default(state, CollectionsKt.plus(state.books, this.track), null, null, null, null, null, null, 126);
            }
            case 4: {
                ImportItem item = (ImportItem) obj;
                ImportState mode = ImportState.DUPLICATE;
                Book track = this.track;
                // Marks the item as a duplicate the same way as kind 2, but with a shorter
                // message.
                return new ImportItem(item.getKey(), item.getName(), mode, track.bookId, "Already in your library");
            }
            case 5: {
                Book target = (Book) obj;
                target.getClass();
                long updatedAt = this.track.progressUpdatedAt;
                // Only progressUpdatedAt is taken from the captured book and written onto the
                // target's copy; kinds 6 and 7 do the same for statusUpdatedAt and
                // shelvesUpdatedAt.
                return Book.copy$default(target, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, updatedAt, 0L, 0L, false, null, false, null, null, -1, 254);
            }
            case 6: {
                Book target = (Book) obj;
                target.getClass();
                long statusUpdatedAt = this.track.statusUpdatedAt;
                return Book.copy$default(target, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, statusUpdatedAt, 0L, false, null, false, null, null, -1, 253);
            }
            case 7: {
                Book target = (Book) obj;
                target.getClass();
                long shelvesUpdatedAt = this.track.shelvesUpdatedAt;
                return Book.copy$default(target, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, shelvesUpdatedAt, false, null, false, null, null, -1, 251);
            }
            default: {
                BookLibraryState state = (BookLibraryState) obj;
                state.getClass();
                return BookLibraryState.copy$default(state, CollectionsKt.plus(state.books, this.track), null, null, null, null, null, null, 126);
            }
        }
    }
}
