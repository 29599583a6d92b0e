/*
 * Builds media3 renderers and an audio sink from mutable builder objects. VideoTrackRenderer reads
 * a VideoTrackRendererBuilder's fields and falls back to a default codec adapter factory when none
 * is set. SoundRenderer wraps an audio renderer around a sink it is given. SoundSink turns a
 * SoundSinkBuilder into a DefaultAudioSink, taking capabilities from the builder first, then from
 * its watcher's config. The typealiases put shorter names on media3 renderer, processor and sink
 * types.
 */
package unnamed

import android.content.Context
import android.os.Handler
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.AudioProcessorChain
import androidx.media3.exoplayer.Renderer
import androidx.media3.exoplayer.audio.AudioCapabilities
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.metadata.MetadataOutput
import androidx.media3.exoplayer.text.TextOutput
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer
import androidx.media3.exoplayer.video.VideoRendererEventListener

// The player's renderer set: media3's renderers, built from the settings the renderers factory fills in.
typealias TrackRenderer = Renderer

/**
 * Despite the name, this is media3's default codec adapter factory, not a MediaCodecSelector.
 */
typealias CodecSelector = DefaultMediaCodecAdapterFactory

typealias SubtitleRenderer = androidx.media3.exoplayer.text.TextRenderer

typealias TagRenderer = androidx.media3.exoplayer.metadata.MetadataRenderer

typealias MotionRenderer = androidx.media3.exoplayer.video.spherical.CameraMotionRenderer

typealias AudioStage = AudioProcessor

typealias SoundSink = AudioSink

/** One listener for every renderer's events (video, audio, text and metadata). */
interface RendererEventListeners : VideoRendererEventListener, AudioRendererEventListener, TextOutput, MetadataOutput

/**
 * Settings for one video renderer; VideoTrackRenderer reads them once per call.
 */
class VideoTrackRendererBuilder(@JvmField val context: Context) {
    /**
     * Null means VideoTrackRenderer builds a DefaultMediaCodecAdapterFactory for the context.
     */
    @JvmField var codecSelector: MediaCodecAdapter.Factory? = null
    /**
     * Passed as the renderer's allowed joining time in milliseconds; 0 by default.
     */
    @JvmField var joiningTimeMs: Long = 0
    /**
     * Renderer events are delivered on this handler; media3 requires a handler whenever a listener
     * is set.
     */
    @JvmField var eventHandler: Handler? = null
    @JvmField var eventListener: VideoRendererEventListener? = null
    /**
     * Passed as the number of dropped frames to count before the listener is told of them.
     */
    @JvmField var maxDroppedFrames: Int = 0
    @JvmField var built: Boolean = false
}

/**
 * Uses the default codec selector and passes false to turn decoder-init fallback off.
 */
fun VideoTrackRenderer(b: VideoTrackRendererBuilder): Renderer = MediaCodecVideoRenderer(
    b.context, b.codecSelector ?: DefaultMediaCodecAdapterFactory(b.context), MediaCodecSelector.DEFAULT,
    b.joiningTimeMs, false, b.eventHandler, b.eventListener, b.maxDroppedFrames,
)

/**
 * Builds an audio renderer around the given sink, with the default codec selector and decoder
 * fallback off.
 */
fun SoundRenderer(context: Context, codecs: MediaCodecAdapter.Factory, handler: Handler?, listener: AudioRendererEventListener?, sink: AudioSink): Renderer =
    MediaCodecAudioRenderer(context, codecs, MediaCodecSelector.DEFAULT, false, handler, listener, sink)

object AudioCapabilitySet {
    // Exposes media3's default audio capabilities under this object's name.
    @JvmField val defaults: AudioCapabilities = AudioCapabilities.DEFAULT_AUDIO_CAPABILITIES
}

/** Where audio output goes; made from the app context. */
class OutputProvider(@JvmField val context: Context?)

/**
 * Settings for watching audio capabilities; SoundSink reads only capabilities, and only when the
 * sink builder sets none.
 */
class CapabilitiesConfig {
    @JvmField var context: Context? = null
    @JvmField var capabilities: AudioCapabilities? = null
    @JvmField var listener: AudioCapabilitiesReceiver.Listener? = null
    @JvmField var outputProvider: OutputProvider? = null
}

/** Watches the device's audio capabilities with the settings of [config]. */
class CapabilitiesWatcher(@JvmField val config: CapabilitiesConfig)

/**
 * Settings for SoundSink; every field except context may stay null.
 */
class SoundSinkBuilder(@JvmField val context: Context) {
    @JvmField var built: Boolean = false
    /**
     * Used only when it is an AudioProcessorChain; SoundSink ignores any other value.
     */
    @JvmField var processorChain: Any? = null
    /**
     * Fallback source of capabilities, read through its config.
     */
    @JvmField var capabilitiesWatcher: CapabilitiesWatcher? = null
    @JvmField var outputProvider: OutputProvider? = null
    /**
     * Takes precedence over the watcher's capabilities.
     */
    @JvmField var capabilities: AudioCapabilities? = null
}

/**
 * Example: capabilities null and a watcher whose config holds X gives a sink with X; if both are
 * null, DefaultAudioSink.Builder keeps its own default.
 */
fun SoundSink(b: SoundSinkBuilder): AudioSink {
    val builder = DefaultAudioSink.Builder(b.context)
    (b.capabilities ?: b.capabilitiesWatcher?.config?.capabilities)?.let { builder.setAudioCapabilities(it) }
    (b.processorChain as? AudioProcessorChain)?.let { builder.setAudioProcessorChain(it) }
    // Each call builds a new DefaultAudioSink.
    return builder.build()
}
