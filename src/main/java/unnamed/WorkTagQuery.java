/*
 * Looks up the tags stored for one work spec id, adds them to the shared collected list, and
 * returns the matching work spec from the same database.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkTagDao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class WorkTagQuery implements Callable {
    public final WorkRegistry owner;
    public final ArrayList collected;
    public final String tag;

    public WorkTagQuery(WorkRegistry owner, ArrayList collected, String tag) {
        this.owner = owner;
        this.collected = collected;
        this.tag = tag;
    }

    @Override
    public final Object call() {
        WorkDatabase database = owner.workDatabase;
        WorkTagDao dao = database.workTagDao();
        dao.getClass();
        String tag = this.tag;
        tag.getClass();
        List<String> ids = dao.getTagsForWorkSpecId(tag);
        // Adds to the caller's list rather than replacing it, so earlier contents stay.
        this.collected.addAll(ids);
        return database.workSpecDao().getWorkSpec(tag);
    }
}
