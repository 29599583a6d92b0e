/*
 * Supplies fixed values on demand: each instance stores a one-byte kind, and invoke switches on it
 * to return a Compose fill, a kotlinx.serialization serializer for an enum, a list or a map, a
 * fresh snapshot state holder, Unit, Boolean.FALSE, an integer or null. The fill, serializer and
 * state cases build a new object on every call, so a caller that wants one shared instance must
 * cache the result. Kinds 0 to 28 have their own cases, and every other byte value, including
 * negative ones, takes the default branch.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import java.lang.annotation.Annotation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final class ConstantLambda implements Function0 {
    /**
     * Selects the branch taken in invoke; it is set at construction and never changes.
     */
    public final byte kind;

    public ConstantLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Several kinds return equal results, such as 3, 4 and 15 with Unit and 8, 9, 11 and 19
        // with a string list serializer, so pick a kind by its case here rather than by the value
        // it yields.
        switch (kind) {
            case 0:
                return SolidFillKt.SolidFill(BackgroundModifiers.color(1308617531));

            case 1:
                // The names array and the annotation array are matched by position with the
                // values() array, and a null entry gives that constant no annotations, so adding
                // or reordering constants means changing both arrays to match.
                return EnumsKt.createAnnotatedEnumSerializer("org.readium.r2.navigator.preferences.Axis", ScrollAxis.values(), new String[]{"horizontal", "vertical"}, new Annotation[][]{null, null}, null);

            case 2:
                return null;

            case 3:
                return Unit.INSTANCE;

            case 4:
                return Unit.INSTANCE;

            case 5:
                return null;

            case 6:
                return EnumsKt.createAnnotatedEnumSerializer("top.almedor.plothaven.data.settings.Blend", BlendMode.values(), new String[]{"normal", "multiply", "screen", "overlay", "darken", "lighten"}, new Annotation[][]{null, null, null, null, null, null}, null);

            case 7:
                // The simple enum serializer uses each constant's own name as its serial name,
                // unlike the annotated form above.
                return EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.books.BookFormat", BookFormat.values());

            case 8:
                return new ArrayListSerializer(StringSerializer.INSTANCE);

            case 9:
                return new ArrayListSerializer(StringSerializer.INSTANCE);

            case 10:
                return EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.books.ReadStatus", Event3.values());

            case 11:
                return new ArrayListSerializer(StringSerializer.INSTANCE);

            case 12:
                return EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.books.UploadState", BookStatus.values());

            case 13:
                return Boolean.FALSE;

            case 14:
                return -593692;

            case 15:
                return Unit.INSTANCE;

            case 16:
                return new ArrayListSerializer(BookSerializer.INSTANCE);

            case 17:
                return new ArrayListSerializer(ShelfSerializer.INSTANCE);

            case 18:
                return new ArrayListSerializer(BookAnnotationSerializer.INSTANCE);

            case 19:
                return new ArrayListSerializer(StringSerializer.INSTANCE);

            case 20:
                return new ArrayListSerializer(MagicShelfSerializer.Instance);

            case 21:
                return new ArrayListSerializer(LongSerializer.INSTANCE);

            case 22:
                return new LinkedHashMapSerializer(LongSerializer.INSTANCE, StringSerializer.INSTANCE);

            case 23:
                // Each state case returns a new MutableState; under structural equality, writing a
                // value equal to the current one does not count as a change.
                return SnapshotStateKt.mutableStateOf(Item2.ADDED, SnapshotStateKt.structuralEqualityPolicy());

            case 24:
                return SnapshotStateKt.mutableStateOf(1, SnapshotStateKt.structuralEqualityPolicy());

            case 25:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());

            case 26:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());

            case 27:
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

            case 28:
                return new ArrayListSerializer(CachedExtensionSerializer.INSTANCE);

            // Reached by kind 29 and by every byte value not listed above.
            default:
                return EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.extensionhost.ContentWarning", ContentRating.values());
        }
    }
}
