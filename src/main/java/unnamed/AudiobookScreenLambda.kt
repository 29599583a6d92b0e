/*
 * Builds the audiobook screen. It starts loading the book into the shared player state, then
 * either shows the full player, laid out against the box's measured constraints, or only a header
 * with a back button when the library has no such book. Player state from the bookmarks flow is
 * shown only while its book id matches this screen's.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Density

/**
 * AudiobookActivity's content for [bookId]: loads the book into the player and shows the player
 * screen (PlayerScreenContent); a book the library doesn't hold gets only the header.
 */
class AudiobookScreenLambda(private val bookId: String, private val activity: ComponentActivity, private val mode: Byte) :
    Function2<Any?, Any?, Any?> {
    private val content: @Composable () -> Unit = { AudiobookScreen(bookId, activity) }

    /**
     * The composable lambda is called here as a plain two-argument function, given the real
     * composer unwrapped by Composer.of and the caller's changed flags.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? =
        (content as Function2<Any?, Any?, Any?>)(Composer.of(composer).real, changed)
}

@Composable
private fun AudiobookScreen(bookId: String, activity: ComponentActivity) {
    val app = getAppContainer(activity)
    val state by app.bookmarks.state.collectAsState()
    // Keyed on bookId, so the load reruns only when the id changes, not on every recomposition.
    LaunchedEffect(bookId) { app.bookmarks.loadBook(bookId, false) }
    val book = app.library.find(bookId)
    val label = remember { mutableStateOf("") }
    // Remembered so it survives recomposition. The player content and PlayerSheet below share this
    // same state.
    val option = remember { mutableStateOf<Any?>(null) }
    // A missing book returns after drawing only the header, so neither the player content nor
    // PlayerSheet is composed.
    if (book == null) {
        AudiobookScreenHeader(bookId, activity)
        return
    }
    val density = LocalDensity.current
    val direction = LocalLayoutDirection.current
    BoxWithConstraints(Modifier.fillMaxSize()) {
        // A minimal MeasureScope built from the surrounding density and layout direction, which
        // BoxWithConstraintsScopeImpl takes together with the packed constraints.
        val measureScope = object : MeasureScope, Density by density {
            override val layoutDirection = direction
        }
        val packed = ConstraintsPacker.pack(constraints.minWidth, constraints.maxWidth, constraints.minHeight, constraints.maxHeight)
        // State for another book is dropped, so the title falls back to the library's and the
        // content receives null.
        val shown = state?.takeIf { it.bookId == bookId }
        PlayerScreenContent({ activity.finish() }, shown?.title ?: book.title, activity, book, shown, label, option)
            .invoke(BoxWithConstraintsScopeImpl(measureScope, packed), Composer.of(currentComposer), 0)
    }
    PlayerSheet(option, app.bookmarks, book, activity, state?.takeIf { it.bookId == bookId })
}

@Composable
private fun AudiobookScreenHeader(bookId: String, activity: ComponentActivity) {
    val state by getAppContainer(activity).bookmarks.state.collectAsState()
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { activity.finish() }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }
            Text("Now playing")
        }
        state?.takeIf { it.bookId == bookId }?.let { Text(it.title) }
    }
}
