package unnamed

import androidx.compose.material.icons.filled.SelectAll
import androidx.compose.material.icons.filled.KeyboardDoubleArrowRight

import android.os.Bundle
import android.view.KeyEvent

/** Out-of-line helpers of the libraries' inlined code (the changed-flags helper is Composer.updateChangedFlags). */
object ComposeUtils {
    /** The backup card's icon, built on first use. */
    @JvmField var backupIcon: androidx.compose.ui.graphics.vector.ImageVector? = null

    /** The selection bar's select-all icon. */
    @JvmStatic fun selectAllIcon(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.Filled.SelectAll

    /** The reader bottom bar's next-chapter icon in left-to-right reading. */
    @JvmStatic fun emptyModifier(): androidx.compose.ui.graphics.vector.ImageVector =
        androidx.compose.material.icons.Icons.Filled.KeyboardDoubleArrowRight

    /** "1 book", "3 books". */
    @JvmStatic
    fun pluralize(count: Int, word: String): String = if (count == 1) "$count $word" else "$count ${word}s"

    /** [pluralize] under its shrunk name. */
    @JvmStatic
    fun m(count: Int, word: String): String = pluralize(count, word)

    /** [pluralize] under the name the search row calls. */
    @JvmStatic
    fun plural(count: Int, word: String): String = pluralize(count, word)

    /** The saved-state reader's error for a key that is missing or holds another type. */
    @JvmStatic
    fun throwMissingSavedState(key: String): Nothing =
        throw IllegalArgumentException("No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type.")

    @JvmStatic
    fun getBundleList(bundle: Bundle, key: String): List<Bundle> =
        @Suppress("DEPRECATION") bundle.getParcelableArrayList<Bundle>(key) ?: throwMissingSavedState(key)

    @JvmStatic
    fun isKeyCode(keyCode: Int, event: KeyEvent): Boolean = event.keyCode == keyCode

    /** Initial HashMap capacity that holds [expectedSize] entries without a rehash. */
    @JvmStatic
    fun mapCapacity(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }
}
