/*
 * A no-argument function whose invoke returns one value chosen by the variant fixed at
 * construction. The values include enum serializers with explicit serial names, list serializers,
 * Unit, new state holders, a default theme configuration and lists built from fixed provider
 * arrays. Most cases build a new object on each call, so callers that cache the result must do so
 * themselves.
 */
package unnamed;

import androidx.compose.runtime.SnapshotStateKt;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ServiceConfigurationError;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.channels.ProduceKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.StringSerializer;

import nl.adaptivity.xmlutil.core.internal.StringInOutBuffer;
import nl.adaptivity.xmlutil.core.internal.SwappedInOutBuffer;

import okhttp3.internal.dns.RealDnsCache;

public final class SerializerProvider2 implements Function0 {
    public final byte variant;

    public SerializerProvider2(byte b) {
        this.variant = b;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values outside 0 to 28, including negative bytes (sign-extended to negative ints), fall
        // through to the default serializer.
        int i = this.variant;
        int index = 0;
        switch (i) {
            case 0:
                return ProduceKt.a();
            case 1:
                // The names pair with values() by index, so the array must follow the enum's
                // declaration order; the annotation array holds one null per constant.
                return EnumsKt.createAnnotatedEnumSerializer("top.almedor.plothaven.data.settings.ProgressPosition", ProgressPosition.values(), new String[]{"bottom", "left", "right", "auto", "hidden"}, new Annotation[][]{null, null, null, null, null}, null);
            case 2:
                return EnumsKt.createAnnotatedEnumSerializer("org.readium.r2.shared.publication.ReadingProgression", ReadingProgression.values(), new String[]{"rtl", "ltr"}, new Annotation[][]{null, null}, null);
            case 3:
                // These names are listed in the opposite order to case 2, since each array must
                // follow its own enum's constant order.
                return EnumsKt.createAnnotatedEnumSerializer("org.readium.r2.navigator.preferences.ReadingProgression", NavigatorReadingProgression.values(), new String[]{"ltr", "rtl"}, new Annotation[][]{null, null}, null);
            case 4:
                // Uses each constant's own name as its serial name, with no custom names.
                return EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.data.stats.SessionKind", SessionKind.values());
            case 5:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 6:
                return Unit.INSTANCE;
            case 7:
                return RealDnsCache.a();
            case 8:
                // The providers are sorted by a ChapterOrder comparator, and each element adds at
                // most one fetcher-factory and RemoteUrl class pair. The element itself is only
                // dereferenced by getClass, which throws on null.
                List sortedWith = CollectionsKt.sortedWith((List) LazyConstants.firstLazy.getValue(), new ChapterOrder((byte) 16));
                ArrayList arrayList = new ArrayList();
                int size = sortedWith.size();
                while (index < size) {
                    ((ServiceProvider) sortedWith.get(index)).getClass();
                    HttpFetcherFactory fetcherFactory = new HttpFetcherFactory(new SerializerFactory((byte) 20));
                    KClass orCreateKotlinClass = Reflection.getOrCreateKotlinClass(RemoteUrl.class);
                    Pair pair = orCreateKotlinClass == null ? null : TuplesKt.to(fetcherFactory, orCreateKotlinClass);
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                    index++;
                }
                return arrayList;
            case 9:
                List sortedWith2 = CollectionsKt.sortedWith((List) LazyConstants.secondLazy.getValue(), new ChapterOrder((byte) 17));
                ArrayList arrayList2 = new ArrayList();
                // An empty list gives an empty result. A non-empty one null-checks its first
                // element, then calls Precondition.fail, and returns null only if that call
                // returns.
                if (sortedWith2.size() <= 0) {
                    return arrayList2;
                }
                sortedWith2.get(0).getClass();
                Precondition.fail();
                return null;
            case 10:
                return new SessionTracker();
            case 11:
                return new BundleSaveableStateHolder(new LinkedHashMap());
            case 12:
                return null;
            // Each call returns a new snapshot state holding an empty string, with structural
            // equality.
            case 13:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 14:
                return Unit.INSTANCE;
            case 15:
                return null;
            case 16:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 17:
                return new ArrayListSerializer(StringSerializer.INSTANCE);
            case 18:
                // Cases 5, 16 and 17 each build a new string-list serializer, while this case
                // serializes chapter entries.
                return new ArrayListSerializer(ChapterEntrySerializer.INSTANCE);
            case 19:
                Iterator it;
                try {
                    // Failures while building the iterator are rethrown as
                    // ServiceConfigurationError, the error ServiceLoader uses. The one-element
                    // array yields a read-only list of one new provider.
                    it = Arrays.asList(new ServiceProvider[]{new ServiceProvider()}).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return CollectionHelpers.toReadOnly(SequencesKt.toList(SequencesKt.asSequence(it)));
            case 20:
                Iterator it2;
                try {
                    // The empty array gives an empty read-only list, wrapped the same way as case
                    // 19.
                    it2 = Arrays.asList(new Extension[0]).iterator();
                } catch (Throwable th2) {
                    throw new ServiceConfigurationError(th2.getMessage(), th2);
                }
                return CollectionHelpers.toReadOnly(SequencesKt.toList(SequencesKt.asSequence(it2)));
            case 21:
                // Each call builds a new theme configuration from the five DefaultTheme colours.
                return new ThemeConfig(DefaultTheme.background, DefaultTheme.foreground, DefaultTheme.accent, DefaultTheme.accentVariant, DefaultTheme.highlight);
            case 22:
                return Unit.INSTANCE;
            case 23:
                return EnumsKt.createAnnotatedEnumSerializer("org.readium.r2.navigator.preferences.Spread", SpreadMode.values(), new String[]{"auto", "never", "always"}, new Annotation[][]{null, null, null}, null);
            case 24:
                return new ArrayListSerializer(ReadingSessionRecordSerializer.INSTANCE);
            case 25:
                return StringInOutBuffer.a();
            case 26:
                return StringInOutBuffer.b();
            case 27:
                return new DpValue(0.0f);
            case 28:
                return SwappedInOutBuffer.b();
            default:
                return EnumsKt.createAnnotatedEnumSerializer("top.almedor.plothaven.data.settings.TapLayout", TapZone.values(), new String[]{"center", "edge", "kindle", "l-shape", "disabled"}, new Annotation[][]{null, null, null, null, null}, null);
        }
    }
}
