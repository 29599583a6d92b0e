/*
 * Groups several small behaviours in one class, chosen by the byte type fixed at construction and
 * exposed through constant instances. It fans log calls out to every logger in LogSink.loggers and
 * creates media metadata decoders for five MIME types. It also provides a subtitle parser factory
 * that accepts nothing, no-op scroll listeners, arrangement of items along a line and helpers for
 * linear gradient brushes. The static log methods copy their arguments and call println on each
 * logger in list order. Only toString and supportsFormat branch on type; every other method
 * behaves the same for all instances.
 */
package unnamed;

import androidx.media3.extractor.metadata.icy.IcyDecoder;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.media3.common.Format;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTableDecoder;
import androidx.media3.extractor.metadata.emsg.EventMessageDecoder;
import androidx.media3.extractor.metadata.scte35.SpliceInfoDecoder;
import androidx.media3.extractor.text.SubtitleParser;

import android.app.Application;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Reflection;
import kotlin.text.CharsKt;

import top.almedor.plothaven.R;

public final class AppFailure implements SubtitleParserFactory, SpacingStrategy, ContentScale, ScrollLimitListener, ScrollProgressListener, ArrangementStrategy, ColumnArrangement {
    public static final SerializationErrors SERIALIZATION_ERRORS = SerializationErrors.INSTANCE;

    /**
     * TYPE_THREE is the instance whose supportsFormat accepts metadata MIME types.
     */
    public static final AppFailure TYPE_TWO = new AppFailure((byte) 2);

    public static final AppFailure TYPE_THREE = new AppFailure((byte) 3);

    public static final AppFailure TYPE_FOUR = new AppFailure((byte) 4);

    public static final StaticComponent STATIC_COMPONENT = new StaticComponent();

    public static final StaticModule STATIC_MODULE = new StaticModule();

    /**
     * Read only by toString and supportsFormat; values they do not list take the default case.
     */
    public final byte type;

    public AppFailure(byte b) {
        this.type = b;
    }

    /**
     * Type 7 returns a fixed arrangement label. Type 21 returns a key label with this object's
     * hash code in hexadecimal and the simple name of Application. Any other type uses Object's
     * form.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 7:
                return "Arrangement#SpaceBetween";
            case 21:
                StringBuilder sb = new StringBuilder();
                sb.append("CreationExtras.Key@");
                String num = Integer.toString(hashCode(), CharsKt.checkRadix(16));
                num.getClass();
                sb.append(num);
                sb.append("<");
                sb.append(Reflection.getOrCreateKotlinClass(Application.class).getSimpleName());
                sb.append(">");
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Each logger gets its own copy of args, so a logger that changes its array does not affect
     * what the next one receives.
     */
    public static void verboseAll(Object... args) {
        for (AppFailure appFailure : LogSink.loggers) {
            Object[] argsCopy = Arrays.copyOf(args, args.length);
            appFailure.getClass();
            appFailure.println(Log.VERBOSE, argsCopy);
        }
    }

    public static void debugAll(Object... args) {
        for (AppFailure appFailure : LogSink.loggers) {
            Object[] argsCopy = Arrays.copyOf(args, args.length);
            appFailure.getClass();
            appFailure.println(Log.DEBUG, argsCopy);
        }
    }

    public static void infoAll(Object... args) {
        for (AppFailure appFailure : LogSink.loggers) {
            Object[] argsCopy = Arrays.copyOf(args, args.length);
            appFailure.getClass();
            appFailure.println(Log.INFO, argsCopy);
        }
    }

    public static void warnAll(Object... args) {
        for (AppFailure appFailure : LogSink.loggers) {
            Object[] argsCopy = Arrays.copyOf(args, args.length);
            appFailure.getClass();
            appFailure.println(Log.WARN, argsCopy);
        }
    }

    public static void errorAll(Object... args) {
        for (AppFailure appFailure : LogSink.loggers) {
            Object[] argsCopy = Arrays.copyOf(args, args.length);
            appFailure.getClass();
            appFailure.println(Log.ERROR, argsCopy);
        }
    }

    public static final AppFailure INITIAL = new AppFailure((byte) 1);

    /**
     * report and logError log at error level, and log logs at warn level.
     */
    public static void report(Object... args) {
        errorAll(args);
    }

    public static void logError(Object... args) {
        errorAll(args);
    }

    public static void log(Object... args) {
        warnAll(args);
    }

    /**
     * Calls reset on each registered logger in list order.
     */
    public static void resetAll() {
        for (AppFailure appFailure : LogSink.loggers) {
            appFailure.getClass();
            appFailure.reset();
        }
    }

    /** A registered logger writes each call at its level under the app's log tag. */
    public void println(int priority, Object... args) {
        Log.println(priority, "PlotHaven", Arrays.toString(args));
    }

    /** A logger keeps no state of its own, so resetting it leaves nothing to clear. */
    public void reset() {
    }

    @Override
    public int getTreeOwnerId() {
        return R.id.view_tree_navigation_event_dispatcher_owner;
    }

    @Override
    public float getDefaultValue() {
        return 0.0f;
    }

    @Override
    public long computeSpacing(long srcSize, long dstSize) {
        // One factor from EmptyGroup.computeScale of the two packed sizes serves both axes.
        float scale = EmptyGroup.computeScale(srcSize, dstSize);
        // The same value is packed into both halves of the result.
        return (long) Float.floatToRawIntBits(scale) << 32 | Float.floatToRawIntBits(scale) & 0xffffffffL;
    }

    @Override
    public int getCapabilities(Format trackFormat) {
        // Reports the same capability value, 1, for every format.
        return 1;
    }

    /**
     * Maps the track's sample MIME type to a new decoder. A null or unlisted type is passed to
     * Logger2.fail and, if that call returns, yields null.
     */
    public MetadataDecoder createDecoder(Format trackFormat) {
        String mimeType = trackFormat.sampleMimeType;
        if (mimeType != null) {
            switch (mimeType) {
                case "application/vnd.dvb.ait":
                    return new AppInfoTableDecoder();
                case "application/x-icy":
                    return new IcyDecoder();
                case "application/id3":
                    return new Id3Decoder(null);
                case "application/x-emsg":
                    return new EventMessageDecoder();
                case "application/x-scte35":
                    return new SpliceInfoDecoder();
                default:
                    break;
            }
        }
        Logger2.fail(ValueHelpers.concatTwoStrings("Attempted to create decoder for unsupported MIME type: ", mimeType));
        return null;
    }

    @Override
    public boolean supportsFormat(Format trackFormat) {
        // Only type 3 accepts formats, and only the five MIME types that createDecoder handles.
        switch (this.type) {
            case 3:
                String p = trackFormat.sampleMimeType;
                return "application/id3".equals(p) || "application/x-emsg".equals(p) || "application/x-scte35".equals(p) || "application/x-icy".equals(p) || "application/vnd.dvb.ait".equals(p);
            default:
                return false;
        }
    }

    @Override
    public SubtitleParser createParser(Format trackFormat) {
        // Throws on every call, since this factory supports no format.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    /**
     * Scroll limit and scroll progress events are ignored.
     */
    @Override
    public void onScrollLimit(int inputDeviceId, int source, int axis, boolean isStart) {
    }

    @Override
    public void onScrollProgress(int inputDeviceId, int source, int axis, int deltaInPixels) {
    }

    @Override
    public void arrangeSpaced(Density2 density, int totalSize, int[] sizes, int[] outPositions) {
        // Keeps item order; density is not used.
        Arrangement.arrange(totalSize, sizes, outPositions, false);
    }

    @Override
    public void arrangeByDirection(Density2 density, int totalSize, int[] sizes, LayoutDirection measureScope, int[] outPositions) {
        // Left-to-right layouts pass false as the last argument; every other direction passes
        // true.
        if (measureScope == LayoutDirection.Ltr) {
            Arrangement.arrange(totalSize, sizes, outPositions, false);
        } else {
            Arrangement.arrange(totalSize, sizes, outPositions, true);
        }
    }

    /**
     * Builds a linear gradient of the given colours, with null stops, from (0, 0) to (0,
     * +infinity), so colour changes only along y.
     */
    public static Brush fromList(List<ColorValue3> list) {
        // Two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
        long start = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
        // The end point has x 0 and y positive infinity.
        long end = (long) Float.floatToRawIntBits(0.0F) << 32
                | Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 0xffffffffL;
        return GradientBrushes.linear(list, null, start, end);
    }

    /**
     * Copies the pairs and builds a gradient over the same points as fromList, with stops taken
     * from the pairs.
     */
    public static Brush fromPairs(Pair[] pairs) {
        return buildCues(Arrays.copyOf(pairs, pairs.length),
                (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL,
                (long) Float.floatToRawIntBits(0.0F) << 32
                | Float.floatToRawIntBits(Float.POSITIVE_INFINITY) & 0xffffffffL);
    }

    /**
     * Splits each pair into a colour from its second element and a stop from its first, which must
     * be a Number; both lists keep pair order. Example: pairs (0.0, a) and (1.0, b) give colours
     * [a, b] and stops [0.0, 1.0].
     */
    public static Brush buildCues(Pair[] pairs, long start, long end) {
        int length = pairs.length;
        ArrayList colors = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            colors.add(pairs[i].getSecond());
        }
        int stopCount = pairs.length;
        ArrayList stops = new ArrayList(stopCount);
        for (int i = 0; i < stopCount; i++) {
            stops.add(Float.valueOf(((Number) pairs[i].getFirst()).floatValue()));
        }
        return GradientBrushes.linear(colors, stops, start, end);
    }
}
