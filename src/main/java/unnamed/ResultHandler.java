/*
 * Callback taking a context, a ResultSet and a raw entity list.
 */
package unnamed;

import java.util.List;

public interface ResultHandler {
    void handle(HandlerContext ctx, ResultSet rs, List entities);
}
