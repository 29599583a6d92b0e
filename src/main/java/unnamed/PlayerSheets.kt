/*
 * Builds the player's option sheets from a shared MutableState that the player's controls set to a
 * PlayerOption. PlayerSheet copies the repository's state into a local state, hands that state to
 * the bookmarks sheet and draws nothing unless the option holds a PlayerOption. Setting the option
 * back to null closes the sheet. The speed and sleep-length rows write to the player or controller
 * and then close the sheet. sleepFor sets a timed stop, and keepSpeed writes a speed into the
 * current book's saved audio state.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.update

/** What the player's option buttons hand to its onOption callback; the screen shows the matching sheet. */
enum class PlayerOption { SPEED, SLEEP, BOOKMARKS, CHAPTERS }

/** The sleep timer's lengths, in minutes. */
val SLEEP_MINUTES = listOf(5, 15, 30, 45, 60)

/** A timed sleep replaces the end-of-chapter stop; the playback loop (SuspendDispatchLambda kind 4) pauses when it passes. */
fun PlotHavenPlaybackController.sleepFor(minutes: Int) {
    // The end time is now plus the minutes in milliseconds, so 15 gives now + 900,000. The false
    // turns off the end-of-chapter stop, and a null state stays null, so nothing is set when no
    // state exists.
    StateUpdateAction3(this, { state.update { it?.withSleep(System.currentTimeMillis() + minutes * 60_000L, false) } }, 1).invoke()
}

/** The player's speed into the book's saved audio state, which the next load plays at (AudioStateUpdate keeps it). */
fun PlotHavenPlaybackController.keepSpeed(speed: Float) {
    // With no current book, nothing is saved.
    val book = currentBook ?: return
    // Only a book that already has an audio state gets the speed; a book without one is returned
    // unchanged.
    bookRepository.updateBook(book.id) { audio?.let { copy(audio = it.copy(speed = speed)) } ?: this }
}

/** The sheet for the option the player's controls put in [option]; closing it clears the option. */
@Composable
fun PlayerSheet(option: MutableState<Any?>, controller: PlotHavenPlaybackController, book: Book, activity: ComponentActivity, state: PlayerState?) {
    // Starts from the repository's snapshot so the first frame has data before the collector below
    // delivers anything.
    val library = remember { mutableStateOf<Any?>(controller.bookRepository.snapshot()) }
    // Keyed on the controller, so a new controller restarts collection; each emission replaces the
    // local value.
    LaunchedEffect(controller) { controller.bookRepository.state.collect { library.value = it } }
    // Any value that is not a PlayerOption, null included, draws nothing; the state and effect
    // above stay in the composition either way.
    val chosen = option.value as? PlayerOption ?: return
    // Clearing the option closes whichever sheet is open, because the check above then returns.
    val close = { option.value = null }
    ReaderSheet(onDismiss = close) {
        when (chosen) {
            PlayerOption.SPEED -> {
                SheetRows.header("Playback speed", null, currentComposer, 6, 0)
                for (speed in PlotHavenPlaybackController.PLAYBACK_SPEEDS) {
                    val choose = {
                        controller.player?.setPlaybackSpeed(speed)
                        close()
                    }
                    SheetRows.actionRow(null, PlayerParts.speedLabel(speed), choose, false, null, null, currentComposer, 0, 0)
                }
            }
            PlayerOption.SLEEP -> {
                SheetRows.header("Sleep timer", null, currentComposer, 6, 0)
                for (minutes in SLEEP_MINUTES) {
                    val choose = {
                        controller.sleepFor(minutes)
                        close()
                    }
                    SheetRows.actionRow(null, "$minutes minutes", choose, false, null, null, currentComposer, 0, 0)
                }
                SheetRows.actionRow(null, "End of chapter", StateUpdateAction3(controller, close, 0), false, null, null, currentComposer, 0, 0)
                // Turn off appears only while a stop is set, either an end time or the
                // end-of-chapter stop; a null state hides it.
                if (state?.sleepEndsAt != null || state?.sleepEndOfChapter == true) {
                    SheetRows.actionRow(null, "Turn off", StateUpdateAction3(controller, close, 1), true, null, null, currentComposer, 0, 0)
                }
            }
            // The bookmarks sheet gets the live library state, so it redraws when the repository
            // emits.
            PlayerOption.BOOKMARKS ->
                ReaderScreenLambda(book, controller, library, book.id, activity, close).invoke(Composer.of(currentComposer), 0)
            PlayerOption.CHAPTERS -> {
                SheetRows.header("Chapters", null, currentComposer, 6, 0)
                // A null state gives an empty list and so a column with no rows.
                val chapters = state?.chapters.orEmpty()
                val row = DownloadListItemComposable(chapters, controller, close, state, 1)
                // The height cap keeps a long chapter list scrolling inside the sheet instead of
                // growing it.
                LazyColumn(Modifier.heightIn(max = 460.dp)) {
                    items(chapters.size) { index -> row.invoke(this, index, Composer.of(currentComposer), 0) }
                }
            }
        }
    }
}
