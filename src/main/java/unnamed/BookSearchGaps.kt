/*
 * Supplies the callable pieces of the metadata search sheet, which share its untyped MutableState
 * values and cast them to the types searchBooks and collectBookSearch take. A search launch fills
 * a snapshot result list. A result click stores the candidate in a selected state, and the details
 * view renders one candidate with Back and Apply. Apply passes every MetadataField to the apply
 * action, which marks the sheet busy and saves in the sheet's coroutine scope. The cover and
 * provider-label composables draw a result's image and source.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.runtime.Composer as RealComposer

/** A metadata result row's click: the candidate becomes the selected one. */
class DeferredAction(@JvmField val candidate: MetadataCandidate, @JvmField val selected: MutableState<Any?>, @JvmField val kind: Byte) : () -> Unit {
    /**
     * Only sets selected; the kind byte is not read.
     */
    override fun invoke() {
        selected.value = candidate
    }
}

/** The candidate details' apply: saves the chosen fields of [candidate] to [book] (searchBooks), then dismisses. */
class ApplyMetadataAction(
    @JvmField val scope: CoroutineScope, @JvmField val busy: MutableState<Any?>, @JvmField val client: BookSearchClient,
    @JvmField val book: Book, @JvmField val candidate: MetadataCandidate, @JvmField val onDismiss: () -> Unit,
    @JvmField val context: Context, @JvmField val status: MutableState<Any?>, @JvmField val selected: MutableState<Any?>,
) : (Set<MetadataField>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(fields: Set<MetadataField>) {
        // busy is set at once, before the save coroutine starts; searchBooks receives busy as
        // well.
        busy.value = true
        scope.launch {
            // These are unchecked generic casts, so status and busy must already hold a String and
            // a Boolean when searchBooks uses them.
            searchBooks(client, book, candidate, fields, onDismiss, context, status as MutableState<String>,
                busy as MutableState<Boolean>, selected as MutableState<String?>)
        }
    }
}

/** A metadata result's cover and provider label. */
object ImageKt {
    /**
     * Draws url with Coil's singleton image loader at a 2:3 aspect ratio; a null scale crops to
     * fill, and changed and default are not read.
     */
    @JvmStatic
    fun cover(url: String?, title: String, modifier: Modifier, scale: ContentScale?, composer: RealComposer, changed: Int, default: Int) = composer.emit {
        AsyncImage(url, title, coil3.SingletonImageLoader.get(coil3.compose.LocalPlatformContext.current),
            modifier.aspectRatio(2f / 3f), contentScale = scale ?: ContentScale.Crop)
    }

    @JvmStatic
    fun sourceBadge(source: String, modifier: Modifier?, composer: RealComposer, changed: Int) = composer.emit {
        // A null modifier falls back to the empty Modifier.
        Text(source, modifier ?: Modifier, style = StringResources.caption)
    }
}

/** The picked candidate's details: its fields, then back and apply (every field) buttons. */
object CandidateDetails {
    @JvmStatic
    fun show(book: Book, candidate: MetadataCandidate, onBack: () -> Unit, onApply: (Set<MetadataField>) -> Unit, composer: RealComposer) = composer.emit {
        Column(Modifier.fillMaxWidth().padding(horizontal = 20.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            // A candidate with no title shows "Untitled".
            Text(candidate.title ?: "Untitled", style = StringResources.title)
            candidate.subtitle?.let { Text(it, style = StringResources.body) }
            if (candidate.authors.isNotEmpty()) Text(candidate.authors.joinToString(", "), style = StringResources.body)
            // Only the values that are present get a caption line, and the 13-digit ISBN is shown
            // in place of the 10-digit one when both exist.
            listOfNotNull(candidate.publisher, candidate.published, candidate.isbn13 ?: candidate.isbn10, candidate.language)
                .forEach { Text(it, style = StringResources.caption) }
            // Long descriptions are cut off after eight lines.
            candidate.description?.let { Text(it, style = StringResources.body, maxLines = 8) }
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                AppComponentsKt.filterChip("Back", onBack, Modifier.weight(1f), null, true, false, Composer.of(currentComposer), 0, 56)
                // Apply always passes every MetadataField, so all of the candidate's fields go to
                // the save.
                AppComponentsKt.settingsItem("Apply", { onApply(MetadataField.entries.toSet()) }, Modifier.weight(1f), null, true, null,
                    Composer.of(currentComposer), 0, 56)
            }
        }
    }
}

/** The metadata search LaunchAction2 starts: collectBookSearch into [books] with the form's states. */
class BookSearchLambda(
    @JvmField val books: BookList<MetadataCandidate>, @JvmField val client: BookSearchClient, @JvmField val book: Book,
    @JvmField val title: MutableState<Any?>, @JvmField val author: MutableState<Any?>, @JvmField val isbn: MutableState<*>,
    @JvmField val error: MutableState<Any?>, @JvmField val loading: MutableState<Any?>, continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Passes the list's backing snapshot list to collectBookSearch, so what it writes recomposes
     * the readers; the scope argument and the continuation are not used.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = collectBookSearch(
        books.items, client, book, title as MutableState<String>, author as MutableState<String>, isbn as MutableState<String>,
        error as MutableState<String?>, loading as MutableState<Boolean>,
    )
}
