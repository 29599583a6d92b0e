package unnamed;

import android.os.Bundle;
import android.os.SystemClock;
import androidx.media3.session.SessionError;

public final class BundleState {
  /**
   * Keys are short base-36 strings of 0 to 3, giving "0" to "3".
   */
  public static final String FIELD_TYPE = Integer.toString(0, Character.MAX_RADIX);
  public static final String FIELD_EXTRAS = Integer.toString(1, Character.MAX_RADIX);
  public static final String FIELD_TIMESTAMP = Integer.toString(2, Character.MAX_RADIX);
  public static final String FIELD_ERROR = Integer.toString(3, Character.MAX_RADIX);

  public final int type;

  /** A bundle of extras. */
  public final Bundle extras;

  public final long timestamp;

  /** The error to be applied if the state is an error. */
  public final SessionError error;

  public BundleState(int type) {
    this(type, Bundle.EMPTY, SystemClock.elapsedRealtime(), /* error= */ null);
  }

  public BundleState(int type, Bundle extras, long timestamp, SessionError error) {
    // An error is allowed only for negative types or type 1. A negative type without an error gets
    // a default SessionError of that type.
    Checks.checkArgument(error == null || type < 0 || type == 1);
    this.type = type;
    // Extras are copied into a new Bundle.
    this.extras = new Bundle(extras);
    this.timestamp = timestamp;
    this.error = (error == null && type < 0) ? new SessionError(type, "no error message provided") : error;
  }

  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putInt(FIELD_TYPE, type);
    bundle.putBundle(FIELD_EXTRAS, extras);
    bundle.putLong(FIELD_TIMESTAMP, timestamp);
    if (error != null) {
      bundle.putBundle(FIELD_ERROR, error.toBundle());
    }
    return bundle;
  }

  public static BundleState fromBundle(Bundle bundle) {
    // A missing type reads as -1, and a missing timestamp reads as the current elapsed realtime.
    int type = bundle.getInt(FIELD_TYPE, -1);
    Bundle extras = bundle.getBundle(FIELD_EXTRAS);
    long timestamp = bundle.getLong(FIELD_TIMESTAMP, SystemClock.elapsedRealtime());
    Bundle errorBundle = bundle.getBundle(FIELD_ERROR);
    // Without a stored error, any nonzero type gets a default SessionError; type 0 gets none.
    SessionError error =
      errorBundle != null
        ? SessionError.fromBundle(errorBundle)
        : (type != 0 ? new SessionError(type, "no error message provided") : null);
    return new BundleState(type, extras != null ? extras : Bundle.EMPTY, timestamp, error);
  }
}
