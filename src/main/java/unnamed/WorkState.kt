/*
 * Names WorkManager's WorkInfo.State, a work request's lifecycle state, WorkState.
 */
package unnamed

typealias WorkState = androidx.work.WorkInfo.State
