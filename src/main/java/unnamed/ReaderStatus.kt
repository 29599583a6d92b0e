package unnamed

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.AnnotatedString

/** Which selection handles a text field shows. */
enum class ReaderStatus { None, Selection, Cursor }

typealias TextBuilder = AnnotatedString.Builder

/** The clipboard entry of a piece of text. */
fun Defaults.toEntry(text: AnnotatedString): ClipEntry = ClipEntry(ClipData.newPlainText("plain text", text))

fun AnnotatedString.Builder.build(): AnnotatedString = toAnnotatedString()
