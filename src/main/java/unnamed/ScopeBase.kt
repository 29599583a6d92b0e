package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/** A coroutine scope over a fixed context. */
open class ScopeBase(override val coroutineContext: CoroutineContext) : CoroutineScope
