package unnamed

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl

/** The work manager a cancel by id runs against: its database, configuration and schedulers. */
typealias SyncTarget = WorkScheduler

private val WorkScheduler.impl: WorkManagerImpl get() = workManager as WorkManagerImpl

val WorkScheduler.c: WorkDatabase get() = impl.workDatabase

val WorkScheduler.b: Configuration get() = impl.configuration

val WorkScheduler.e: List<Scheduler> get() = impl.schedulers

fun WorkDatabase.o(body: Runnable) = runInTransaction(body)
