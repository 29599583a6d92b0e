package unnamed

import android.os.Bundle
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AccountCircle
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.EditNote
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.LocalLibrary
import androidx.compose.material.icons.outlined.NewReleases
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.People
import androidx.compose.material.icons.outlined.TravelExplore
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

// The sidebar's and top bar's parts under the shrunk names NavigationScreens calls.

/** A composition local with no default value: reading it outside its provider fails ([MissingLocalError] names which one). */
@Suppress("UNUSED_PARAMETER")
fun nd1(defaultFactory: () -> Any?, mask: Int): ProvidableCompositionLocal<Any?> = compositionLocalOf(defaultFactory = defaultFactory)

class MissingLocalError(val kind: Int) : () -> Any? {
    override fun invoke(): Any? = error(if (kind == 24) "No window size provided" else "No navigation state provided")
}

/** Route tests of the sidebar entries that hold no arguments: the route they open is the current one. */
class oh(val kind: Int) : (String, Bundle?) -> Boolean {
    override fun invoke(route: String, args: Bundle?): Boolean = when (kind) {
        7 -> route == "home"
        8 -> route == "friends"
        9 -> route == "settings?section={section}"
        10, 15 -> route == "account"
        11 -> route == "series"
        12 -> route == "authors"
        13 -> route == "notebook"
        14 -> route == "books?filter={filter}&shelf={shelf}"
        16 -> route == "magic-edit/{id}" && args?.getString("id") == "new"
        17 -> route == "stats"
        else -> error("No sidebar route test of kind $kind")
    }
}

/** A magic shelf entry's route test: LambdaSwitch kind 4. */
fun t(shelf: MagicShelf, kind: Int) = LambdaSwitch(shelf, kind.toByte())

/** The sidebar footer's and top bar's clicks: open the entry's route, or the "Add books" panel on its tab. */
class qn(val onNavigate: (String) -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        // Add books (0 icon-only, 1 labelled), Find books (2) and Activity (3): the panel's tabs 0, 1, 2.
        0, 1 -> ImportPanel.open(0)
        2 -> ImportPanel.open(1)
        3 -> ImportPanel.open(2)
        else -> onNavigate(
            when (kind) {
                4 -> "stats"
                5 -> "friends"
                6 -> "settings?section=general"
                else -> "account"
            }
        )
    }
}

/** Magic shelves in the sidebar: by name, ignoring case. */
class MagicShelfOrder(val kind: Int) : Comparator<MagicShelf> {
    override fun compare(a: MagicShelf, b: MagicShelf): Int = String.CASE_INSENSITIVE_ORDER.compare(a.name, b.name)
}

fun tw.p(): ImageVector = Icons.Outlined.EditNote
fun k51.z(): ImageVector = Icons.Outlined.AutoAwesome
fun k51.y(): ImageVector = Icons.Outlined.AccountCircle
