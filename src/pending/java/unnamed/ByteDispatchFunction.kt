/*
 * Single-argument function that runs one small operation chosen by its kind byte, such as
 * predicates on files or offsets, copying records with changed fields, hex formatting and driving
 * a navigation controller. Each kind expects one input type, so a wrong argument makes its cast
 * throw.
 */
package unnamed

import java.io.File

class ByteDispatchFunction(kind: Byte): Function1<Any?, Any?> {
    val kind = kind
    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        5 -> {
            p1 as Int
            Unit
        }
        3 -> p1 !is ErrorObservable
        // Doubles the Int, so 21 gives 42; very large values wrap, as Int multiplication does.
        22 -> p1 as Int * 2
        15 -> {
            invalidateView(p1 as DataView)
            Unit
        }
        16 -> {
            (p1 as DataView).refresh()
            Unit
        }
        17 -> {
            p1 as StateChange
            Unit
        }
        19 -> null
        1 -> {
            p1 as DrawScope
            Unit
        }
        8 -> {
            p1 as ChapterSource
            RouteSnapshot(path = p1.source.path)
        }
        11 -> !(p1 as IntOffsetValue).isUnset()
        7 -> p1 as UiState
        21 -> (p1 as java.io.File).isFile
        2 -> {
            p1 as android.view.View
            Unit
        }
        14 -> (p1 as java.io.File).isFile
        10 -> (p1 as Pair<java.io.File, *>).let { (file, _) -> file.name.lowercase() }
        13 -> {
            // first throws NoSuchElementException when no pair has this language as its first
            // element.
            val language = p1 as String
            (BackupConstants.frequencies as List<Pair<String, String>>).first { it.first == language }.second
        }
        26 -> {
            p1 as String
            -1
        }
        0 -> {
            p1 as StateListener
            Unit
        }
        18 -> {
            val namespace = p1 as String
            namespace.first().toString().uppercase()
        }
        // Bumps coverVersion by one and clears the cover path and failure flag, so version 3
        // becomes 4.
        25 -> (p1 as Book).copy(coverVersion = p1.coverVersion + 1, coverPath = null, coverFailed = false)
        24 -> {
            p1 as Byte
            // Two lowercase hex digits, so 10 gives 0a and -1 gives ff.
            String.format("%02x", p1)
        }
        9 -> {
            val (_, tags) = p1 as Pair<File, AudioTags>
            // A missing track number becomes Int.MAX_VALUE, which puts it after every real track
            // when used as an ordering key.
            tags.track ?: Int.MAX_VALUE
        }
        20 -> {
            p1 as Byte
            String.format("%02x", p1)
        }
        4 -> {
            // Sets canPop before navigating to home, then resets the index and clears the loading
            // and busy flags.
            p1 as NavigationController
            p1.canPop = true
            p1.navigate("home")
            p1.index = -1
            p1.isLoading = false
            Unit
            p1.isLoading = false
            p1.isBusy = false
            Unit
        }
        28 -> {
            val book = p1 as Book
            book.progress ?: 0.0
        }
        23 -> {
            p1 as ImportItem
            p1.copy(state = LoadMode.READING)
        }
        27 -> {
            p1 as Book
            p1.series ?: "~"
        }
        12 -> {
            p1 as AnnotationEntry
            p1.location
        }
        6 -> (p1 as ScreenState).copy(isActive = false)
        else -> {
            p1 as GlobalHolder
            DurationValue(packDuration(GlobalHolder.elapsed))
        }
    }
}
