/*
 * Value object pairing a notification id, a Notification and a foreground service type, with
 * equality, hashing and a debug string over all three fields.
 */
package unnamed;

import android.app.Notification;

/**
 * Notification and foreground service type to use when running work in the foreground.
 */
public final class ForegroundInfo {
    public final int mNotificationId;
    public final Notification mNotification;
    public final int mForegroundServiceType;

    public ForegroundInfo(
      int notificationId,
      Notification notification,
      int foregroundServiceType
    ) {
        mNotificationId = notificationId;
        mNotification = notification;
        mForegroundServiceType = foregroundServiceType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
          return true;
        }
        // Uses an exact class match rather than instanceof; since the class is final, this only
        // rejects null and other types.
        if (o == null || ForegroundInfo.class != o.getClass()) {
          return false;
        }

        ForegroundInfo that = (ForegroundInfo) o;

        if (mNotificationId != that.mNotificationId) {
          return false;
        }
        if (mForegroundServiceType != that.mForegroundServiceType) {
          return false;
        }
        // The notification is compared last, after the two cheap int checks have passed.
        return mNotification.equals(that.mNotification);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier hash over the same three fields that equals uses. For example, id 2 and
        // type 8 give 31*2+8 = 70, and then 31*70 plus the notification hash.
        int result = mNotificationId;
        result = 31 * result + mForegroundServiceType;
        result = 31 * result + mNotification.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "ForegroundInfo{" +
                "mNotificationId=" + mNotificationId +
                ", mForegroundServiceType=" + mForegroundServiceType +
                ", mNotification=" + mNotification +
                '}';
    }
}
