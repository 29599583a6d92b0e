package unnamed;

import java.util.List;

public final class ListMapper implements Mapper {
    public final int limit;
    public final long timeoutMillis;

    public ListMapper(int limit, long timeoutMillis) {
        this.limit = limit;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * The input must be a List. limit and timeoutMillis pass to PagedFlow unchanged.
     */
    @Override
    public final FlowPublisher apply(Object obj) {
        List list = (List) obj;
        return DrawInvalidator.wrapNullable(new PagedFlow(list, this.limit, this.timeoutMillis));
    }
}
