/*
 * Holds one deserialized extension entry, built by a constructor that receives a bitmask of which
 * elements were present. The first six elements are required, while the rating and the tag list
 * fall back to defaults when absent.
 */
package unnamed;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ExtensionInfo {
    public static final ExtensionCompanion Companion = new ExtensionCompanion();
    public static final Lazy[] serializers;
    public final String title;
    public final String url;
    public final SourceInfo2 type;
    public final String author;
    public final long id;
    public final String artist;
    public final Status mode;
    public final List tags;

    static {
        LazyThreadSafetyMode lazyThreadSafetyMode = LazyThreadSafetyMode.PUBLICATION;
        // Only slots 6 and 7 hold serializers, each created once on first use; PUBLICATION lets
        // racing threads each build one and keeps the first result, and the other slots stay null.
        serializers = new Lazy[]{null, null, null, null, null, null, LazyKt.lazy(lazyThreadSafetyMode, () -> EnumsKt.createSimpleEnumSerializer("top.almedor.plothaven.extensionhost.Catalog.ContentWarning", Status.values())), LazyKt.lazy(lazyThreadSafetyMode, () -> new ArrayListSerializer(ProtoSourceSerializer.INSTANCE))};
    }

    public ExtensionInfo(int seen, String str, String str2, SourceInfo2 type, String str3, long j, String str4, Status rating, List list) {
        // 63 covers bits 0–5, so, for example, seen = 31 lacks element 5 and reaches
        // throwMissingFieldException.
        if (63 != (seen & 63)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 63, ProtoExtensionSerializer.INSTANCE.getDescriptor());
        }
        this.title = str;
        this.url = str2;
        this.type = type;
        this.author = str3;
        this.id = j;
        this.artist = str4;
        // With seen = 63 the mode becomes UNSPECIFIED and tags an empty list; seen = 255 keeps
        // both passed values.
        if ((seen & 64) == 0) {
            this.mode = Status.UNSPECIFIED;
        } else {
            this.mode = rating;
        }
        if ((seen & 128) == 0) {
            this.tags = CollectionsKt.emptyList();
        } else {
            this.tags = list;
        }
    }
}
