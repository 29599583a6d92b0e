/*
 * Function0 that produces one of many unrelated objects, chosen by the kind byte fixed at
 * construction. These include enum serializers, serial descriptors, serializer modules, time
 * formatters, a disk cache sized from free storage, a window-extensions implementation picked by
 * API level, and locks. Each call builds a fresh object, except for kinds 3, 6, 17, 21 and 22,
 * which return holder or library results. Kinds 1 and 2 return null, and kind 20 throws.
 */
package unnamed;

import android.os.StatFs;

import androidx.window.extensions.layout.WindowLayoutComponent;

import java.io.File;
import java.lang.annotation.Annotation;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.internal.EnumsKt;

import nl.adaptivity.xmlutil.serialization.XmlSerializationPolicy;

import okio.FileSystem;
import okio.Path;

public final class ByteIndexedFactory implements Function0 {
    /**
     * Kinds 0 through 23 have their own case. Any other byte, including negative ones, falls to
     * the year-month formatter in the default branch.
     */
    public final byte kind;

    public ByteIndexedFactory(byte kind) {
        this.kind = kind;
    }

    public ByteIndexedFactory(Object value, byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only kind 18 assigns this. It stays null when no extension is found or the lookup
        // throws.
        NoOpExtensionsImpl result = null;
        switch (this.kind) {
            case 0:
                // The serial names are paired by position with TextAlignEnum.values(), so the enum
                // must have six constants in this same order. Every entry has null annotations.
                return EnumsKt.createAnnotatedEnumSerializer("org.readium.r2.navigator.preferences.TextAlign", TextAlignEnum.values(), new String[]{"center", "justify", "start", "end", "left", "right"}, new Annotation[][]{null, null, null, null, null, null}, null);
            case 1:
                // Kinds 1 and 2 leave the switch and return null at the end of the method.
                break;
            case 2:
                break;
            case 3:
                return UnitSerializerHolder.INSTANCE;
            case 4:
                // Kinds 4 and 5 give equal but separate ColorWrapper instances on each call.
                return new ColorWrapper(0L);
            case 5:
                return new ColorWrapper(0L);
            case 6:
                return IntSerializerHolder.INSTANCE;
            case 7:
                return EnumsKt.createAnnotatedEnumSerializer("org.readium.r2.navigator.preferences.Theme", BaseColor.values(), new String[]{"light", "dark", "sepia"}, new Annotation[][]{null, null, null}, null);
            case 8:
                // The descriptor is built with no type parameter descriptors, and the ValueMapper
                // of kind 24 serves as the builder block.
                return SerialDescriptorsKt.buildClassSerialDescriptor("kotlinx.datetime.TimeBased", new SerialDescriptor[0], new ValueMapper((byte) 24));
            case 9:
                return new qj5(null, null, null, null, null, null, null, null, null, null, null, null, 32767);
            case 10:
                // Kinds 10 and 12 have the same shape. They differ only in the
                // ContextualSerializerHolder kinds registered: 2 and 3 here, 0 and 1 in kind 12.
                z z1 = new SerializersModuleBuilderImpl(new PathBuilder((byte) 0));
                ComposableLambdas.registerContextual(z1, new Function1[]{new ContextualSerializerHolder((byte) 2)}, new ContextualSerializerHolder((byte) 3));
                Unit unit = Unit.INSTANCE;
                return new ZoneOffsetFactory(z1.build());
            case 11:
                PathBuilder pathBuilder = new PathBuilder((byte) 0);
                Quantity quantity = Quantity.ZERO;
                // The two entries are added in this order, and ParserHolder receives them in that
                // order.
                pathBuilder.add(new PositionalWrapper(new ly(new SizedSerializer(quantity))));
                Quantity quantity1 = Quantity.ZERO;
                pathBuilder.add(new ly(new SizedSerializerImpl(quantity1)));
                Unit unit1 = Unit.INSTANCE;
                return new ZoneOffsetFactory(new ParserHolder(pathBuilder.entries));
            case 12:
                z z12 = new SerializersModuleBuilderImpl(new PathBuilder((byte) 0));
                ComposableLambdas.registerContextual(z12, new Function1[]{new ContextualSerializerHolder((byte) 0)}, new ContextualSerializerHolder((byte) 1));
                Unit unit2 = Unit.INSTANCE;
                return new ZoneOffsetFactory(z12.build());
            case 13:
                // This parses offset ids such as +01:00 or Z. Because parsing is case-insensitive,
                // a lowercase z is also accepted.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffsetId().toFormatter();
            case 14:
                // There are no colons, and minutes and seconds are printed only when they are
                // non-zero. For example, +05:30 formats as +0530, and a zero offset formats as Z.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHmmss", "Z").toFormatter();
            case 15:
                // Hours and minutes are always printed, with no colon. For example, -08:00 formats
                // as -0800, and a zero offset formats as +0000.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendOffset("+HHMM", "+0000").toFormatter();
            case 16:
                FileSystem system = FileSystem.SYSTEM;
                EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
                Path path = FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
                lb4 cache;
                if (path != null) {
                    // The cache size is 2% of the volume's total bytes, clamped between 10 MiB and
                    // 250 MiB. A 64 GiB volume gives about 1.37e9, which is clamped to 262144000.
                    // A 256 MiB volume gives about 5.4e6, which is raised to 10485760.
                    long maxSize = 10485760;
                    try {
                        File file = path.toFile();
                        // The result of mkdir is ignored. An existing directory still gives a
                        // valid StatFs.
                        file.mkdir();
                        String absolutePath = file.getAbsolutePath();
                        StatFs fs = new StatFs(absolutePath);
                        long blockCountLong = fs.getBlockCountLong();
                        double ratio = 0.02 * (fs.getBlockSizeLong() * blockCountLong);
                        maxSize = RangesKt.coerceIn((long) ratio, 10485760L, 262144000L);
                    } catch (Exception e) {
                        // ignore
                    }
                    cache = new lb4(maxSize, path, system, context);
                } else {
                    Logger2.logError("directory == null");
                    cache = null;
                }
                return cache;
            case 17:
                return Unit.INSTANCE;
            case 18:
                try {
                    ClassLoader classLoader = WindowInfoProvider.class.getClassLoader();
                    WindowLayoutProvider provider;
                    // Without a class loader, or without a layout component, no implementation is
                    // built, and null is returned.
                    if (classLoader != null) {
                        provider = new WindowLayoutProvider(classLoader, new ExtensionCallback(classLoader, (byte) 0));
                    } else {
                        provider = null;
                    }
                    if (provider != null) {
                        WindowLayoutComponent component = provider.getLayoutComponent();
                        if (component != null) {
                            ExtensionCallback callback = new ExtensionCallback(classLoader, (byte) 0);
                            int version = ExtensionVersion.getApiLevel();
                            // Level 9 and up gives V9, 6 to 8 gives V6, 2 to 5 gives V2, exactly 1
                            // gives V1, and 0 or below gives the no-op version.
                            if (version >= 9) {
                                result = new ExtensionsV9(component, callback);
                            } else if (version >= 6) {
                                result = new ExtensionsV6(component, callback);
                            } else if (version >= 2) {
                                result = new ExtensionsV2(component, callback);
                            } else if (version == 1) {
                                result = new ExtensionsV1(component, callback);
                            } else {
                                result = new NoOpExtensionsImpl();
                            }
                        }
                    }
                } catch (Throwable t) {
                    // ignore
                }
                return result;
            case 19:
                return new Lock((byte) 0);
            case 20:
                // Kind 20 never returns. Calling invoke with it always throws.
                throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`");
            case 21:
                return XmlSerializationPolicy.b();
            case 22:
                return XmlSerializationPolicy.a();
            case 23:
                DateBuilder builder = new DateBuilder(new PathBuilder((byte) 0));
                // The steps run on one builder in this order before build() is called.
                ZeroSource.emitZeroDuration(builder);
                ComposableLambdas.setSeparator(builder, '-');
                ZeroSource.emitZeroOffset(builder);
                Unit unit3 = Unit.INSTANCE;
                return new DateSerializer(builder.build());
            default:
                // The year takes 4 to 10 digits. A sign is printed only when the year needs more
                // than four digits or is negative. A hyphen and a two-digit month follow.
                return new DateTimeFormatterBuilder().parseCaseInsensitive().appendValue(ChronoField.YEAR, 4, 10, SignStyle.EXCEEDS_PAD).appendLiteral('-').appendValue(ChronoField.MONTH_OF_YEAR, 2).toFormatter();
        }
        // Only kinds 1 and 2 reach this line.
        return null;
    }
}
