/*
 * Plain mutable record of a name, an item list and a timestamp.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemRecord {
    public String name;
    public ArrayList items;
    public long timestamp;
}
