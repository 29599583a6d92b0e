package unnamed

import eu.kanade.tachiyomi.network.JavaScriptEngine
import uy.kohesive.injekt.api.FullTypeReference

/** Type token under which extension sources look up the JavaScript engine. */
class AppFactoryTypeReference : FullTypeReference<JavaScriptEngine>()
