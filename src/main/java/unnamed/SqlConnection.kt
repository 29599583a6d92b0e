/*
 * Gives androidx.sqlite's connection type a local name.
 */
package unnamed

typealias SqlConnection = androidx.sqlite.SQLiteConnection
