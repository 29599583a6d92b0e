package unnamed

import android.text.Html

/**
 * Applies the chosen fields of a lookup result to the phone's copy of a book. Null values (and
 * empty author or category lists) keep the book's own, except the subtitle, which is always
 * taken. When the server already saved the change the edited flag stays as it was.
 */
class CategoryRenameUpdate(val fields: Set<MetadataField>, val candidate: MetadataCandidate, val savedToServer: Boolean) : (Book) -> Book {
    override fun invoke(book: Book): Book {
        var b = book
        val c = candidate
        if (MetadataField.TITLE in fields && c.title != null) b = b.copy(title = c.title)
        if (MetadataField.SUBTITLE in fields) b = b.copy(subtitle = c.subtitle)
        if (MetadataField.AUTHORS in fields && c.authors.isNotEmpty()) b = b.copy(authors = c.authors)
        if (MetadataField.PUBLISHER in fields && c.publisher != null) b = b.copy(publisher = c.publisher)
        if (MetadataField.PUBLISHED in fields && c.published != null) b = b.copy(published = c.published)
        if (MetadataField.DESCRIPTION in fields && c.description != null) {
            b = b.copy(description = Html.fromHtml(c.description, Html.FROM_HTML_MODE_COMPACT).toString().trim())
        }
        if (MetadataField.SERIES in fields) {
            b = b.copy(series = c.seriesName ?: b.series, seriesIndex = c.seriesNumber ?: b.seriesIndex, seriesTotal = c.seriesTotal ?: b.seriesTotal)
        }
        if (MetadataField.ISBN in fields) (c.isbn13 ?: c.isbn10)?.let { b = b.copy(isbn = it) }
        if (MetadataField.PAGES in fields && c.pages != null) b = b.copy(pages = c.pages)
        if (MetadataField.LANGUAGE in fields && c.language != null) b = b.copy(language = c.language)
        if (MetadataField.CATEGORIES in fields && c.categories.isNotEmpty()) b = b.copy(subjects = c.categories)
        return b.copy(metadataEdited = if (savedToServer) b.metadataEdited else true)
    }
}
