/*
 * Callback that takes an AnalyticsListener and does nothing with it apart from a null check. It
 * also hosts static helpers that build and throw exceptions. The kind byte chooses a switch
 * branch, but every branch runs the same getClass call. As a result the callback either returns
 * normally, or throws if its argument is null or not an AnalyticsListener.
 */
package unnamed;

import androidx.media3.exoplayer.analytics.AnalyticsListener;

import kotlin.NoWhenBranchMatchedException;

public final class NoOpConsumer implements ActionCallback2 {

    public final byte kind;

    public NoOpConsumer(byte b) {
        this.kind = b;
    }

    /**
     * Throws Kotlin's exception for a when expression that matched no branch.
     */
    public static void throwNoWhenBranch() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The message is prefix, then value, then a closing quote. For example, prefix "bad key '" and
     * value x give "bad key 'x'".
     */
    public static void throwIllegalState(Object value, String prefix) {
        throw new IllegalStateException(new StringBuilder(prefix).append(value).append('\'').toString().toString());
    }

    /**
     * Concatenates the prefix and the three values with no separators, so callers must include any
     * spaces themselves.
     */
    public static void throwIllegalArgument(String prefix, Object value1, Object value2, Object value3) {
        throw new IllegalArgumentException(new StringBuilder(prefix).append(value1).append(value2).append(value3).toString());
    }

    /**
     * Ignores all four arguments and fixes kind at 15.
     */
    public NoOpConsumer(AnalyticsListener.EventTime settings3, int first, int second, boolean enabled) {
        this.kind = (byte) 15;
    }

    @Override
    public void invoke(Object obj) {
        // The cast throws ClassCastException for any argument that is not an AnalyticsListener.
        AnalyticsListener event2 = (AnalyticsListener) obj;
        switch (kind) {
            case 3:
                // getClass throws NullPointerException on a null listener. Every branch, default
                // included, does only this.
                event2.getClass();
                return;
            case 4:
                event2.getClass();
                return;
            case 5:
                event2.getClass();
                return;
            case 6:
                event2.getClass();
                return;
            case 7:
                event2.getClass();
                return;
            case 8:
                event2.getClass();
                return;
            case 9:
                event2.getClass();
                return;
            case 10:
                event2.getClass();
                return;
            case 11:
                event2.getClass();
                return;
            case 12:
                event2.getClass();
                return;
            case 13:
                event2.getClass();
                return;
            case 14:
                event2.getClass();
                return;
            case 15:
                event2.getClass();
                return;
            case 16:
                event2.getClass();
                return;
            case 17:
                event2.getClass();
                return;
            case 18:
                event2.getClass();
                return;
            case 19:
                event2.getClass();
                return;
            case 20:
                event2.getClass();
                return;
            case 21:
                event2.getClass();
                return;
            case 22:
                event2.getClass();
                return;
            case 23:
                event2.getClass();
                return;
            case 24:
                event2.getClass();
                return;
            case 25:
                event2.getClass();
                return;
            case 26:
                event2.getClass();
                return;
            case 27:
                event2.getClass();
                return;
            case 28:
                event2.getClass();
                return;
            default:
                event2.getClass();
                return;
        }
    }
}
