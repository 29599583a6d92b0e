package unnamed

import androidx.compose.ui.Modifier

/** The empty modifier the manga reader's composables start their chains from. */
object Mod {
    @JvmField val EMPTY: Modifier = Modifier
}
