/*
 * Gives the AndroidX fragment class a page-side name, with no added behaviour.
 */
package unnamed

typealias PageFragment = androidx.fragment.app.Fragment
