/*
 * Groups static helpers for combining futures, mapping archive extensions to book formats and
 * parsing JSON link arrays, together with one class that implements many interfaces with fixed or
 * inert behaviour. Its DRM methods mostly throw IllegalStateException, openSession throws
 * MediaDrmException, and closeSession, release and listener do nothing, so callers see a media DRM
 * with no usable sessions. The layout methods use zero spacing and arrange children from the
 * start, reversed for right-to-left, and the window methods measure an activity through the
 * platform resolver or the whole display through WindowManager. Instances differ only in their
 * type byte, which toString alone reads.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Point;
import android.graphics.Rect;
import android.inputmethodservice.InputMethodService;
import android.media.MediaDrmException;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import androidx.media3.extractor.TrackOutput;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.CharsKt;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookTypeLookup implements HorizontalArrangement, MediaDrmApi, FullscreenAdFactory, VerticalArrangement, WindowMetricsCalculator, ContentScale, DrmSessionProvider, PeekableStreamInput, DrmSessionHost {
    /**
     * None of the type values 1, 2, 4 or 6 is special-cased in toString, so these shared instances
     * behave identically everywhere in this class.
     */
    public static final BookTypeLookup START = new BookTypeLookup((byte) 1);
    public static final BookTypeLookup END = new BookTypeLookup((byte) 2);
    /**
     * Shared zero-length array returned by getPropertyNames.
     */
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final BookTypeLookup TOP = new BookTypeLookup((byte) 4);
    public static final Logger2 FAILED = new Logger2((byte) 14);
    public static final Logger2 CANCELLED = new Logger2((byte) 15);
    public static final Logger2 PENDING = new Logger2((byte) 16);
    public static final Logger2 READY = new Logger2((byte) 17);
    public static final BookTypeLookup BOTTOM = new BookTypeLookup((byte) 6);
    // Variant tag; only toString() looks at it.
    public final byte type;

    public BookTypeLookup(byte b) {
        this.type = b;
    }

    /**
     * Stops at the first element whose config is null and returns a future already failed with
     * UnsupportedOperationException; only when every element has a config are all of them
     * combined.
     */
    public static FlowPublisher combineFutures(List list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (((Option6) it.next()).config == null) {
                return FutureUtils.errorResult(new UnsupportedOperationException());
            }
        }
        return FutureUtils.allAsList(list);
    }

    /**
     * Matching ignores case by lower-casing with Locale.ROOT, so the device locale cannot change
     * the letters; e.g. "ZIP" becomes "zip" and maps to CBZ, while "pdf" or a null name gives
     * null.
     */
    public static BookFormat archiveTypeFromExtension(String str) {
        String lowerCase = str == null ? null : str.toLowerCase(Locale.ROOT);
        if (lowerCase == null) {
            return null;
        }
        switch (lowerCase) {
            case "7z":
            case "cb7":
                return BookFormat.CB7;
            case "cbr":
            case "rar":
                return BookFormat.CBR;
            case "cbt":
            case "tar":
                return BookFormat.CBT;
            case "cbz":
            case "zip":
                return BookFormat.CBZ;
            default:
                return null;
        }
    }

    /**
     * A null array gives an empty list. Elements that are not JSON objects, or whose href yields
     * no link, are left out rather than failing the whole list. Problems are reported only when
     * processContext is non-null.
     */
    public static List parseLinks(JSONArray jSONArray, ProcessContext processContext) throws JSONException {
        ChapterRef chapterRef;
        if (jSONArray == null) {
            return CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        int length = jSONArray.length();
        for (int i = 0; i < length; i++) {
            Object obj = jSONArray.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
            ChapterRef chapterRef2 = null;
            JSONObject jSONObject = obj instanceof JSONObject ? (JSONObject) obj : null;
            if (jSONObject != null) {
                String nonEmptyString = CommonUtils.getNonEmptyString(jSONObject, "href");
                ParcelWrapper link = null;
                if (nonEmptyString == null) {
                    if (processContext != null) {
                        ViewNodeUtils.report(processContext, ChapterRef.class, "[href] is required", 8);
                    }
                } else {
                    // A "templated" flag that is missing counts as false, so href is parsed as a
                    // URL.
                    if (jSONObject.optBoolean("templated", false)) {
                        link = new ParcelWrapper(new UrlTemplate(nonEmptyString));
                    } else {
                        // If href is not a valid percent-encoded URL, the problem is reported and
                        // then a second, percent-encoding parse is tried; only when that also
                        // fails is the link dropped with the message below.
                        Entry2 parseUrl = Lock.parseUrl(nonEmptyString);
                        if (parseUrl == null) {
                            if (processContext != null) {
                                ViewNodeUtils.report(processContext, ChapterRef.class, "[href] is not a valid percent-encoded URL", 8);
                            }
                            parseUrl = Lock.parsePercentEncoded(nonEmptyString);
                        }
                        if (parseUrl != null) {
                            link = new ParcelWrapper(parseUrl);
                        }
                    }
                    if (link == null && processContext != null) {
                        ViewNodeUtils.report(processContext, ChapterRef.class, "[href] is not a valid URL or URL template", 8);
                    }
                }
                if (link != null) {
                    String nonEmptyString2 = CommonUtils.getNonEmptyString(jSONObject, "type");
                    MediaType2 parseMediaType = nonEmptyString2 == null ? null : CommonUtils.parseMediaType(nonEmptyString2);
                    String nonEmptyString3 = CommonUtils.getNonEmptyString(jSONObject, "title");
                    // Repeated rel values collapse into one set entry.
                    Set set = CollectionsKt.toSet(CommonUtils.getStringList(jSONObject, "rel", false));
                    JSONObject optJSONObject = jSONObject.optJSONObject("properties");
                    Properties properties = new Properties(optJSONObject == null ? MapsKt.emptyMap() : CommonUtils.jsonObjectToMap(optJSONObject));
                    // height, width, bitrate and duration are kept only when positive, otherwise
                    // left null.
                    Integer positiveIntOrNull = CommonUtils.getPositiveIntOrNull(jSONObject, "height", 6);
                    Integer positiveIntOrNull2 = CommonUtils.getPositiveIntOrNull(jSONObject, "width", 6);
                    Double positiveDoubleOrNull = CommonUtils.getPositiveDoubleOrNull(jSONObject, "bitrate", 6);
                    Double positiveDoubleOrNull2 = CommonUtils.getPositiveDoubleOrNull(jSONObject, "duration", 6);
                    List stringList = CommonUtils.getStringList(jSONObject, "language", false);
                    // Alternate and child links are parsed by the same method with a null context,
                    // so problems inside nested links are not reported.
                    chapterRef = new ChapterRef(link, parseMediaType, nonEmptyString3, set, properties, positiveIntOrNull, positiveIntOrNull2, positiveDoubleOrNull, positiveDoubleOrNull2, stringList, parseLinks(jSONObject.optJSONArray("alternate"), (ProcessContext) null), parseLinks(jSONObject.optJSONArray("children"), (ProcessContext) null));
                } else {
                    chapterRef = null;
                }
                if (chapterRef != null) {
                    chapterRef2 = chapterRef;
                }
            }
            if (chapterRef2 != null) {
                arrayList.add(chapterRef2);
            }
        }
        return arrayList;

    }

    public Signature[] getSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES; an unknown package throws NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    @Override
    public WindowMetrics createActivityAd(Activity activity, DensityScale density) {
        WindowPlatform.INSTANCE.getClass();
        // Bounds come from the resolver for the current device and density from the given scale.
        return new WindowMetrics(new WindowBounds(PlatformResolver.forCurrentDevice().currentBounds(activity)), density.density(activity));
    }

    @Override
    public float spacing() {
        return 0.0f;
    }

    @Override
    public Map getKeyStatus(byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public long scaleDelta(long j, long j2) {
        // Per-axis ratio of the two packed float pairs, packed back into one long.
        float scaleX = Float.intBitsToFloat((int) (j2 >> 32)) / Float.intBitsToFloat((int) (j >> 32));
        // Example: j packs (2f, 4f) and j2 packs (6f, 2f), giving (3f, 0.5f); a zero component in
        // j gives Infinity or NaN by float rules.
        float scaleY = Float.intBitsToFloat((int) (j2 & 0xffffffffL)) / Float.intBitsToFloat((int) (j & 0xffffffffL));
        // Masking the low half stops a negative int's sign extension from overwriting the high 32
        // bits that hold scaleX.
        return (long) Float.floatToRawIntBits(scaleX) << 32 | Float.floatToRawIntBits(scaleY) & 0xffffffffL;
    }

    @Override
    public void arrange(Density2 density2, int i, int[] iArr, MeasureScope layoutDirection, int[] iArr2) {
        // Left-to-right keeps the start-first order; any other direction passes true to reverse
        // the placement.
        if (layoutDirection == MeasureScope.Ltr) {
            Arrangement.arrange(i, iArr, iArr2, false);
        } else {
            Arrangement.arrange(i, iArr, iArr2, true);
        }
    }

    @Override
    public DrmInstance getDrmInstance() {
        throw new IllegalStateException();
    }

    @Override
    public WindowMetrics createContextAd(Context context, DensityScale density) {
        // Walks the ContextWrapper chain until it finds an Activity or InputMethodService or a
        // wrapper with no base. If it reaches a context that is not a wrapper, context2 goes back
        // to the caller's context; e.g. an Application unwraps to its base, which is not a
        // wrapper, so the check below sees the Application again.
        Context context2 = context;
        while (true) {
            if (!(context2 instanceof ContextWrapper)) {
                context2 = context;
                break;
            } else if (!(context2 instanceof Activity) && !(context2 instanceof InputMethodService)) {
                ContextWrapper contextWrapper = (ContextWrapper) context2;
                if (contextWrapper.getBaseContext() == null) {
                    break;
                }
                context2 = contextWrapper.getBaseContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getBaseContext(...)");
            } else {
                break;
            }
        }
        if (context2 instanceof Activity) {
            return createActivityAd((Activity) context2, density);
        }
        // Input method and application contexts get the full real display size from getRealSize,
        // not an activity's bounds.
        if (context2 instanceof InputMethodService ? true : context2 instanceof Application) {
            Object systemService = context.getSystemService("window");
            Intrinsics.checkNotNull(systemService, "null cannot be cast to non-null type android.view.WindowManager");
            Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();
            Intrinsics.checkNotNullExpressionValue(defaultDisplay, "getDefaultDisplay(...)");
            Point point = new Point();
            defaultDisplay.getRealSize(point);
            return new WindowMetrics(new Rect(0, 0, point.x, point.y), density.density(context));
        }
        // Any other context is logged and null is returned, so callers must handle a null result.
        Logger2.logError("Must provide a UiContext or Application Context");
        return null;
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public ProvisionRequest getProvisionRequest(byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public byte[] openSession() throws MediaDrmException {
       // Throws the checked MediaDrmException, so opening a session always fails through the path
       // callers handle as a DRM error.
       throw new MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.");
    }

    @Override
    public boolean verifySession(byte[] bArr, String str) {
        throw new IllegalStateException();
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void restoreKeys(byte[] bArr, byte[] bArr2) {
        throw new IllegalStateException();
    }

    @Override
    public String[] getPropertyNames() {
        return EMPTY_STRINGS;
    }

    @Override
    public void closeSession(byte[] bArr) {
    }

    @Override
    public void listener(DragEventWrapper eventListener) {
    }

    @Override
    public byte[] provideKeyResponse(byte[] bArr, byte[] bArr2) {
        throw new IllegalStateException();
    }

    @Override
    public void removeKeys(byte[] bArr) {
        throw new IllegalStateException();
    }

    @Override
    public KeyRequest getKeyRequest(byte[] bArr, List list, int i, HashMap hashMap) {
        throw new IllegalStateException();
    }

    @Override
    public void release() {
    }

    @Override
    public int getMaxSessionCount() {
        // Reports a limit of one session even though openSession never opens one.
        return 1;
    }

    @Override
    public void arrange(Density2 density2, int i, int[] iArr, int[] iArr2) {
        // Without a layout direction, children are always placed start-first.
        Arrangement.arrange(i, iArr, iArr2, false);
    }

    @Override
    public TrackOutput createTrackOutput(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    public Modifier appendModifier(Modifier modifier2, LongReducer reduceDimension) {
        // The new element is appended after the existing chain, so it runs after any modifiers
        // already on it.
        return modifier2.then(new ValueModifierElement(reduceDimension));
    }

    @Override
    public void bindSeekMap(SeekMap seekMap) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 7:
                return "Arrangement#Center";
            case 18:
                // Case 18 prints the hash code in base 16; e.g. a hash of 255 gives
                // "CreationExtras.Key@ff<Bundle>".
                String num = Integer.toString(hashCode(), CharsKt.checkRadix(16));
                Intrinsics.checkNotNullExpressionValue(num, "toString(...)");
                return "CreationExtras.Key@" + num + "<" + Reflection.getOrCreateKotlinClass(Bundle.class).getSimpleName() + ">";
            case 19:
                return "ReusedSlotId";
            default:
                return super.toString();
        }
    }

}
