package unnamed

// A player message delivered on its own looper (media3's PlayerMessage).
typealias ExoHolder = androidx.media3.exoplayer.PlayerMessage
