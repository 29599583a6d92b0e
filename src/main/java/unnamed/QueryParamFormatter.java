/*
 * Rewrites a regex match into text, using a shared name-to-value map. Kind 0 takes a MatchResult,
 * splits group 2 on commas and joins the pieces. It hands each name to a new instance with the
 * same map: kind 1 gives "name=value" and kind 2 gives only the value. A name missing from the map
 * yields an empty value.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;
import kotlin.text.StringsKt;

public final class QueryParamFormatter implements Function1 {
    public final byte kind;
    public final LinkedHashMap params;

    public QueryParamFormatter(LinkedHashMap linkedHashMap, byte b) {
        this.kind = b;
        this.params = linkedHashMap;
    }

    @Override
    public final Object invoke(Object obj) {
        String str;
        // A limit of -1 in the joins means nothing is cut off, so the "..." marker is never
        // appended.
        switch (this.kind) {
            case 0:
                MatchResult matchResult = (MatchResult) obj;
                // getClass() throws NullPointerException on a null match before any group is read.
                matchResult.getClass();
                // Without a leading key the names are joined with commas, otherwise they become a "?name=value&..." query.
                return ((CharSequence) matchResult.getGroupValues().get(1)).length() == 0
                        ? CollectionsKt.joinToString(StringsKt.split((String) matchResult.getGroupValues().get(2), new String[]{","}, false, 0), ",", "", "", -1, "...", new QueryParamFormatter(this.params, (byte) 2))
                        : "?" + CollectionsKt.joinToString(StringsKt.split((String) matchResult.getGroupValues().get(2), new String[]{","}, false, 0), "&", "", "", -1, "...", new QueryParamFormatter(this.params, (byte) 1));
            case 1:
                String name = (String) obj;
                name.getClass();
                // With params {a: "1"}, the names "a,b" and a non-empty group 1, kind 0 produces
                // "?a=1&b=".
                String str2 = (String) this.params.get(name);
                if (str2 != null) {
                    str = str2;
                } else {
                    str = "";
                }
                return name + "=" + str;
            // Kind 2 and any other unlisted byte end up here and return the bare value, or "" when
            // the name is unmapped.
            default:
                String name2 = (String) obj;
                name2.getClass();
                String str3 = (String) this.params.get(name2);
                if (str3 != null) {
                    return str3;
                }
                return "";
        }
    }
}
