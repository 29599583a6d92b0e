/*
 * Lets the rest of the code refer to the platform Activity as the host activity.
 */
package unnamed

typealias HostActivity = android.app.Activity
