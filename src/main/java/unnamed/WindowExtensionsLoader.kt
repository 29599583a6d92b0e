package unnamed

/** The class loader that window extensions are probed through. */
class WindowExtensionsLoader(@JvmField val loader: ClassLoader)
