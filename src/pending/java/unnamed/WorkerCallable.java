/*
 * Function0 whose kind byte selects one of four actions: call a worker's method, reset job
 * scheduling for a work manager context, or return a value from an XML composite or polymorphic
 * descriptor. Kind 0 cancels scheduler jobs, runs a blocking database operation and then schedules
 * work again. The other kinds each delegate to a single call.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import nl.adaptivity.xmlutil.serialization.structure.XmlCompositeDescriptor;
import nl.adaptivity.xmlutil.serialization.structure.XmlPolymorphicDescriptor;

public final class WorkerCallable implements Function0 {
    // Selects which value invoke() produces.
    public final byte kind;
    public final Object target;

    public WorkerCallable(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        byte i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 1:
                return ((Worker) obj).c();
            case 0:
                WorkManagerContext workManagerContext = (WorkManagerContext) obj;
                WorkDatabase workDatabase = workManagerContext.database;
                Context context = workManagerContext.context;
                String tag = JobSchedulerUtils.TAG;
                // From API 34, all jobs in the namespace are cancelled in one call; the pending
                // jobs are then also cancelled one by one, and a null or empty list skips that
                // loop.
                if (Build.VERSION.SDK_INT >= 34) {
                    JobSchedulerCompat.forNamespace(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList pendingJobs = JobSchedulerUtils.getPendingJobs(context, jobScheduler);
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    for (JobInfo info : (ArrayList<JobInfo>) pendingJobs) {
                        JobSchedulerUtils.cancelJob(jobScheduler, info.getId());
                    }
                }
                ((Number) RoomDbUtils.performBlocking(workDatabase.w().database, false, true, new WorkSpecOperation((byte) 10))).intValue();
                // Scheduling runs only after the blocking database operation has returned.
                SchedulerUtils.schedule(workManagerContext.executors, workDatabase, workManagerContext.schedulers);
                return Unit.INSTANCE;
            case 2:
                return XmlCompositeDescriptor.i((XmlCompositeDescriptor) obj);
            // Any kind other than 0, 1 or 2 is treated as a polymorphic descriptor.
            default:
                return XmlPolymorphicDescriptor.i((XmlPolymorphicDescriptor) obj);
        }
    }
}
