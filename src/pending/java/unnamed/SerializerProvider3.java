/*
 * Single zero-argument factory whose index, set once at construction, picks one of many unrelated
 * results: date and time format specs, defaults for composition locals, Compose mutable states,
 * and serializers for enums, maps, sets and lists. Each index maps to one fixed branch. Every
 * index not listed, including 29 and above, yields a serializer for lists of strings. Branches
 * that construct objects, such as the format and state ones, return a new instance on each call.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class SerializerProvider3 implements Function0 {
    public final byte index;

    public SerializerProvider3(byte index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                // Two fields with a '-' after each, then an initialize step; the built structure
                // is wrapped as a DateFormatSpec.
                DateFormatBuilder builder = new DateFormatBuilder(new ListBuilder3((byte) 0));
                ZeroSource.emitZeroDuration(builder);
                BorderModifier.appendChar(builder, '-');
                ZeroSource.emitZeroOffset(builder);
                BorderModifier.appendChar(builder, '-');
                Initializable.initialize(builder);
                Unit unit = Unit.INSTANCE;
                return new DateFormatSpec(builder.build());
            case 1:
                // Same parts as index 0, but with no separators between them.
                DateFormatBuilder builder2 = new DateFormatBuilder(new ListBuilder3((byte) 0));
                ZeroSource.emitZeroDuration(builder2);
                ZeroSource.emitZeroOffset(builder2);
                Initializable.initialize(builder2);
                Unit unit2 = Unit.INSTANCE;
                return new DateFormatSpec(builder2.build());
            case 2:
                SpanBuilder os = new SpanBuilder(new ListBuilder3((byte) 0));
                // Date and time parts come from lazily built formats, so the first call here may
                // trigger their construction.
                os.appendDate(((DateFormatSpec) LocalDateCache.lazyFormat.getValue()).structure);
                BorderModifier.appendAlternatives(os, new Function1[]{new ValueMapper2((byte) 18)}, new ValueMapper2((byte) 19));
                os.appendTime(((LocalTimeCache) TimeFormatHolder.lazyFormat.getValue()).structure);
                Unit unit3 = Unit.INSTANCE;
                return new DateTimeFormatSpec(os.build());
            case 3:
                // Default for a composition local with no provider, so reading it without one
                // throws.
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 4:
                return null;
            case 5:
                // Reading the field makes sure its holder class is initialized.
                CoroutineContext2 context = ContextHolder.context;
                return Lock.DEFAULT;
            case 6:
                throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
            case 7:
                // Fields are added straight to the part list given to the builder, between builder
                // calls that add ':' and the alternatives.
                ListBuilder3 parts = new ListBuilder3((byte) 0);
                TimeFormatBuilder timeBuilder = new TimeFormatBuilder(parts);
                Quantity quantity = Quantity.ZERO;
                parts.add(new BasicFormatStructure(new SpacingSpan(quantity)));
                BorderModifier.appendChar(timeBuilder, ':');
                parts.add(new BasicFormatStructure(new FieldSpan(quantity)));
                BorderModifier.appendAlternatives(timeBuilder, new Function1[]{new ValueMapper2((byte) 20)}, new ValueMapper2((byte) 21));
                Unit unit4 = Unit.INSTANCE;
                return new LocalTimeCache(timeBuilder.build());
            case 8:
                Boolean bool = Boolean.FALSE;
                // Structural equality means writing an equal value does not count as a change for
                // readers.
                return SnapshotStateKt.mutableStateOf(bool, SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                // Serial names and annotation rows line up with values() by position, so each
                // array must match it in length and declaration order.
                return EnumsKt.createAnnotatedEnumSerializer("top.almedor.plothaven.data.settings.MangaBackground", BackgroundMode.values(), new String[]{"theme", "black", "gray", "white", "auto"}, new Annotation[][]{null, null, null, null, null}, null);
            case 10:
                // Starts empty; index 11 differs only in its initial text.
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 11:
                return SnapshotStateKt.mutableStateOf("*", SnapshotStateKt.structuralEqualityPolicy());
            case 12:
                // Same layout as index 9, for the reading mode enum.
                return EnumsKt.createAnnotatedEnumSerializer("top.almedor.plothaven.data.settings.MangaMode", ReadingMode.values(), new String[]{"single", "double", "vertical", "horizontal", "webtoon"}, new Annotation[][]{null, null, null, null, null}, null);
            case 13:
                // Insertion-ordered set of longs.
                return new LinkedHashSetSerializer(LongSerializer.INSTANCE);
            case 14:
                return ReadingMode.Companion.serializer();
            case 15:
                return ChartSeriesId.Companion.serializer();
            case 16:
                return FitMode.Companion.serializer();
            case 17:
                return TapZone.Companion.serializer();
            case 18:
                return PageTurnAnimation.Companion.serializer();
            case 19:
                return BlendMode.Companion.serializer();
            case 20:
                return BackgroundMode.Companion.serializer();
            case 21:
                return ProgressBar.Companion.serializer();
            case 22:
                return ChapterReturn.Companion.serializer();
            case 23:
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                // Keys and values both use the same string serializer.
                return new LinkedHashMapSerializer(stringSerializer, stringSerializer);
            case 24:
                return Unit.INSTANCE;
            case 25:
                return Boolean.TRUE;
            case 26:
                Boolean bool2 = Boolean.FALSE;
                return SnapshotStateKt.mutableStateOf(bool2, SnapshotStateKt.structuralEqualityPolicy());
            case 27:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 28:
                // String keys with SeriesSerializer values.
                return new LinkedHashMapSerializer(StringSerializer.INSTANCE, SeriesSerializer.INSTANCE);
            default:
                // Fallback for every other index.
                return new ArrayListSerializer(StringSerializer.INSTANCE);
        }
    }
}
