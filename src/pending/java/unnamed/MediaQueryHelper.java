/*
 * Runs a query on service through lw0.b, passing true, false and a DatabaseOp built from ids with
 * kind 10, and returns the result cast to List.
 */
package unnamed;

import java.util.List;

public final class MediaQueryHelper {
    public final eh4 service;
    public final BackgroundModifiers converter;

    public MediaQueryHelper(eh4 service) {
        super();
        this.service = service;
        this.converter = new BackgroundModifiers(((byte)0));
    }

    public final List query(String ids) {
        // A null ids throws NullPointerException before the service is touched.
        ids.getClass();
        return (List)lw0.b(this.service, true, false, new DatabaseOp(ids, ((byte)10)));
    }
}
