// Stands in for eu.kanade.tachiyomi.network.JavaScriptEngine of the Tachiyomi extension API (not
// served); the app only constructs it for extensions, none of which run scripts here.
package eu.kanade.tachiyomi.network

import android.content.Context

class JavaScriptEngine(val context: Context)
