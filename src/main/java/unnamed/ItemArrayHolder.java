/*
 * Exposes an Item array as an ItemArraySource, keeping the reference it was given.
 */
package unnamed;

public final class ItemArrayHolder implements ItemArraySource {
    public final Item[] items;

    public ItemArrayHolder(Item[] items) {
        this.items = items;
    }
}
