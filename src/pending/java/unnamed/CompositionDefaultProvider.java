/*
 * One Function0 class serves many default providers: invoke picks its result from the kind byte
 * fixed at construction. Some kinds end abnormally. Kinds 0–6, 9 and 10 pass a composition-local
 * name to LookupTimeouts.fail, and 11 reports through Diagnostics and then throws. The rest build
 * or return values: sealed and enum serializers, a class descriptor, an XML serialization policy,
 * a main-thread Handler, constants and companion serializers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Annotation;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.internal.EnumsKt;

import nl.adaptivity.xmlutil.serialization.DefaultXmlSerializationPolicy;

import top.almedor.plothaven.feature.reader.EbookReaderActivity;

public final class CompositionDefaultProvider implements Function0 {
    /**
     * Selects the branch in invoke. Any value outside 0–28, including a negative byte, falls to
     * the default and yields the DefaultSettings serializer.
     */
    public final byte kind;

    public CompositionDefaultProvider(byte kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Object obj;
        switch (this.kind) {
            case 0:
                LookupTimeouts.fail("LocalDensity");
                // throw null makes the branch end with an exception even if fail returns normally,
                // so invoke never returns a value for these kinds.
                throw null;
            case 1:
                LookupTimeouts.fail("LocalFocusManager");
                throw null;
            case 2:
                LookupTimeouts.fail("LocalFontLoader");
                throw null;
            case 3:
                LookupTimeouts.fail("LocalHapticFeedback");
                throw null;
            case 4:
                LookupTimeouts.fail("LocalInputManager");
                throw null;
            case 5:
                LookupTimeouts.fail("LocalLayoutDirection");
                throw null;
            case 6:
                LookupTimeouts.fail("LocalProvidableLocaleList");
                throw null;
            case 7:
            // Kinds 7 and 8 supply null as their default.
            case 8:
                obj = null;
                break;
            case 9:
                LookupTimeouts.fail("LocalTextToolbar");
                throw null;
            case 10:
                LookupTimeouts.fail("LocalUriHandler");
                throw null;
            case 11:
                Diagnostics.report("Unexpected call to default provider");
                throw new KotlinNothingValueException();
            case 12:
                // The subclass array and the serializer array passed to SealedClassSerializer must
                // stay index-aligned: DayBased with its serializer, then MonthBased with its
                // serializer.
                KClass kClass = Reflection.getOrCreateKotlinClass(DateBased.class);
                KClass[] kClassArr = {Reflection.getOrCreateKotlinClass(DayBased.class), Reflection.getOrCreateKotlinClass(MonthBased.class)};
                DayBasedSerializer dayBasedSerializer = DayBasedSerializer.instance;
                MonthBasedSerializer monthBasedSerializer = MonthBasedSerializer.instance;
                obj = new SealedClassSerializer("kotlinx.datetime.DateTimeUnit.DateBased", kClass, kClassArr, new KSerializer[]{dayBasedSerializer, monthBasedSerializer});
                break;
            case 13:
                // Same pattern as kind 12, but with TimeBased added as a third subclass and
                // serializer.
                KClass kClass2 = Reflection.getOrCreateKotlinClass(DateTimeUnit.class);
                KClass[] kClassArr2 = {Reflection.getOrCreateKotlinClass(DayBased.class), Reflection.getOrCreateKotlinClass(MonthBased.class), Reflection.getOrCreateKotlinClass(TimeBased.class)};
                KSerializer[] kSerializerArr = {DayBasedSerializer.instance, MonthBasedSerializer.instance, TimeBasedSerializer.instance};
                obj = new SealedClassSerializer("kotlinx.datetime.DateTimeUnit", kClass2, kClassArr2, kSerializerArr);
                break;
            case 14:
                // The empty array means the descriptor declares no type parameters; its elements
                // come from the builder object.
                obj = SerialDescriptorsKt.buildClassSerialDescriptor("kotlinx.datetime.DayBased", new SerialDescriptor[0], new DayBasedDescriptorBuilder((byte) 9));
                break;
            case 15:
                obj = DefaultXmlSerializationPolicy.h();
                break;
            case 16:
                // Serial names are matched to ReadDirection.values() by position, so the name
                // array must keep the enum's constant order and count. Null annotation arrays mean
                // no annotations.
                obj = EnumsKt.createAnnotatedEnumSerializer("top.almedor.plothaven.data.settings.Direction", ReadDirection.values(), new String[]{"rtl", "ltr"}, new Annotation[][]{null, null}, null);
                break;
            case 17:
                // Kind 17 supplies Unit, and 19 supplies Boolean.TRUE.
                obj = Unit.INSTANCE;
                break;
            case 18:
                obj = EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.manga.DownloadState", DownloadState.values());
                break;
            case 19:
                obj = Boolean.TRUE;
                break;
            case 20:
                Looper mainLooper = Looper.getMainLooper();
                // Work posted to this Handler runs on the main thread.
                obj = new Handler(mainLooper);
                break;
            case 21:
                obj = EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.settings.ReadingTheme", ReadingTheme.values());
                break;
            case 22:
                obj = EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.settings.EbookFont", EbookFont.values());
                break;
            case 23:
                obj = EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.settings.EbookLayout", EbookLayout.values());
                break;
            case 24:
                obj = EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.settings.BookPageTurn", BookPageTurn.values());
                break;
            case 25:
                int state = EbookReaderActivity.companionState;
                obj = -1;
                break;
            case 26:
                obj = ReadingProgress.Companion.serializer();
                break;
            case 27:
                obj = ReaderState.Companion.serializer();
                break;
            case 28:
                obj = ColorScheme.Companion.serializer();
                break;
            default:
                obj = DefaultSettings.Companion.serializer();
                break;
        }
        return obj;
    }
}
