/*
 * Gives the AndroidX fragment manager a page-side name, with no added behaviour.
 */
package unnamed

typealias PageFragmentManager = androidx.fragment.app.FragmentManager
