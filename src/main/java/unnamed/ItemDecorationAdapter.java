/*
 * Passes its jx delegate to DelegateHolder and adds no behavior of its own.
 */
package unnamed;

public final class ItemDecorationAdapter extends DelegateHolder {
    public ItemDecorationAdapter(jx delegate) {
        super(delegate);
    }
}
