package unnamed

import dalvik.system.PathClassLoader

/** Loads an extension's classes before API 27, where DelegateLastClassLoader is missing. */
class LegacyPathClassLoader(parent: ClassLoader, apkPath: String) : PathClassLoader(apkPath, parent)
