package unnamed

typealias PeriodId = androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
