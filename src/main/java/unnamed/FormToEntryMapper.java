/*
 * Builds an updated Book from a set of Compose text-field states. Invoked as a Function1 with an
 * existing Book, it reads each state's current string, trims and blank-checks the free-text
 * fields, parses the numeric and list fields, and returns a copy of that book with the results
 * placed in. The states are held by reference, so the copy reflects the field contents at the
 * moment invoke runs, not at construction.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class FormToEntryMapper implements Function1 {
    public final MutableState authorInput;
    public final MutableState countInput;
    public final MutableState genresInput;
    public final MutableState isbnInput;
    public final MutableState languageInput;
    public final MutableState nameInput;
    public final MutableState noteInput;
    public final MutableState pageCountInput;
    public final MutableState publisherInput;
    public final MutableState ratingInput;
    public final MutableState subtitleInput;
    public final MutableState tagsInput;
    public final MutableState urlInput;

    public FormToEntryMapper(MutableState nameInput, MutableState subtitleInput, MutableState tagsInput, MutableState noteInput, MutableState ratingInput, MutableState countInput, MutableState authorInput, MutableState isbnInput, MutableState publisherInput, MutableState languageInput, MutableState pageCountInput, MutableState genresInput, MutableState urlInput) {
        this.nameInput = nameInput;
        this.subtitleInput = subtitleInput;
        this.tagsInput = tagsInput;
        this.noteInput = noteInput;
        this.ratingInput = ratingInput;
        this.countInput = countInput;
        this.authorInput = authorInput;
        this.isbnInput = isbnInput;
        this.publisherInput = publisherInput;
        this.languageInput = languageInput;
        this.pageCountInput = pageCountInput;
        this.genresInput = genresInput;
        this.urlInput = urlInput;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Book; anything else fails with ClassCastException before any
        // state is read.
        Book book = (Book) obj;
        String str = book.title;
        MutableState mutableState = this.nameInput;
        // The title is the only field that keeps its old value when the input is blank: "  Dune "
        // becomes "Dune", while "   " leaves book.title unchanged.
        String obj2 = StringsKt.trim((String) mutableState.getValue()).toString();
        if (!StringsKt.isBlank(obj2)) {
            str = obj2;
        }
        MutableState mutableState2 = this.subtitleInput;
        String obj3 = StringsKt.trim((String) mutableState2.getValue()).toString();
        // Unlike the title, a blank subtitle becomes null, so clearing the field clears the stored
        // subtitle.
        if (StringsKt.isBlank(obj3)) {
            obj3 = null;
        }
        // Tags and genres are never null here; whatever parseList returns replaces the book's list
        // outright.
        ArrayList tags = TextFieldHelper.parseList((String) this.tagsInput.getValue());
        String obj4 = StringsKt.trim((String) this.noteInput.getValue()).toString();
        if (StringsKt.isBlank(obj4)) {
            obj4 = null;
        }
        // Numeric fields are parsed untrimmed and without fallback: "4.5" gives 4.5, while "" or
        // "abc" gives null and overwrites any existing rating.
        Double rating = StringsKt.toDoubleOrNull((String) this.ratingInput.getValue());
        // toIntOrNull also yields null on fractions or overflow, so "3.0" or "99999999999" store
        // null.
        Integer count = StringsKt.toIntOrNull((String) this.countInput.getValue());
        String author = StringsKt.trim((String) this.authorInput.getValue()).toString();
        if (StringsKt.isBlank(author)) {
            author = null;
        }
        String isbn = StringsKt.trim((String) this.isbnInput.getValue()).toString();
        if (StringsKt.isBlank(isbn)) {
            isbn = null;
        }
        String publisher = StringsKt.trim((String) this.publisherInput.getValue()).toString();
        if (StringsKt.isBlank(publisher)) {
            publisher = null;
        }
        String language = StringsKt.trim((String) this.languageInput.getValue()).toString();
        if (StringsKt.isBlank(language)) {
            language = null;
        }
        Integer pageCount = StringsKt.toIntOrNull((String) this.pageCountInput.getValue());
        ArrayList genres = TextFieldHelper.parseList((String) this.genresInput.getValue());
        String url = StringsKt.trim((String) this.urlInput.getValue()).toString();
        if (StringsKt.isBlank(url)) {
            url = null;
        }
        // Per Kotlin's copy$default convention, the two trailing int masks choose which positional
        // arguments take the book's existing values in place of the nulls, zeros and falses passed
        // here.
        return Book.copy$default(book, null, null, str, obj3, tags, url, author, publisher, isbn, language, genres, obj4, rating, count, pageCount, 0L, false, 0, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -65529, 255);
    }
}
