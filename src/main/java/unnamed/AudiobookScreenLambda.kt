package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * AudiobookActivity's content for [bookId]: the player screen's header (back, "Now playing", the
 * book's title from the playback state). The full body, PlayerScreenContent, is not in the build yet.
 */
class AudiobookScreenLambda(private val bookId: String, private val activity: ComponentActivity, private val mode: Byte) :
    Function2<Any?, Any?, Any?> {
    private val content: @Composable () -> Unit = { AudiobookScreenHeader(bookId, activity) }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? =
        (content as Function2<Any?, Any?, Any?>)(Composer.of(composer).real, changed)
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
