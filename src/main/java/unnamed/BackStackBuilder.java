/*
 * Collects intents for a task back stack and launches them together. collectParentActivities walks
 * an activity's declared parent chain into the shared intents list, and startIntents later hands
 * the whole list to Context.startActivities, so parents must be collected before starting.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class BackStackBuilder implements Iterable {
    public final ArrayList intents = new ArrayList<>();
    public final Context context;

    public BackStackBuilder(Context context) {
        this.context = context;
    }

    public final void collectParentActivities(ComponentName componentName) {
        final Context context = this.context;
        ArrayList arrayList = this.intents;
        // Every ancestor is inserted at this same index, so the farthest ancestor ends up first:
        // with [A] and C→B→R, B goes to index 1, then R goes to index 1, giving [A, R, B].
        final int insertAt = arrayList.size();
        try {
            Intent parent = androidx.core.app.NavUtils.getParentActivityIntent(context, componentName);
            while (parent != null) {
                arrayList.add(insertAt, parent);
                parent = androidx.core.app.NavUtils.getParentActivityIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("TaskStackBuilder", "Bad ComponentName while traversing activity parent metadata");
            // A bad component name aborts the walk, but ancestors already inserted stay in the
            // list.
            throw new IllegalArgumentException(e);
        }
    }

    public final void startIntents() {
        ArrayList arrayList = this.intents;
        if (arrayList.isEmpty()) {
            Logger2.error("No intents added to TaskStackBuilder; cannot startActivities");
            return;
        }
        Intent[] intentArr = (Intent[]) arrayList.toArray(new Intent[0]);
        // new task that clears the existing one and returns to home
        intentArr[0] = new Intent(intentArr[0]).addFlags(268484608);
        context.startActivities(intentArr, null);
    }

    @Override
    public final Iterator iterator() {
        return this.intents.iterator();
    }
}
