package unnamed

/** Reads a library's private lazy property through its own getter (the switch cases are those lazy initializers). */
fun Any.privateLazy(getter: String): Any? =
    generateSequence<Class<*>>(javaClass) { it.superclass }
        .first { c -> c.declaredMethods.any { it.name == getter && it.parameterCount == 0 } }
        .getDeclaredMethod(getter).apply { isAccessible = true }.invoke(this)

/** SavedStateHandlesProvider's lazy view model of the owner. */
fun BackgroundModifiers.fromOwner(owner: androidx.lifecycle.ViewModelStoreOwner): Any = SavedStateHandlesVMs.of(owner)

/** The string decoder's lazily made reader. */
@OptIn(nl.adaptivity.xmlutil.XmlUtilInternal::class)
fun stringDecoderInput(decoder: Any): Any = (decoder as nl.adaptivity.xmlutil.serialization.XmlDecoderBase.StringDecoder).input

/** The service's own lock (private in media3), which the waiting case synchronizes on. */
val androidx.media3.session.MediaSessionService.lock: Any
    get() = androidx.media3.session.MediaSessionService::class.java.getDeclaredField("lock").apply { isAccessible = true }.get(this)!!
