/*
 * One Parcelable.Creator class serves many types: the byte given at construction picks, through
 * matching case numbers, which type createFromParcel reads and which array type newArray
 * allocates. Any tag without its own case falls through to IntentSenderRequest. Each case reads
 * fields in a fixed order that must match the order in which that type was written, since reading
 * out of order shifts every later field. Several cases read an int flag before an optional value:
 * 0 means null, and any other value means the value follows.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;

import kotlin.collections.MapsKt;

import org.json.JSONObject;

// One creator per tag value; each tag reads a different parcelable type.
public final class ParcelableFactory implements Parcelable.Creator {
    /**
     * Tags 0 through 28 have dedicated cases in both switches; any other value uses the default
     * branch.
     */
    public final byte tagResId;

    @Override
    public final Object createFromParcel(Parcel p1) {
        switch (tagResId) {
            case 0:
                // Each p1.getClass() throws NullPointerException for a null parcel before anything
                // is read. The cases that pass the parcel straight to a constructor skip this
                // check.
                p1.getClass();
                // The nullable Uri is read with the class loader of ResourceUrls.
                return new ResourceUrls((Uri) p1.readParcelable(ResourceUrls.class.getClassLoader()));
            case 1:
                p1.getClass();
                return new Capability(p1.readString());
            case 2:
                p1.getClass();
                // The three strings are passed in the order they are read.
                return new Certification(p1.readString(), p1.readString(), p1.readString());
            case 3: {
                p1.getClass();
                // Each collection is written as a count followed by that many elements.
                // LinkedHashSet keeps parcel order and drops duplicate elements.
                int profileCount = p1.readInt();
                LinkedHashSet profiles = new LinkedHashSet(profileCount);
                for (int index = 0; index != profileCount; index++) {
                    profiles.add(ConformanceProfile.CREATOR.createFromParcel(p1));
                }
                // Optional certification: an int flag of 0 gives null, and any other value is
                // followed by a Certification.
                Certification certification = p1.readInt() == 0 ? null : Certification.CREATOR.createFromParcel(p1);
                String name = p1.readString();
                int capabilityCount = p1.readInt();
                LinkedHashSet capabilities = new LinkedHashSet(capabilityCount);
                for (int index = 0; index != capabilityCount; index++) {
                    capabilities.add(Capability.CREATOR.createFromParcel(p1));
                }
                int groupCount = p1.readInt();
                LinkedHashSet optionGroups = new LinkedHashSet(groupCount);
                // Option groups are nested: a group count, then for each group its own count and
                // options. For example, the sequence 2, 1, A, 2, B, C yields the groups {A} and
                // {B, C}.
                for (int index = 0; index != groupCount; index++) {
                    int optionCount = p1.readInt();
                    LinkedHashSet options = new LinkedHashSet(optionCount);
                    for (int inner = 0; inner != optionCount; inner++) {
                        options.add(ProfileOption.CREATOR.createFromParcel(p1));
                    }
                    optionGroups.add(options);
                }
                int restrictionCount = p1.readInt();
                LinkedHashSet restrictions = new LinkedHashSet(restrictionCount);
                for (int index = 0; index != restrictionCount; index++) {
                    restrictions.add(Restriction.CREATOR.createFromParcel(p1));
                }
                int requirementCount = p1.readInt();
                LinkedHashSet requirements = new LinkedHashSet(requirementCount);
                for (int index = 0; index != requirementCount; index++) {
                    requirements.add(Hazard.CREATOR.createFromParcel(p1));
                }
                int exemptionCount = p1.readInt();
                LinkedHashSet exemptions = new LinkedHashSet(exemptionCount);
                for (int index = 0; index != exemptionCount; index++) {
                    exemptions.add(Exemption.CREATOR.createFromParcel(p1));
                }
                return new Accessibility(profiles, certification, name, capabilities, optionGroups, restrictions, requirements, exemptions);
            }
            case 4:
                p1.getClass();
                return new Exemption(p1.readString());
            case 5:
                p1.getClass();
                return new Restriction(p1.readString());
            case 6:
                p1.getClass();
                return new Hazard(p1.readString());
            case 7:
                p1.getClass();
                // Enum values are read by name; valueOf throws for an unknown or null name.
                return ProfileOption.valueOf(p1.readString());
            case 8:
                p1.getClass();
                return new ConformanceProfile(p1.readString());
            case 9: {
                p1.getClass();
                int resultCode = p1.readInt();
                // resultCode comes first, then a flag for the optional Intent.
                Intent intent = p1.readInt() != 0 ? Intent.CREATOR.createFromParcel(p1) : null;
                return new androidx.activity.result.ActivityResult(resultCode, intent);
            }
            case 10: {
                // CheckedSavedState reads its own part from the parcel first, then the checked
                // byte, where any nonzero value means true.
                CheckedSavedState savedState = new CheckedSavedState(p1);
                savedState.checked = p1.readByte() != 0;
                return savedState;
            }
            case 11:
                return new DetectionInput(p1);
            case 12:
                return new StackEntryState(p1);
            case 13: {
                p1.getClass();
                Parcelable.Creator<TemplateBase> creator = TemplateBase.CREATOR;
                TemplateBase template = creator.createFromParcel(p1);
                // The optional base template uses the same creator as the first template and is
                // guarded by an int flag.
                TemplateBase baseTemplate = p1.readInt() == 0 ? null : creator.createFromParcel(p1);
                String name = p1.readString();
                int valueCount = p1.readInt();
                LinkedHashSet values = new LinkedHashSet(valueCount);
                for (int index = 0; index != valueCount; index++) {
                    values.add(p1.readString());
                }
                // Optional Double: an int flag of 0 gives null, otherwise a double follows.
                Double amount = p1.readInt() == 0 ? null : Double.valueOf(p1.readDouble());
                int refCount = p1.readInt();
                ArrayList refs = new ArrayList(refCount);
                // The loop body is empty: each update calls HashUtil.readAndAddParcelable with a
                // ParcelCreator tagged 2, the parcel, the list, the index and 1. The loop ends
                // when the returned value equals refCount.
                for (int index = 0; index != refCount; index = HashUtil.readAndAddParcelable(new ParcelCreator((byte) 2), p1, refs, index, 1)) {}
                return new TemplateRecord(template, baseTemplate, name, values, amount, refs);
            }
            case 14: {
                p1.getClass();
                String id = p1.readString();
                // Both nested parcelables are read with the class loader of Decoration.
                Annotation2 annotation = (Annotation2) p1.readParcelable(Decoration.class.getClassLoader());
                DecorationStyle style = (DecorationStyle) p1.readParcelable(Decoration.class.getClassLoader());
                Map map;
                // A null JSON string gives an empty map. Malformed JSON or a failed conversion is
                // logged through AppFailure and also gives an empty map, so a bad attribute string
                // does not abort the read.
                try {
                    String json = p1.readString();
                    map = json != null ? CommonUtils.jsonObjectToMap(new JSONObject(json)) : MapsKt.emptyMap();
                } catch (Exception e) {
                    AppFailure.logError(new Object[0]);
                    map = MapsKt.emptyMap();
                }
                return new Decoration(id, annotation, style, map);
            }
            case 15:
                p1.getClass();
                // An int followed by an int flag that becomes a boolean, nonzero meaning true; tag
                // 16 uses the same layout.
                return new IndexFlagState(p1.readInt(), p1.readInt() != 0);
            case 16:
                p1.getClass();
                return new IndexFlagEntry(p1.readInt(), p1.readInt() != 0);
            case 17:
                return new IntState(p1.readInt());
            case 18:
                return new ParceledColorInfo(p1);
            case 19:
                return new ViewSavedState(p1);
            case 20: {
                p1.getClass();
                String first = p1.readString();
                String second = p1.readString();
                // Optional Long between the second and third strings, guarded by an int flag.
                Long number = p1.readInt() != 0 ? Long.valueOf(p1.readLong()) : null;
                String third = p1.readString();
                String fourth = p1.readString();
                return new ItemMetadata(first, second, number, third, fourth);
            }
            case 21: {
                NamedEntry entry = new NamedEntry();
                // NamedEntry is filled field by field after its no-argument constructor: name
                // first, then index.
                entry.name = p1.readString();
                entry.index = p1.readInt();
                return entry;
            }
            case 22: {
                ManagerState managerState = new ManagerState();
                managerState.primaryName = null;
                managerState.stateKeys = new ArrayList();
                managerState.states = new ArrayList();
                // The reads replace the defaults above in this order: active names, added names,
                // the input array, position, primary name, state keys, states and entries.
                managerState.activeNames = p1.createStringArrayList();
                managerState.addedNames = p1.createStringArrayList();
                managerState.inputs = p1.createTypedArray(DetectionInput.CREATOR);
                managerState.position = p1.readInt();
                managerState.primaryName = p1.readString();
                managerState.stateKeys = p1.createStringArrayList();
                managerState.states = p1.createTypedArrayList(StackEntryState.CREATOR);
                managerState.entries = p1.createTypedArrayList(NamedEntry.CREATOR);
                return managerState;
            }
            case 23:
                return new StoredState(p1);
            case 24: {
                p1.getClass();
                // The wrapped value is read with the class loader of ParcelWrapper and cast to
                // TemplateBase.
                TemplateBase wrapped = (TemplateBase) p1.readParcelable(ParcelWrapper.class.getClassLoader());
                return new ParcelWrapper(wrapped);
            }
            case 25: {
                p1.getClass();
                Payload payload = (Payload) p1.readParcelable(PayloadWrapper.class.getClassLoader());
                return new PayloadWrapper(payload);
            }
            case 26:
                p1.getClass();
                return new UrlTemplate(p1.readString());
            case 27:
                p1.getClass();
                return DecorationLayout.valueOf(p1.readString());
            case 28:
                p1.getClass();
                return WidthMode.valueOf(p1.readString());
            default: {
                p1.getClass();
                // Default branch: the IntentSender must be present, and getClass() throws on null.
                // The Intent may be null. Two ints, mask then values, follow.
                Parcelable parcelable = p1.readParcelable(IntentSender.class.getClassLoader());
                parcelable.getClass();
                IntentSender sender = (IntentSender) parcelable;
                Intent intent = (Intent) p1.readParcelable(Intent.class.getClassLoader());
                int mask = p1.readInt();
                int values = p1.readInt();
                return new androidx.activity.result.IntentSenderRequest(sender, intent, mask, values);
            }
        }

    }

    @Override
    public final Object[] newArray(int p1) {
        // Each tag here must allocate the array type of the object that createFromParcel builds
        // for the same tag.
        switch (tagResId) {
            case 0:
                return new ResourceUrls[p1];
            case 1:
                return new Capability[p1];
            case 2:
                return new Certification[p1];
            case 3:
                return new Accessibility[p1];
            case 4:
                return new Exemption[p1];
            case 5:
                return new Restriction[p1];
            case 6:
                return new Hazard[p1];
            case 7:
                return new ProfileOption[p1];
            case 8:
                return new ConformanceProfile[p1];
            case 9:
                return new androidx.activity.result.ActivityResult[p1];
            case 10:
                return new CheckedSavedState[p1];
            case 11:
                return new DetectionInput[p1];
            case 12:
                return new StackEntryState[p1];
            case 13:
                return new TemplateRecord[p1];
            case 14:
                return new Decoration[p1];
            case 15:
                return new IndexFlagState[p1];
            case 16:
                return new IndexFlagEntry[p1];
            case 17:
                return new IntState[p1];
            case 18:
                return new ParceledColorInfo[p1];
            case 19:
                return new ViewSavedState[p1];
            case 20:
                return new ItemMetadata[p1];
            case 21:
                return new NamedEntry[p1];
            case 22:
                return new ManagerState[p1];
            case 23:
                return new StoredState[p1];
            case 24:
                return new ParcelWrapper[p1];
            case 25:
                return new PayloadWrapper[p1];
            case 26:
                return new UrlTemplate[p1];
            case 27:
                return new DecorationLayout[p1];
            case 28:
                return new WidthMode[p1];
            default:
                return new androidx.activity.result.IntentSenderRequest[p1];
        }

    }

    public ParcelableFactory(byte tagResId) {
        this.tagResId = tagResId;
    }
}
