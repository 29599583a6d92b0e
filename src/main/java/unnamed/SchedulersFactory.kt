/*
 * Builds WorkManager's scheduler list. A SystemJobScheduler comes first, after SystemJobService is
 * enabled in the package manager. It is followed by a ConstraintScheduler that launches work
 * through a WorkLauncherImpl on the given processor and task executor.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import androidx.work.Configuration
import androidx.work.impl.Processor
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkLauncherImpl as WorkStarter
import androidx.work.impl.background.greedy.GreedyScheduler as ConstraintScheduler
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.SystemJobService
import androidx.work.impl.constraints.trackers.Trackers
import androidx.work.impl.utils.taskexecutor.TaskExecutor

object SchedulersFactory {
    @JvmStatic
    fun createSchedulers(
        context: Context,
        configuration: Configuration,
        taskExecutor: TaskExecutor,
        database: WorkDatabase,
        trackers: Trackers,
        processor: Processor
    ): List<Any> {
        val schedulers = mutableListOf<Any>()
        val jobScheduler = SystemJobScheduler(context, database, configuration)
        val packageManager = context.packageManager
        val componentName = ComponentName(context, SystemJobService::class.java)
        // The job service component is switched on before the scheduler is returned, so jobs the
        // scheduler posts can reach it.
        PackageComponentToggler.setEnabled(packageManager, componentName, true, ServiceEnabledCheck)
        WorkLogger.get().debug(SchedulerLog.TAG, "Created SystemJobScheduler and enabled SystemJobService")
        schedulers.add(jobScheduler)
        schedulers.add(
            ConstraintScheduler(
                context,
                configuration,
                trackers,
                processor,
                WorkStarter(processor, taskExecutor),
                taskExecutor
            )
        )
        // The result is a read-only copy with the job scheduler at index 0 and the constraint
        // scheduler at index 1.
        return schedulers.toList()
    }
}
