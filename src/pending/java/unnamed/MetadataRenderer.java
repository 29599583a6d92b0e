/*
 * A media3 renderer that reads metadata samples, decodes them, and publishes each result once
 * playback reaches its time. render keeps at most one decoded item in pendingMetadata and reads no
 * further sample until that item is published. decodeMetadata unwraps entries that carry a nested
 * format by decoding them again. With a Looper, publishing goes through a Handler message to
 * handleMessage; otherwise publishMetadata runs directly inside render. publishMetadata merges the
 * entries into the host's static metadata and queues listener events.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.media3.common.DrmInitData;
import androidx.media3.common.Format;
import androidx.media3.common.MediaMetadata;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.BaseRenderer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {
    public final Output2 output;

    public final AppFailure decoderFactory;

    public DrawInvalidator decoder;
    public boolean inputStreamEnded;
    public boolean outputStreamEnded;
    public final DecoderInputBuffer buffer;
    public final Handler handler;
    public DrmInitData pendingMetadata;
    public long subsampleOffsetUs;
    public long lastPresentationTimeUs;

    public MetadataRenderer(Output2 output2, Looper looper) {
        // 5 is the media3 metadata track type.
        super(5);
        AppFailure appFailure = AppFailure.TYPE_THREE;
        this.output = output2;
        Handler handler;
        // Without a looper there is no handler, and metadata is published directly from render.
        if (looper == null) {
            handler = null;
        } else {
            String text = Strings.text;
            handler = new Handler(looper, this);
        }

        this.handler = handler;
        this.decoderFactory = appFailure;
        this.buffer = new DecoderInputBuffer(1);
        // -9223372036854775807 is media3's unset time, meaning no stream offset yet;
        // toPresentationTimeUs fails its checks until onStreamChanged sets a real offset.
        this.subsampleOffsetUs = -9223372036854775807L;
    }

    @Override
    public final int supportsFormat(Format format) {
        if (this.decoderFactory.supportsFormat(format)) {
            // 4 means the format is handled and 2 means unsupported DRM, chosen by whether the
            // crypto type is 0 (none).
            return androidx.media3.exoplayer.RendererCapabilities.create(format.cryptoType == 0 ? 4 : 2, 0, 0, 0);
        } else {
            return androidx.media3.exoplayer.RendererCapabilities.create(0, 0, 0, 0);
        }
    }

    /**
     * Appends entries to list depth first. If the factory supports an entry's wrapped format, a
     * new decoder decodes the wrapped bytes and the method recurses into the result; other entries
     * are added unchanged.
     */
    public final void decodeMetadata(DrmInitData metadata, ArrayList list) {
        int index = 0;

        while(true) {
            MetadataEntry2[] entries = metadata.entries;
            if (index >= entries.length) {
                return;
            }

            Format wrappedFormat = entries[index].getWrappedFormat();
            AppFailure factory;
            if (wrappedFormat != null && (factory = this.decoderFactory).supportsFormat(wrappedFormat)) {
                DrawInvalidator wrappedDecoder = factory.createDecoder(wrappedFormat);
                byte[] bytes = entries[index].getWrappedBytes();
                bytes.getClass();
                DecoderInputBuffer inputBuffer = this.buffer;
                // Reuses the renderer's single input buffer: it is cleared, sized to the payload,
                // written, then flipped so the decoder reads from the start.
                inputBuffer.clear();
                inputBuffer.ensureSpaceForWrite(bytes.length);
                ByteBuffer data = inputBuffer.data;
                String text = Strings.text;
                data.put(bytes);
                inputBuffer.flip();
                DrmInitData decoded = wrappedDecoder.decode(inputBuffer);
                if (decoded != null) {
                    this.decodeMetadata(decoded, list);
                }
            } else {
                list.add(entries[index]);
            }

            ++index;
        }
    }

    /**
     * Subtracts the current stream offset; for example, 5,000,000 with an offset of 1,000,000
     * gives 4,000,000. Both values must be set.
     */
    public final long toPresentationTimeUs(long j) {
        Assertions2.checkState(j != -9223372036854775807L);
        long sampleOffsetUs = this.subsampleOffsetUs;
        Assertions2.checkState(sampleOffsetUs != -9223372036854775807L);
        return j - sampleOffsetUs;
    }

    public final void publishMetadata(DrmInitData metadata) {
        Output2 output = this.output;
        AudioHost2 host = output.host;
        MediaMetadata staticMetadata = host.staticMetadata;
        ThreadHost listeners = host.listeners;
        // Entries write into a builder copied from the current static metadata, so fields no entry
        // sets keep their old values.
        MetadataBuilder builder = staticMetadata.buildUpon();
        int index = 0;

        while(true) {
            MetadataEntry2[] entries = metadata.entries;
            if (index >= entries.length) {
                host.staticMetadata = new MediaMetadata(builder);
                MediaMetadata updated = host.buildMediaMetadata();
                // Event 14 is queued only when the combined metadata actually changes. Event 28,
                // carrying the raw metadata, is always queued, and then all queued events are
                // flushed.
                if (!updated.equals(host.mediaMetadata)) {
                    host.mediaMetadata = updated;
                    listeners.queueEvent(14, new LoadCallback(output, (byte) 12));
                }

                listeners.queueEvent(28, new LoadCallback(metadata, (byte) 13));
                listeners.flushEvents();
                return;
            }

            entries[index].populate(builder);
            ++index;
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            this.publishMetadata((DrmInitData) msg.obj);
            return true;
        } else {
            Logger2.reportUnexpected();
            return false;
        }
    }

    @Override
    public final String getName() {
        return "MetadataRenderer";
    }

    @Override
    public final boolean isEnded() {
        return this.outputStreamEnded;
    }

    @Override
    public final boolean isReady() {
        return true;
    }

    @Override
    public final void onDisabled() {
        this.pendingMetadata = null;
        this.decoder = null;
        this.subsampleOffsetUs = -9223372036854775807L;
    }

    @Override
    public final void onPositionReset(long positionUs, boolean joining, boolean resetStream) {
        // A position reset drops the pending item and clears both ended flags so that reading
        // resumes.
        this.pendingMetadata = null;
        this.inputStreamEnded = false;
        this.outputStreamEnded = false;
    }

    @Override
    public final void onStreamChanged(Format[] formatArray, long startPositionUs, long offsetUs, ReaderState readerState) {
        Format format = formatArray[0];
        DrawInvalidator newDecoder = this.decoderFactory.createDecoder(format);
        this.decoder = newDecoder;
        DrmInitData metadata = this.pendingMetadata;
        if (metadata != null) {
            long metadataTimeUs = metadata.timeUs;
            // Keeps the pending item's stream-relative time correct under the new offset by adding
            // the old offset and subtracting the new one. For example, time 2,000,000 with old
            // offset 1,000,000 and new offset 3,000,000 becomes 0.
            long timeUs = this.subsampleOffsetUs + metadataTimeUs - offsetUs;
            DrmInitData adjusted;
            if (metadataTimeUs != timeUs) {
                adjusted = new DrmInitData(timeUs, metadata.entries);
            } else {
                adjusted = metadata;
            }

            this.pendingMetadata = adjusted;
        }

        this.subsampleOffsetUs = offsetUs;
    }

    @Override
    public final void render(long positionUs, long elapsedRealtimeUs) {
        boolean working = true;

        while(working) {
            readSample: {
                if (!this.inputStreamEnded && this.pendingMetadata == null) {
                    DecoderInputBuffer inputBuffer = this.buffer;
                    inputBuffer.clear();
                    DocumentImporter formatHolder = this.formatHolder;
                    formatHolder.clear();
                    // Flag 5 peeks without consuming the sample or its data. The result is -3 when
                    // nothing was read, -4 when a buffer was read, and -5 when a format was read.
                    int peekResult = this.readSource(formatHolder, inputBuffer, 5);
                    if (peekResult != -3 || inputBuffer.isEndOfStream()) {
                        if (peekResult == -4 && !inputBuffer.isEndOfStream()) {
                            // Stops reading while the peeked sample lies more than one second past
                            // the position; for example, position 2,000,000 and a sample at
                            // 3,500,000 wait.
                            if (positionUs < inputBuffer.timeUs - 1000000L) {
                                break readSample;
                            }
                        } else if (peekResult == -4 || peekResult == -3) {
                            // When nothing could be peeked, reading goes on only if the read
                            // position is set and the stream-relative position is no more than one
                            // second behind it.
                            long readPositionUs = this.getReadingPositionUs();
                            long relativePositionUs = positionUs - this.getStreamOffsetUs();
                            if (readPositionUs == -9223372036854775807L || relativePositionUs < readPositionUs - 1000000L) {
                                break readSample;
                            }
                        }

                        int result = this.readSource(formatHolder, inputBuffer, 0);
                        if (result == -4) {
                            if (inputBuffer.isEndOfStream()) {
                                this.inputStreamEnded = true;
                            } else if (inputBuffer.timeUs >= this.getLastResetPositionUs()) {
                                // Copies the subsample offset taken from the latest format onto
                                // the buffer before decoding.
                                inputBuffer.subsampleOffsetUs = this.lastPresentationTimeUs;
                                inputBuffer.flip();
                                DrawInvalidator currentDecoder = this.decoder;
                                String text = Strings.text;
                                DrmInitData decoded = currentDecoder.decode(inputBuffer);
                                if (decoded != null) {
                                    ArrayList entries = new ArrayList<>(decoded.entries.length);
                                    this.decodeMetadata(decoded, entries);
                                    if (!entries.isEmpty()) {
                                        // Only non-empty results become pending, timed relative to
                                        // the stream offset.
                                        this.pendingMetadata = new DrmInitData(this.toPresentationTimeUs(inputBuffer.timeUs), (MetadataEntry2[]) entries.toArray(new MetadataEntry2[0]));
                                    }
                                }
                            }
                        } else if (result == -5) {
                            Format format = (Format) formatHolder.format;
                            format.getClass();
                            this.lastPresentationTimeUs = format.subsampleOffsetUs;
                        }
                    }
                }
            }

            DrmInitData metadata = this.pendingMetadata;
            // Publishes once the pending time is at or before the stream-relative position, then
            // loops to read and possibly publish another sample in the same call.
            if (metadata != null && metadata.timeUs <= this.toPresentationTimeUs(positionUs)) {
                DrmInitData toPublish = this.pendingMetadata;
                Handler outputHandler = this.handler;
                if (outputHandler != null) {
                    outputHandler.obtainMessage(1, toPublish).sendToTarget();
                } else {
                    this.publishMetadata(toPublish);
                }

                this.pendingMetadata = null;
                working = true;
            } else {
                working = false;
            }

            // The output counts as ended only after input has ended and no item is waiting.
            if (this.inputStreamEnded && this.pendingMetadata == null) {
                this.outputStreamEnded = true;
            }
        }
    }
}
