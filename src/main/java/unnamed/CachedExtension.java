/*
 * Describes one extension entry of a cached catalog as eight immutable public fields, and carries
 * what kotlinx.serialization needs to decode it. Decoding goes through the second constructor,
 * which fills the fields and then rejects the object unless every element was present.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;

/** An installed extension as kept in the extension cache: package, download URLs, version and its sources. */
public final class CachedExtension {
    /**
     * Slots follow field order 0 to 7, and only contentWarning (6) and sources (7) need child
     * serializers. PUBLICATION mode lets racing threads each build one, but keeps the first
     * result.
     */
    public static final Lazy[] $childSerializers = new Lazy[]{null, null, null, null, null, null,
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.extensionhost.ContentWarning", ContentRating.values())),
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ArrayListSerializer(CachedSourceSerializer.INSTANCE))};

    public final String name;
    public final String packageName;
    public final String apkUrl;
    public final String iconUrl;
    public final long versionCode;
    public final String versionName;
    public final ContentRating contentWarning;
    public final List<CachedSource> sources;

    public CachedExtension(String name, String packageName, String apkUrl, String iconUrl, long versionCode, String versionName, ContentRating contentWarning, List<CachedSource> sources) {
        this.name = name;
        this.packageName = packageName;
        this.apkUrl = apkUrl;
        this.iconUrl = iconUrl;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.contentWarning = contentWarning;
        this.sources = sources;
    }

    /** The decoder's constructor: seen has one bit per element read, and all eight are required. */
    public CachedExtension(int seen, String name, String packageName, String apkUrl, String iconUrl, long versionCode, String versionName, ContentRating contentWarning, List<CachedSource> sources) {
        this(name, packageName, apkUrl, iconUrl, versionCode, versionName, contentWarning, sources);
        // 255 sets the low eight bits, one per field, and higher bits are ignored. For example,
        // seen 127 lacks bit 7 (sources) and fails.
        if ((seen & 255) != 255) {
            // This call throws a MissingFieldException naming the absent elements, so the object
            // is never handed back to the decoder.
            PluginExceptionsKt.throwMissingFieldException(seen, 255, CachedExtensionSerializer.INSTANCE.getDescriptor());
        }
    }
}
