package unnamed

/** A bitmap still loading (media3's bitmap loaders hand out Guava futures). */
typealias FutureValue = com.google.common.util.concurrent.ListenableFuture<android.graphics.Bitmap>
