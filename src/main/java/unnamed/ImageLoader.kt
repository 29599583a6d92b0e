package unnamed

typealias ImageLoader = coil3.ImageLoader
typealias ImageLoaderFactory = coil3.SingletonImageLoader.Factory
