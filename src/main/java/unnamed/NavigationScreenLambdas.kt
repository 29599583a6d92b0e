package unnamed

import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

// The navigation screens' lambdas: restarts that recompose the screen with its arguments, and click handlers.

/** Restart of LibrarySidebar. */
class og(val currentRoute: Pair<String, Bundle?>, val onNavigate: (String) -> Unit, val modifier: Modifier, val changed: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        LibrarySidebar(currentRoute, onNavigate, modifier, Composer.of(composer), updateChangedFlags(changed or 1))
        return Unit
    }
}

/** Restart of NavigationItemRow. */
class tn(val item: NavigationItem, val isSelected: Boolean, val onClick: () -> Unit, val changed: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        NavigationItemRow(item, isSelected, onClick, Composer.of(composer), updateChangedFlags(changed or 1))
        return Unit
    }
}

/** A sidebar row's click: navigate to the item's route. */
class NavigateToItem(val onNavigate: (String) -> Unit, val item: NavigationItem, val kind: Byte) : () -> Unit {
    override fun invoke() = onNavigate(item.route)
}

/** The account menu's handlers: kind 4 opens it, kind 5 dismisses it. */
class AccountMenuToggle(val state: MutableState<Any?>, val kind: Byte) : () -> Unit {
    override fun invoke() {
        state.value = kind.toInt() == 4
    }
}
