/*
 * Short names for appcompat's support menu item, a cache mapping it to framework items, and its
 * wrapper.
 */
package unnamed

typealias MenuItemKey = androidx.core.internal.view.SupportMenuItem
typealias MenuItemCache = androidx.collection.SimpleArrayMap<MenuItemKey, android.view.MenuItem>
typealias WrappedMenuItem = androidx.appcompat.view.menu.MenuItemWrapperICS
