/*
 * Holds a single view in a public final field, set once.
 */
package unnamed

import android.view.View

class ViewHolderRef(@JvmField val view: View)
