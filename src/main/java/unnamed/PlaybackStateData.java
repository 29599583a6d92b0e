/*
 * Carries a media session's playback state across a Parcel, built either from a framework
 * PlaybackState or read back from a parcel. The parcel constructor and writeToParcel read and
 * write the same eleven fields in the same order, and that order is the wire format. A change to
 * one must be mirrored in the other, or every later field is read from the wrong bytes.
 * CustomAction repeats the scheme for each custom action, and the typed list reaches it through
 * its CREATOR.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;

/** A session's playback state in the parcel layout of the support library's PlaybackStateCompat. */
public final class PlaybackStateData implements Parcelable {
    public final int state;
    public final long position;
    public final float speed;
    public final long updateTime;
    public final long bufferedPosition;
    public final long actions;
    public final CharSequence errorMessage;
    public final List<CustomAction> customActions;
    public final long activeItemId;
    public final Bundle extras;
    public final int errorCode;

    /**
     * Package-private, so CREATOR is the way in from outside. The class loader handed to
     * readBundle is what lets the extras unparcel classes that this loader can see.
     */
    PlaybackStateData(Parcel in) {
        state = in.readInt();
        position = in.readLong();
        speed = in.readFloat();
        updateTime = in.readLong();
        bufferedPosition = in.readLong();
        actions = in.readLong();
        // The char-sequence creator pairs with TextUtils.writeToParcel below, which is how styled
        // text keeps its spans across the round trip.
        errorMessage = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
        customActions = in.createTypedArrayList(CustomAction.CREATOR);
        activeItemId = in.readLong();
        extras = in.readBundle(PlaybackStateData.class.getClassLoader());
        errorCode = in.readInt();
    }

    /**
     * No error code is taken from the framework object: on this path it is always 0, and only a
     * parcel can carry another value.
     */
    private PlaybackStateData(android.media.session.PlaybackState fwk, List<CustomAction> customActions, Bundle extras) {
        state = fwk.getState();
        position = fwk.getPosition();
        speed = fwk.getPlaybackSpeed();
        updateTime = fwk.getLastPositionUpdateTime();
        bufferedPosition = fwk.getBufferedPosition();
        actions = fwk.getActions();
        errorMessage = fwk.getErrorMessage();
        this.customActions = customActions;
        activeItemId = fwk.getActiveQueueItemId();
        this.extras = extras;
        errorCode = 0;
    }

    /** The framework state in this form; its extras only from API 22 on, as the support library reads them. */
    public static PlaybackStateData fromPlaybackState(android.media.session.PlaybackState fwk) {
        // A null framework state yields null rather than an empty snapshot, so callers must check
        // the result.
        if (fwk == null) return null;
        List<CustomAction> actions = new ArrayList<>();
        // Each framework custom action is copied field by field into the parcelable form; with
        // none, the list is empty rather than null.
        for (android.media.session.PlaybackState.CustomAction a : fwk.getCustomActions()) {
            actions.add(new CustomAction(a.getAction(), a.getName(), a.getIcon(), a.getExtras()));
        }
        Bundle extras = android.os.Build.VERSION.SDK_INT >= 22 ? fwk.getExtras() : null;
        return new PlaybackStateData(fwk, actions, extras);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(state);
        dest.writeLong(position);
        dest.writeFloat(speed);
        dest.writeLong(updateTime);
        dest.writeLong(bufferedPosition);
        dest.writeLong(actions);
        TextUtils.writeToParcel(errorMessage, dest, flags);
        // writeTypedList writes a null list as a marker that createTypedArrayList reads back as
        // null, so both null and empty lists survive the round trip.
        dest.writeTypedList(customActions);
        dest.writeLong(activeItemId);
        // writeBundle accepts null, and readBundle returns null for it, so missing extras stay
        // missing.
        dest.writeBundle(extras);
        dest.writeInt(errorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must stay public, static and named CREATOR, because the Parcelable machinery and
     * createTypedArrayList look it up by that name.
     */
    public static final Creator<PlaybackStateData> CREATOR = new Creator<PlaybackStateData>() {
        @Override
        public PlaybackStateData createFromParcel(Parcel in) {
            return new PlaybackStateData(in);
        }

        @Override
        public PlaybackStateData[] newArray(int size) {
            return new PlaybackStateData[size];
        }
    };

    /**
     * One custom action: its action string, display name, icon int and extras, parcelled in that
     * order.
     */
    public static final class CustomAction implements Parcelable {
        public final String action;
        public final CharSequence name;
        public final int icon;
        public final Bundle extras;

        CustomAction(String action, CharSequence name, int icon, Bundle extras) {
            this.action = action;
            this.name = name;
            this.icon = icon;
            this.extras = extras;
        }

        /**
         * Reads in the order writeToParcel below writes: string, char sequence, int, then bundle.
         */
        CustomAction(Parcel in) {
            action = in.readString();
            name = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
            icon = in.readInt();
            extras = in.readBundle(CustomAction.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(action);
            TextUtils.writeToParcel(name, dest, flags);
            dest.writeInt(icon);
            dest.writeBundle(extras);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CustomAction> CREATOR = new Creator<CustomAction>() {
            @Override
            public CustomAction createFromParcel(Parcel in) {
                return new CustomAction(in);
            }

            @Override
            public CustomAction[] newArray(int size) {
                return new CustomAction[size];
            }
        };
    }
}
