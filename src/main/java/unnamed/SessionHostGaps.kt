package unnamed

/** A ranged read of the HTTP resource: reuses the open stream when [start] lies just ahead of it. */
suspend fun HttpRangeSource.openRange(start: Long?): ResultWrapper<*> = openStream(start)

// DefaultTrackSelector (SessionHost) as its audio-channel-constraint check reads it: the current
// parameters, the spatializer wrapper (held in its bandwidthMeter field) and the player it invalidates.
val SessionHost.parameters: TrackSelectorParts.TrackSelectionParameters get() = currentParameters
val TrackSelectorParts.TrackSelectionParameters.constrainToDevice: Boolean get() = constrainAudioChannelCount
val SessionHost.spatializer: SessionInfo? get() = bandwidthMeter
val SessionInfo.supported: Boolean get() = immersiveSupported
val SessionHost.listener: EmojiHost? get() = player
