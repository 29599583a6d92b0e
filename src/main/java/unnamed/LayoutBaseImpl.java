/*
 * Concrete FragmentManager subclass that adds no members of its own.
 */
package unnamed;

import androidx.fragment.app.FragmentManager;

public final class LayoutBaseImpl extends FragmentManager {
}
