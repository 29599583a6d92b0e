/*
 * Rebuilds objects from an Android Parcel, with the kind byte chosen at construction picking one
 * of thirty branches in both createFromParcel and newArray. Each branch reads its values in one
 * fixed order, so the writing side must use exactly that order or later reads pick up the wrong
 * bytes. Nested values come through other types' CREATOR fields, through
 * HashUtil.readAndAddParcelable for lists, or through this class again, as kind 8 does with a kind
 * 2 creator for chapters. Optional values are preceded by an int flag, and free-form maps travel
 * as JSON strings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaDescription;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.ParcelableVolumeInfo;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.versionedparcelable.ParcelImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;

import kotlin.collections.MapsKt;
import kotlin.time.Instant;

import org.json.JSONObject;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Picks the branch; kinds 0 to 28 each have a case, and any other value, including a negative
     * one, takes the default PlaybackStateCompat branch.
     */
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    /**
     * Reads one object for this creator's kind, consuming exactly the values that kind's writer
     * produced.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.kind) {
            case 0:
                // The enum is looked up by its written name, so an unknown name or a null string
                // makes valueOf throw.
                return LayoutMode.valueOf(parcel.readString());
            case 1: {
                RangeParcel rangeParcel = new RangeParcel();
                rangeParcel.first = parcel.readInt();
                rangeParcel.second = parcel.readInt();
                // Only an int of 1 reads as true; 0 or any other value gives false.
                rangeParcel.enabled = parcel.readInt() == 1;
                return rangeParcel;
            }
            case 2: {
                ParcelWrapper parcelWrapper = ParcelWrapper.CREATOR.createFromParcel(parcel);
                // Flag pattern: an int of 0 means null and nothing else is read, while any other
                // int means the value follows directly.
                MediaType2 mediaType = parcel.readInt() == 0 ? null : MediaType2.CREATOR.createFromParcel(parcel);
                String name = parcel.readString();
                int keyCount = parcel.readInt();
                // A negative count makes the set constructor throw IllegalArgumentException;
                // repeated strings collapse into one entry, while the loop still reads keyCount
                // strings.
                LinkedHashSet keys = new LinkedHashSet(keyCount);
                int keyIndex = 0;
                // The loop tests with != against the count, so a count of 0 reads no strings.
                while (keyIndex != keyCount) {
                    keys.add(parcel.readString());
                    keyIndex++;
                }
                ValueMap valueMap = ValueMap.CREATOR.createFromParcel(parcel);
                // These two flagged ints and two flagged doubles are read in this order and handed
                // to the constructor in the same order.
                Integer firstInt = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Integer secondInt = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Double firstDouble = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                Double secondDouble = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                ArrayList<String> strings = parcel.createStringArrayList();
                int childCount = parcel.readInt();
                ArrayList children = new ArrayList(childCount);
                int childIndex = 0;
                while (childIndex != childCount) {
                    // Children are read with this same kind 2 creator, so chapter references nest
                    // to any depth. The helper returns the index for the next round, and the loop
                    // ends when it reaches childCount.
                    childIndex = HashUtil.readAndAddParcelable(this, parcel, children, childIndex, 1);
                }
                int alternateCount = parcel.readInt();
                ArrayList alternates = new ArrayList(alternateCount);
                int alternateIndex = 0;
                while (alternateIndex != alternateCount) {
                    alternateIndex = HashUtil.readAndAddParcelable(this, parcel, alternates, alternateIndex, 1);
                }
                // Arguments keep the order in which the values were read.
                return new ChapterRef(parcelWrapper, mediaType, name, keys, valueMap, firstInt, secondInt, firstDouble, secondDouble, strings, children, alternates);
            }
            case 3: {
                int count = parcel.readInt();
                LinkedHashMap translations = new LinkedHashMap(count);
                int index = 0;
                while (index != count) {
                    // The index is advanced before the reads, and a repeated language key
                    // overwrites the earlier translation while the loop still reads count pairs.
                    index++;
                    translations.put(parcel.readString(), Translation.CREATOR.createFromParcel(parcel));
                }
                return new LocalizedString(translations);
            }
            case 4: {
                String text = parcel.readString();
                return new Translation(text);
            }
            case 5: {
                // The entry is read with Annotation2's class loader, so its concrete class must be
                // loadable from there.
                Entry2 entry = (Entry2) parcel.readParcelable(Annotation2.class.getClassLoader());
                MediaType2 mediaType = MediaType2.CREATOR.createFromParcel(parcel);
                String text = parcel.readString();
                PageDescriptor pageDescriptor = PageDescriptor.CREATOR.createFromParcel(parcel);
                Metadata metadata = Metadata.CREATOR.createFromParcel(parcel);
                return new Annotation2(entry, mediaType, text, pageDescriptor, metadata);
            }
            case 6: {
                ArrayList<String> strings = parcel.createStringArrayList();
                Double firstDouble = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                Integer intValue = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Double secondDouble = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                // A null JSON string gives an empty map, and a string that fails to parse is
                // reported through AppFailure and also gives an empty map, so reading continues
                // either way.
                Map map;
                try {
                    String json = parcel.readString();
                    if (json != null) {
                        map = JsonUtils.jsonObjectToMap(new JSONObject(json));
                    } else {
                        map = MapsKt.emptyMap();
                    }
                } catch (Exception e) {
                    AppFailure.report(new Object[0]);
                    map = MapsKt.emptyMap();
                }
                return new PageDescriptor(strings, firstDouble, intValue, secondDouble, map);
            }
            case 7: {
                String first = parcel.readString();
                String second = parcel.readString();
                String third = parcel.readString();
                return new Metadata(first, second, third);
            }
            case 8: {
                CollectionInfo info = CollectionInfo.CREATOR.createFromParcel(parcel);
                int chapterCount = parcel.readInt();
                ArrayList chapters = new ArrayList(chapterCount);
                int chapterIndex = 0;
                while (chapterIndex != chapterCount) {
                    // Each chapter is read with a new kind 2 creator, the same branch that builds
                    // ChapterRef above.
                    chapterIndex = HashUtil.readAndAddParcelable(new ParcelCreator((byte) 2), parcel, chapters, chapterIndex, 1);
                }
                // Annotations follow the chapters and use Annotation2's own creator.
                int annotationCount = parcel.readInt();
                ArrayList annotations = new ArrayList(annotationCount);
                int annotationIndex = 0;
                while (annotationIndex != annotationCount) {
                    annotationIndex = HashUtil.readAndAddParcelable(Annotation2.CREATOR, parcel, annotations, annotationIndex, 1);
                }
                return new ChapterCollection(info, chapters, annotations);
            }
            case 9: {
                // The flagged title comes before the flagged position, and the JSON map is read
                // last.
                LocalizedString title = parcel.readInt() == 0 ? null : LocalizedString.CREATOR.createFromParcel(parcel);
                Integer position = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
                Map map;
                try {
                    String json = parcel.readString();
                    if (json != null) {
                        map = JsonUtils.jsonObjectToMap(new JSONObject(json));
                    } else {
                        map = MapsKt.emptyMap();
                    }
                } catch (Exception e) {
                    AppFailure.report(new Object[0]);
                    map = MapsKt.emptyMap();
                }
                return new CollectionInfo(title, position, map);
            }
            case 10:
                return android.support.v4.os.ResultReceiver.CREATOR.createFromParcel(parcel);
            case 11:
                return MediaBrowserCompat.MediaItem.CREATOR.createFromParcel(parcel);
            case 12:
                // Kind 12 reads a framework MediaDescription and converts it through
                // fromMediaDescription.
                return MediaDescriptionCompat.fromMediaDescription(MediaDescription.CREATOR.createFromParcel(parcel));
            case 13: {
                Object created = MediaDescription.CREATOR.createFromParcel(parcel);
                // A null description yields null instead of a compat object.
                if (created == null) {
                    return null;
                }
                MediaDescription description = (MediaDescription) created;
                String mediaId = MediaDescriptionApi21.getMediaId(description);
                CharSequence title = MediaDescriptionApi21.getTitle(description);
                CharSequence subtitle = MediaDescriptionApi21.getSubtitle(description);
                CharSequence descriptionText = MediaDescriptionApi21.getDescription(description);
                Bitmap bitmap = MediaDescriptionApi21.getIconBitmap(description);
                Uri iconUri = MediaDescriptionApi21.getIconUri(description);
                Bundle extras = MediaDescriptionApi21.getExtras(description);
                if (extras != null) {
                    // Extras are unparcelled before any key is read from them.
                    extras = MediaBundles.unparcel(extras);
                }
                Uri mediaUri;
                if (extras == null) {
                    mediaUri = null;
                } else {
                    // A media URI can ride inside the extras under this key.
                    mediaUri = (Uri) extras.getParcelable("android.support.v4.media.description.MEDIA_URI");
                }
                if (mediaUri != null) {
                    // When the extras hold only the URI and the null-bundle flag (size 2), they
                    // collapse to null. For example, {MEDIA_URI, NULL_BUNDLE_FLAG} becomes null,
                    // while {MEDIA_URI, "x"} keeps only "x" after both keys are removed.
                    if (extras.containsKey("android.support.v4.media.description.NULL_BUNDLE_FLAG") && extras.size() == 2) {
                        extras = null;
                    } else {
                        extras.remove("android.support.v4.media.description.MEDIA_URI");
                        extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG");
                    }
                }
                if (mediaUri == null) {
                    // When the extras carried no URI, the description's own media URI is used
                    // instead.
                    mediaUri = MediaDescriptionApi23.getMediaUri(description);
                }
                MediaDescriptionCompat compat = new MediaDescriptionCompat.Builder()
                        .setMediaId(mediaId)
                        .setTitle(title)
                        .setSubtitle(subtitle)
                        .setDescription(descriptionText)
                        .setIconBitmap(bitmap)
                        .setIconUri(iconUri)
                        .setExtras(extras)
                        .setMediaUri(mediaUri)
                        .build();
                // The compat object is built from the values read above.
                return compat;
            }
            case 14:
                return new ParceledMediaEntry(parcel);
            case 15:
                return MediaMetadataCompat.CREATOR.createFromParcel(parcel);
            case 16:
                return RatingCompat.CREATOR.createFromParcel(parcel);
            case 17:
                return MediaSessionCompat.QueueItem.CREATOR.createFromParcel(parcel);
            case 18: {
                // The token is read with the default class loader, and requireNonNull throws
                // NullPointerException when the parcel holds a null token.
                MediaSession.Token token = (MediaSession.Token) parcel.readParcelable(null);
                return new SessionSource(Objects.requireNonNull(token), null);
            }
            case 19: {
                Parcelable tokenParcelable = parcel.readParcelable(null);
                return MediaSessionCompat.Token.fromToken(tokenParcelable);
            }
            case 20: {
                String primary = parcel.readString();
                String secondary = parcel.readString();
                int parameterCount = parcel.readInt();
                // Parameters arrive as key and value string pairs; a repeated key overwrites the
                // earlier value. The constructor takes the map first even though the two type
                // strings were read before it.
                LinkedHashMap parameters = new LinkedHashMap(parameterCount);
                int parameterIndex = 0;
                while (parameterIndex != parameterCount) {
                    parameterIndex++;
                    parameters.put(parcel.readString(), parcel.readString());
                }
                return new MediaType2(parameters, primary, secondary);
            }
            case 21: {
                String key = parcel.readString();
                String label = parcel.readString();
                int profileCount = parcel.readInt();
                LinkedHashSet profiles = new LinkedHashSet(profileCount);
                // Profiles keep insertion order in the set, and duplicates collapse while the loop
                // still reads profileCount entries.
                for (int index = 0; index != profileCount; index++) {
                    profiles.add(PublicationProfile.CREATOR.createFromParcel(parcel));
                }
                LocalizedString firstLocalized = parcel.readInt() == 0 ? null : LocalizedString.CREATOR.createFromParcel(parcel);
                LocalizedString secondLocalized = parcel.readInt() == 0 ? null : LocalizedString.CREATOR.createFromParcel(parcel);
                LocalizedString thirdLocalized = parcel.readInt() == 0 ? null : LocalizedString.CREATOR.createFromParcel(parcel);
                // Both instants travel as epoch milliseconds in a long after their flag.
                Instant firstInstant = parcel.readInt() == 0 ? null : Instant.Companion.fromEpochMilliseconds(parcel.readLong());
                Instant secondInstant = parcel.readInt() == 0 ? null : Instant.Companion.fromEpochMilliseconds(parcel.readLong());
                Accessibility details = parcel.readInt() == 0 ? null : Accessibility.CREATOR.createFromParcel(parcel);
                ArrayList<String> strings = parcel.createStringArrayList();
                int subjectCount = parcel.readInt();
                ArrayList subjects = new ArrayList(subjectCount);
                // The loop body is empty because the helper reads the subject, adds it and returns
                // the next index.
                for (int index = 0; index != subjectCount; index = HashUtil.readAndAddParcelable(Subject.CREATOR, parcel, subjects, index, 1)) {
                }
                // Thirteen contributor lists follow, each preceded by its own count and read in
                // this fixed order; count is reused for every one.
                int count = parcel.readInt();
                ArrayList firstContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, firstContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList secondContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, secondContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList thirdContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, thirdContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList fourthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, fourthContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList fifthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, fifthContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList sixthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, sixthContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList seventhContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, seventhContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList eighthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, eighthContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList ninthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, ninthContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList tenthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, tenthContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList eleventhContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, eleventhContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList twelfthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, twelfthContributors, index, 1)) {
                }
                count = parcel.readInt();
                ArrayList thirteenthContributors = new ArrayList(count);
                for (int index = 0; index != count; index = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, thirteenthContributors, index, 1)) {
                }
                // The reading progression is a flagged enum name.
                ReadingProgression group = parcel.readInt() == 0 ? null : ReadingProgression.valueOf(parcel.readString());
                String text = parcel.readString();
                Double number = parcel.readInt() == 0 ? null : Double.valueOf(parcel.readDouble());
                Integer optionalInt;
                if (parcel.readInt() == 0) {
                    optionalInt = null;
                } else {
                    // A non-zero flag means the int follows and is boxed into the Integer.
                    optionalInt = parcel.readInt();
                }
                int groupCount = parcel.readInt();
                // Each group is a string key followed by its own counted list of contributors; a
                // repeated key replaces the earlier list.
                LinkedHashMap groupedContributors = new LinkedHashMap(groupCount);
                for (int index = 0; index != groupCount; index++) {
                    String groupKey = parcel.readString();
                    int memberCount = parcel.readInt();
                    ArrayList members = new ArrayList(memberCount);
                    for (int memberIndex = 0; memberIndex != memberCount; memberIndex = HashUtil.readAndAddParcelable(Contributor.CREATOR, parcel, members, memberIndex, 1)) {
                    }
                    groupedContributors.put(groupKey, members);
                }
                // The booking and the layout mode are flagged values read through their own
                // creators.
                TdmBooking booking = parcel.readInt() == 0 ? null : TdmBooking.CREATOR.createFromParcel(parcel);
                LayoutMode layoutMode = parcel.readInt() == 0 ? null : LayoutMode.CREATOR.createFromParcel(parcel);
                // The extras JSON comes last and follows the same null and parse-failure fallback
                // to an empty map.
                Map extras;
                try {
                    String json = parcel.readString();
                    if (json != null) {
                        extras = JsonUtils.jsonObjectToMap(new JSONObject(json));
                    } else {
                        extras = MapsKt.emptyMap();
                    }
                } catch (Exception e) {
                    AppFailure.report(new Object[0]);
                    extras = MapsKt.emptyMap();
                }
                // Thirty-two constructor arguments, in the same order as the reads above.
                return new PublicationRecord(key, label, profiles, firstLocalized, secondLocalized, thirdLocalized, firstInstant, secondInstant, details, strings, subjects, firstContributors, secondContributors, thirdContributors, fourthContributors, fifthContributors, sixthContributors, seventhContributors, eighthContributors, ninthContributors, tenthContributors, eleventhContributors, twelfthContributors, thirteenthContributors, group, text, number, optionalInt, groupedContributors, booking, layoutMode, extras);
            }
            case 22: {
                // The constructor reads its part of the parcel first, and the flag int is read
                // after it, so the writer must put the flag last.
                ParcelledStateValue flagHolder = new ParcelledStateValue(parcel);
                flagHolder.flag = parcel.readInt();
                return flagHolder;
            }
            case 23:
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 24:
                // Kinds 24, 25 and 26 each wrap a single float, int or long.
                return new Dimension(parcel.readFloat());
            case 25:
                return new Flags2(parcel.readInt());
            case 26:
                return new LongValue(parcel.readLong());
            case 27: {
                // The zero constructor values are overwritten by five ints read as volume type,
                // control type, max volume, current volume and audio stream.
                ParcelableVolumeInfo parcelableVolumeInfo = new ParcelableVolumeInfo(0, 0, 0, 0, 0);
                parcelableVolumeInfo.volumeType = parcel.readInt();
                parcelableVolumeInfo.controlType = parcel.readInt();
                parcelableVolumeInfo.maxVolume = parcel.readInt();
                parcelableVolumeInfo.currentVolume = parcel.readInt();
                parcelableVolumeInfo.audioStream = parcel.readInt();
                return parcelableVolumeInfo;
            }
            case 28:
                return PlaybackStateCompat.CustomAction.CREATOR.createFromParcel(parcel);
            default:
                // Reached for any kind not listed, such as 29.
                return PlaybackStateCompat.CREATOR.createFromParcel(parcel);
        }
    }

    /**
     * Returns an array of the type this kind creates; kinds 12 and 13 both give
     * MediaDescriptionCompat, and a negative size throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new LayoutMode[i];
            case 1:
                return new RangeParcel[i];
            case 2:
                return new ChapterRef[i];
            case 3:
                return new LocalizedString[i];
            case 4:
                return new Translation[i];
            case 5:
                return new Annotation2[i];
            case 6:
                return new PageDescriptor[i];
            case 7:
                return new Metadata[i];
            case 8:
                return new ChapterCollection[i];
            case 9:
                return new CollectionInfo[i];
            case 10:
                return new android.support.v4.os.ResultReceiver[i];
            case 11:
                return new MediaBrowserCompat.MediaItem[i];
            case 12:
                return new MediaDescriptionCompat[i];
            case 13:
                return new MediaDescriptionCompat[i];
            case 14:
                return new ParceledMediaEntry[i];
            case 15:
                return new MediaMetadataCompat[i];
            case 16:
                return new RatingCompat[i];
            case 17:
                return new MediaSessionCompat.QueueItem[i];
            case 18:
                return new SessionSource[i];
            case 19:
                return new MediaSessionCompat.Token[i];
            case 20:
                return new MediaType2[i];
            case 21:
                return new PublicationRecord[i];
            case 22:
                return new ParcelledStateValue[i];
            case 23:
                return new ParcelImpl[i];
            case 24:
                return new Dimension[i];
            case 25:
                return new Flags2[i];
            case 26:
                return new LongValue[i];
            case 27:
                return new ParcelableVolumeInfo[i];
            case 28:
                return new PlaybackStateCompat.CustomAction[i];
            default:
                return new PlaybackStateCompat[i];
        }
    }
}
