/*
 * Parcelable creator shared by seventeen types, where the kind byte fixed at construction picks
 * which type createFromParcel reads and which array newArray allocates. Kinds 0 through 15 each
 * have their own branch, and every other kind falls through to Reservation. Each branch reads
 * fields in a fixed order, with fixed presence ints, because every read advances the Parcel
 * cursor. The data must therefore be laid out in exactly that sequence. The two JSON-carrying
 * kinds parse an embedded string into a map and fall back to an empty map on any failure.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.RatingCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.json.JSONObject;

public final class ParcelableFactory2 implements Parcelable.Creator {
    /**
     * Selects the branch in both methods; for example, kind 4 both reads and allocates BucketMap.
     */
    public final byte kind;

    public ParcelableFactory2(byte b) {
        this.kind = b;
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        byte b = this.kind;
        if (b == 0) {
            // Kind 0 reads one nested parcelable, using ParcelWrapper's class loader, and wraps
            // it.
            return new ParcelWrapper((TemplateBase) in.readParcelable(ParcelWrapper.class.getClassLoader()));
        }
        // Shared by kinds 2 and 4, which both begin with a JSON string.
        Map mapJsonObjectToMap;
        if (b != 1) {
            if (b == 2) {
                in.getClass();
                try {
                    String string = in.readString();
                    // A null string gives an empty map without any parsing.
                    mapJsonObjectToMap = string != null ? CommonUtils.jsonObjectToMap(new JSONObject(string)) : MapsKt.emptyMap();
                } catch (Exception e) {
                    AppFailure appFailure = LogSink.logger;
                    Object[] objArr = new Object[0];
                    appFailure.getClass();
                    AppFailure.log(objArr);
                    mapJsonObjectToMap = MapsKt.emptyMap();
                }
                return new ValueMap(mapJsonObjectToMap);
            }
            if (b == 3) {
                in.getClass();
                return new PublicationProfile(in.readString());
            }
            if (b == 4) {
                in.getClass();
                try {
                    String string2 = in.readString();
                    mapJsonObjectToMap = string2 != null ? CommonUtils.jsonObjectToMap(new JSONObject(string2)) : MapsKt.emptyMap();
                } catch (Exception e2) {
                    AppFailure appFailure2 = LogSink.logger;
                    Object[] objArr2 = new Object[0];
                    appFailure2.getClass();
                    AppFailure.log(objArr2);
                    mapJsonObjectToMap = MapsKt.emptyMap();
                }
                // After the map, kind 4 reads a count-prefixed list. readAndAddParcelable returns
                // the next index, and the loop runs until that index equals the count, so a count
                // of 3 takes three element reads.
                int i = in.readInt();
                ArrayList arrayList = new ArrayList(i);
                int i2 = 0;
                while (i2 != i) {
                    i2 = HashUtil.readAndAddParcelable(new ParcelCreator((byte) 2), in, arrayList, i2, 1);
                }
                // Next comes a count of named groups, each a string key followed by its own
                // count-prefixed list of BucketMap entries; LinkedHashMap keeps the groups in read
                // order.
                int i3 = in.readInt();
                LinkedHashMap linkedHashMap = new LinkedHashMap(i3);
                for (int i4 = 0; i4 != i3; i4++) {
                    String string3 = in.readString();
                    int i5 = in.readInt();
                    ArrayList arrayList2 = new ArrayList(i5);
                    int i6 = 0;
                    while (i6 != i5) {
                        i6 = HashUtil.readAndAddParcelable(BucketMap.CREATOR, in, arrayList2, i6, 1);
                    }
                    linkedHashMap.put(string3, arrayList2);
                }
                return new BucketMap(mapJsonObjectToMap, arrayList, linkedHashMap);
            }
            if (b == 5) {
                // Kind 5 reads an int and then a float; reading them in the other order would
                // misread both values.
                return new ScalePair(in.readInt(), in.readFloat());
            }
            if (b == 6) {
                // Kind 6 delegates entirely to RatingCompat's own creator.
                return RatingCompat.CREATOR.createFromParcel(in);
            }
            if (b == 7) {
                in.getClass();
                // Kind 7 restores an enum constant by name; a null or unknown name makes valueOf
                // throw.
                return Mode.valueOf(in.readString());
            }
            if (b == 8) {
                in.getClass();
                return new UriHolder((Uri) in.readParcelable(UriHolder.class.getClassLoader()));
            }
            if (b != 9) {
                if (b == 10) {
                    in.getClass();
                    // Each nullable Boolean starts with a presence int, where 0 means null. When
                    // present, a second int follows, and any non-zero value is true. For example,
                    // the ints 1 then 0 read as false, and a lone 0 reads as null.
                    Boolean bool = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
                    Boolean bool2 = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
                    Boolean bool3 = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
                    Boolean bool4 = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
                    // The string sits between the fourth and fifth Booleans, so its place in the
                    // sequence is fixed.
                    String string4 = in.readString();
                    Boolean bool5 = in.readInt() == 0 ? null : Boolean.valueOf(in.readInt() != 0);
                    // The trailing map is a count followed by that many key and value string
                    // pairs, kept in read order.
                    int i7 = in.readInt();
                    LinkedHashMap linkedHashMap2 = new LinkedHashMap(i7);
                    for (int i8 = 0; i8 != i7; i8++) {
                        linkedHashMap2.put(in.readString(), in.readString());
                    }
                    return new SearchOptions(bool, bool2, bool3, bool4, string4, bool5, linkedHashMap2);
                }
                if (b == 11) {
                    FullSpanItem fullSpanItem = new FullSpanItem();
                    fullSpanItem.position = in.readInt();
                    fullSpanItem.gapDir = in.readInt();
                    // Only the int 1 counts as true here, unlike kind 10, where any non-zero value
                    // is true.
                    fullSpanItem.hasUnwantedGapAfter = in.readInt() == 1;
                    int i9 = in.readInt();
                    // A count of zero or less leaves gapPerSpan unassigned rather than allocating
                    // an empty array.
                    if (i9 > 0) {
                        fullSpanItem.gapPerSpan = new int[i9];
                        in.readIntArray(fullSpanItem.gapPerSpan);
                    }
                    return fullSpanItem;
                }
                if (b == 12) {
                    LayoutGapItem layoutGapItem = new LayoutGapItem();
                    layoutGapItem.position = in.readInt();
                    layoutGapItem.gapDir = in.readInt();
                    int i10 = in.readInt();
                    // The counts are stored on the item as well as used to size the arrays, so the
                    // arrays and the counts stay in step.
                    layoutGapItem.gapPerSpanCount = i10;
                    if (i10 > 0) {
                        layoutGapItem.gapPerSpan = new int[i10];
                        in.readIntArray(layoutGapItem.gapPerSpan);
                    }
                    int i11 = in.readInt();
                    layoutGapItem.spanCount = i11;
                    if (i11 > 0) {
                        layoutGapItem.spanIndices = new int[i11];
                        in.readIntArray(layoutGapItem.spanIndices);
                    }
                    layoutGapItem.hasGapStart = in.readInt() == 1;
                    layoutGapItem.hasGapEnd = in.readInt() == 1;
                    layoutGapItem.hasUnwantedGapAfter = in.readInt() == 1;
                    // The nested list is read with FullSpanItem's class loader so its elements can
                    // be rebuilt.
                    layoutGapItem.gapItems = in.readArrayList(FullSpanItem.class.getClassLoader());
                    return layoutGapItem;
                }
                if (b == 13) {
                    // Kind 13 passes the parcel to ParcelSource's constructor, which does its own
                    // reads.
                    return new ParcelSource(in);
                }
                if (b == 14) {
                    in.getClass();
                    Parcelable.Creator<LocalizedString> creator = LocalizedString.CREATOR;
                    LocalizedString localizedString = creator.createFromParcel(in);
                    // The second LocalizedString is optional and is read only when its presence
                    // int is non-zero.
                    LocalizedString localizedString2 = in.readInt() != 0 ? creator.createFromParcel(in) : null;
                    String string5 = in.readString();
                    String string6 = in.readString();
                    int i13 = in.readInt();
                    ArrayList arrayList3 = new ArrayList(i13);
                    int i14 = 0;
                    while (i14 != i13) {
                        i14 = HashUtil.readAndAddParcelable(new ParcelCreator((byte) 2), in, arrayList3, i14, 1);
                    }
                    return new Subject(localizedString, localizedString2, string5, string6, arrayList3);
                }
                if (b == 15) {
                    in.getClass();
                    Reservation reservationCreateFromParcel = Reservation.CREATOR.createFromParcel(in);
                    // ResourceUrls is optional in the same way and is read only after a non-zero
                    // presence int.
                    ResourceUrls resourceUrlsCreateFromParcel = in.readInt() != 0 ? ResourceUrls.CREATOR.createFromParcel(in) : null;
                    return new TdmBooking(reservationCreateFromParcel, resourceUrlsCreateFromParcel);
                }
                in.getClass();
                // Reached for any kind above 15.
                return new Reservation(in.readString());
            }
            // Kind 9 turns the strong binder into a result receiver. A local IResultReceiver found
            // under the descriptor is used directly; otherwise the raw binder is wrapped. A null
            // binder leaves the receiver null.
            BinderHolder binderHolder = new BinderHolder();
            IBinder iBinderReadStrongBinder = in.readStrongBinder();
            IResultReceiver iResultReceiver = null;
            int i12 = ResultFlags.FLAG;
            if (iBinderReadStrongBinder != null) {
                IInterface iInterfaceQueryLocalInterface = iBinderReadStrongBinder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
                if (iInterfaceQueryLocalInterface == null || !(iInterfaceQueryLocalInterface instanceof IResultReceiver)) {
                    BinderWrapper binderWrapper = new BinderWrapper();
                    iResultReceiver = binderWrapper;
                    binderWrapper.binder = iBinderReadStrongBinder;
                } else {
                    iResultReceiver = (IResultReceiver) iInterfaceQueryLocalInterface;
                }
            }
            binderHolder.receiver = iResultReceiver;
            return binderHolder;
        }
        // Kind 1 reads two strings, then an Integer guarded by a presence int, then two more
        // strings.
        in.getClass();
        String string7 = in.readString();
        String string8 = in.readString();
        Integer integer = in.readInt() != 0 ? Integer.valueOf(in.readInt()) : null;
        String string9 = in.readString();
        String string10 = in.readString();
        return new MessageInfo(string7, string8, integer, string9, string10);
    }

    @Override
    public final Object[] newArray(int size) {
        // Each case allocates the element type that the same kind's createFromParcel branch
        // produces.
        switch (this.kind) {
            case 0:
                return new ParcelWrapper[size];
            case 1:
                return new MessageInfo[size];
            case 2:
                return new ValueMap[size];
            case 3:
                return new PublicationProfile[size];
            case 4:
                return new BucketMap[size];
            case 5:
                return new ScalePair[size];
            case 6:
                return new RatingCompat[size];
            case 7:
                return new Mode[size];
            case 8:
                return new UriHolder[size];
            case 9:
                return new BinderHolder[size];
            case 10:
                return new SearchOptions[size];
            case 11:
                return new FullSpanItem[size];
            case 12:
                return new LayoutGapItem[size];
            case 13:
                return new ParcelSource[size];
            case 14:
                return new Subject[size];
            case 15:
                return new TdmBooking[size];
            default:
                return new Reservation[size];
        }
    }
}
