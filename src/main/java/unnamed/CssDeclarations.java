/*
 * Builds a CSS text label from the declarations map, marking each property !important and skipping
 * any property whose value is null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public interface CssDeclarations extends Labeled {

    public abstract Map getDeclarations();

    @Override
    default String getLabel() {
        Map declarations = getDeclarations();
        LinkedHashMap map = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) declarations.entrySet()) {
            // A null value drops the property, so a map holding only nulls yields the empty string
            // below.
            if (((String) entry.getValue()) != null) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        if (map.isEmpty()) {
            return "";
        }
        ArrayList arrayList = new ArrayList(map.size());
        for (Map.Entry entry2 : (Set<Map.Entry>) map.entrySet()) {
            arrayList.add(((String) entry2.getKey()) + ": " + ((String) entry2.getValue()) + " !important;");
        }
        // Limit -1 means no truncation, so {color=red, margin=null} gives "color: red !important;"
        // plus a final newline.
        return CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null) + "\n";
    }

}
