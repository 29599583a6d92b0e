package unnamed

// Second meanings of names that main already holds as unrelated classes (SelectionState, PlayerOptions).

/** The selected id LaunchTask's selection compares with (a Compose state; null = nothing selected). */
typealias SelectedIdState = androidx.compose.runtime.State<String?>

/** CaptureFunction kind 5's captured chapter. */
class ChapterHolder(@JvmField val chapter: Int)

/** The options CaptureFunction kind 5 moves to the captured chapter. */
data class ChapterOptions(val chapter: Int) {
    fun withChapter(chapter: Int): ChapterOptions = copy(chapter = chapter)
}
