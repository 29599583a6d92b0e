/*
 * Holds a fixed, read-only set of seven HTTP status codes in the static codes field.
 */
package unnamed;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class HttpStatusCodes implements HttpStatusCodeSet {
    public static final Set codes;

    static  {
        codes = SetsKt.setOf(new Integer[]{300, 301, 404, 405, 410, 414, 501});
    }
}
