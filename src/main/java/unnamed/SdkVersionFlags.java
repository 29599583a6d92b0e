/*
 * Both branches autobox int literals, so the set holds Integer values. The SDK level is read once
 * during class initialization, and the chosen set is fixed for the life of the process.
 */
package unnamed;

import android.os.Build;
import com.google.common.collect.ImmutableSet;

/**
 * Builds one set at class load, chosen by SDK_INT. Below 32 it holds four values; otherwise
 * eighteen, whose first four are the same values.
 */
public abstract class SdkVersionFlags {
    /**
     * An ImmutableSet keeps insertion order, so iteration follows the order passed to of(), not
     * the numbering of the local names.
     */
    public static final ImmutableSet<Integer> flags;

    static {
        if (Build.VERSION.SDK_INT < 32) {
            Integer constant1 = 4;
            Integer constant2 = 12;
            Integer constant3 = 252;
            Integer constant4 = 6396;

            // The order here is 12, 252, 6396, 4, so iteration starts with 12.
            flags = ImmutableSet.of(constant2, constant3, constant4, constant1);
        } else {
            Integer constant1 = 12;
            Integer constant2 = 252;
            Integer constant3 = 6396;
            Integer constant4 = 4;
            Integer constant5 = 3145980;
            Integer constant6 = 82172;
            Integer constant7 = 737532;
            Integer constant8 = 9126140;
            Integer constant9 = 33904892;
            Integer constant10 = 202070268;
            Integer constant11 = 744444;
            Integer constant12 = 67108860;
            Integer constant13 = 743676;
            Integer constant14 = 3152124;
            Integer constant15 = 88316;
            Integer constant16 = 81980;
            Integer constant17 = 205215996;
            Integer constant18 = 3890172;

            // With more than six elements this uses the overload that takes six elements plus a
            // varargs array. All eighteen values are distinct, so the set size is 18.
            flags = ImmutableSet.of(
                    constant1,
                    constant2,
                    constant3,
                    constant4,
                    constant5,
                    constant6,
                    new Integer[]{
                            constant7,
                            constant8,
                            constant9,
                            constant10,
                            constant11,
                            constant12,
                            constant13,
                            constant14,
                            constant15,
                            constant16,
                            constant17,
                            constant18
                    }
            );
        }
    }
}
