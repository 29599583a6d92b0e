/*
 * Adapts one stored source, int and long to four callback interfaces, each of which casts source
 * to the type it needs. accept writes subtitle cues through a SubtitleSampleWriter, and dispatch
 * seeks via a SessionStub. invoke adds to per-session totals for a Settings3, and run replaces a
 * session's media items read from an IBinder. The chosen constructor fixes the source, so a method
 * that needs a different type throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import com.google.common.collect.ImmutableList;
import java.util.HashMap;
import java.util.List;

public final class ReceiverCallbackAdapter implements OutputConsumer, Listener3, SessionTask, ListenerEvent {
    public final Object source;
    public final int flags;
    public final long position;

    public ReceiverCallbackAdapter(Settings3 d, int a, long c, long l) {
        this.source = d;
        this.flags = a;
        this.position = c;
    }

    @Override
    public void accept(Object o) {
        SubtitleSampleWriter writer = (SubtitleSampleWriter) this.source;
        TimedCues cues = (TimedCues) o;
        writer.format.getClass();
        // The cues are encoded to bytes, loaded into the writer's scratch buffer and written as
        // the sample's data before its metadata.
        byte[] bs = CueEncoder.encode(cues.cues, cues.durationUs);
        ParsableBytes data = writer.scratch;
        data.reset(bs, bs.length);
        writer.output.sampleData(bs.length, data);
        long startTimeUs = cues.startTimeUs;
        Format format = writer.format;
        long timeUs = this.position;
        // If the start is unset, the subsample offset must also be unset and the time stays at
        // position. Otherwise a MAX_VALUE offset adds start to position, and any other offset
        // replaces position with start plus offset. With position 1000 and start 500, the time is
        // 1500 without an offset, or 700 with offset 200.
        if (startTimeUs == -9223372036854775807L) {
            Checks.checkState(format.subsampleOffsetUs == Long.MAX_VALUE);
        } else {
            long offsetUs = format.subsampleOffsetUs;
            if (offsetUs == Long.MAX_VALUE) {
                timeUs += startTimeUs;
            } else {
                timeUs = startTimeUs + offsetUs;
            }
        }

        // Bit 1 is C.BUFFER_FLAG_KEY_FRAME; the sample starts at offset 0 and has no crypto data.
        writer.output.sampleMetadata(timeUs, this.flags | 1, bs.length, 0, null);
    }

    @Override
    public void dispatch(PlayerWrapper k, ControllerInfo m) {
        SessionStub stub = (SessionStub) this.source;
        // The index is resolved before prepareSeek runs, and the seek then goes to that index at
        // the stored position.
        int index = stub.resolveIndex(m, k, this.flags);
        k.prepareSeek();
        k.player.seekTo(index, this.position, false);
    }

    @Override
    public void invoke(Object o) {
        Settings3 d = (Settings3) this.source;
        MetricsListener v = (MetricsListener) (Event2) o;
        HashMap h = v.loadTimes;
        HashMap i = v.loadedBytes;
        PeriodId periodId = d.periodId;
        // Without a period id nothing is counted. Otherwise position is added to loadedBytes and
        // flags to loadTimes under the session id, with a missing entry counting as 0; an entry of
        // 100 plus position 50 stores 150.
        if (periodId != null) {
            String s = v.sessions.getSessionId(d.timeline, periodId);
            i.put(s, Long.valueOf(this.position + (i.get(s) != null ? ((Long) i.get(s)).longValue() : 0L)));
            h.put(s, Long.valueOf(this.flags + (h.get(s) != null ? ((Long) h.get(s)).longValue() : 0L)));
        }
    }

    @Override
    public Object run(SessionImpl j, ControllerInfo m, int i) {
        IBinder binder = (IBinder) this.source;
        RegularImmutableList items;
        try {
            List list = BinderBundleList.getList(binder);
            ImmutableList.Builder builder = ImmutableList.i();
            for (int i1 = 0; i1 < list.size(); i1++) {
                Bundle bundle = (Bundle) list.get(i1);
                // A null bundle throws here and, like any malformed entry, ends in the catch
                // below.
                bundle.getClass();
                builder.add(MediaItem.a(m.interfaceVersion, bundle));
            }
            items = builder.build();
        } catch (RuntimeException e) {
            Logs.warn("MediaSessionStub", "Ignoring malformed Bundle for MediaItem", e);
            // One bad bundle fails the whole call through DrawInvalidator.immediateFailed, so no
            // partial list is set.
            return DrawInvalidator.immediateFailed(e);
        }
        // -1 means: keep the player's current item and position
        int a = this.flags;
        int index;
        if (a == -1) {
            // checkThread runs before each read of the player's current index or position.
            j.checkThread();
            index = j.player.getCurrentIndex();
        } else {
            index = a;
        }
        long positionMs;
        if (a == -1) {
            j.checkThread();
            positionMs = j.player.getCurrentPosition();
        } else {
            positionMs = this.position;
        }
        return j.setMediaItems(m, items, index, positionMs);
    }

    public ReceiverCallbackAdapter(SubtitleSampleWriter d, long c, int a) {
        this.source = d;
        this.position = c;
        this.flags = a;
    }

    public ReceiverCallbackAdapter(IBinder iBinder, int i, long j) {
        this.source = iBinder;
        this.flags = i;
        this.position = j;
    }
}
