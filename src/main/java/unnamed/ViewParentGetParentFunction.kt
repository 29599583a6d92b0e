/*
 * Function object that maps a view parent to its own parent, or null at the root.
 */
package unnamed

import android.view.ViewParent

object ViewParentGetParentFunction : (ViewParent) -> ViewParent?{
    override fun invoke(viewParent: ViewParent): ViewParent? {
        return viewParent.parent
    }
}
