/*
 * Runs one of several coroutine bodies, casting the single receiver to the type its branch expects
 * and either returning that branch's computed value or Unit. Some branches move their work onto
 * Dispatchers.IO by passing task objects to withContext, and others start animations, collect
 * flows or await deferred values. Because the class is itself a suspend (CoroutineScope) -> Any?,
 * an instance can be passed anywhere such a function is accepted. Only branch 26, the update
 * check, reads the mutable started flag, and it writes each outcome into the download manager's
 * progress state.
 */
package unnamed

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import android.os.Build
import androidx.compose.animation.core.animateTo
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.ActionRunner as ContentRequest

/**
 * Several small coroutine bodies sharing one class; [kind] selects the body that runs on [receiver].
 */
class SuspendedTaskLambda(
	val kind: Byte,
	val receiver: Any?,
	var started: Boolean = false,
) : suspend (CoroutineScope) -> Any? {

	/**
	 * This constructor always selects kind 26. The started flag given here decides whether that
	 * branch downloads regardless of settings and whether it skips the notification after
	 * downloading.
	 */
	constructor(manager: DownloadManager, started: Boolean) : this(26, manager, started)

	override suspend fun invoke(scope: CoroutineScope): Any? {
		// A receiver of the wrong type fails its cast with ClassCastException. Any kind outside
		// 0..26 falls through to the WorkEntry branch at the end.
		return when (kind.toInt()) {
			0 -> {
				(receiver as ResultTarget).clearControls()
				Unit
			}
			1 -> {
				val action = receiver as DelayedAction
				val timeout = ResourceUrls.get(action, LookupTimeouts.key).timeoutMillis()
				// The coroutine suspends for the looked-up number of milliseconds before the
				// callback runs. If onTimeout is null, nothing runs after the wait.
				delay(timeout)
				action.onTimeout?.invoke()
				Unit
			}
			2 -> {
				val source = receiver as ContentUriDataSource
				source.load()
			}
			3 -> {
				val fileResult = receiver as FileResult
				withContext(Dispatchers.IO, FileWriteTask(fileResult, null, 0))
				Unit
			}
			4 -> {
				val task = receiver as ReaderCoroutineTask
				withContext(Dispatchers.IO, TaskCoroutine(task, null, 3) as suspend CoroutineScope.() -> Any?)
				Unit
			}
			5 -> {
				val holder = receiver as ClosableHolder
				try {
					withContext(Dispatchers.IO, TaskCoroutine(holder, null, 4) as suspend CoroutineScope.() -> Any?)
				} catch (e: Exception) {
					Log2.logFailure()
				}
				Unit
			}
			6 -> {
				val target = receiver as RequestTarget
				Defaults.submit(target, null)
				Unit
			}
			7 -> {
				val runner = receiver as StepRunner
				runner.execute()
				Unit
			}
			8 -> {
				val step = receiver as SuspendableStep
				step.compute()
			}
			9 -> {
				val asyncStep = receiver as AsyncStep
				asyncStep.perform()
				Unit
			}
			10 -> {
				val animationState = (receiver as SpinnerState).animationState
				animationState.animateTo(0.0f, spring(stiffness = Spring.StiffnessMediumLow, visibilityThreshold = 0.5f), true, SuspendDispatchLambda(26))
				Unit
			}
			11 -> {
				val animatable = (receiver as BackHandlerCallback).animatable
				animatable.animateTo(0.0f)
				Unit
			}
			12 -> {
				val flowTarget = receiver as FlowTarget
				CommonUtils.repeatOnState(flowTarget, FlowStartMode.STARTED, DocumentFlowCollector(flowTarget, null, 1))
				Unit
			}
			13 -> {
				val channel = (receiver as SeekableByteChannelAdapter).channel
				channel.read()
			}
			14 -> {
				val channel = (receiver as CoroutineInputStream).channel
				channel.read()
			}
			15 -> {
				val deferred = receiver as CompletableDeferred<*>
				deferred.await()
			}
			16 -> {
				val deferredTarget = receiver as DeferredTarget
				deferredTarget.process()
				Unit
			}
			17 -> {
				val task = receiver as ReaderCoroutineTask
				withContext(Dispatchers.IO, TaskCoroutine(task, null, 15) as suspend CoroutineScope.() -> Any?)
				Unit
			}
			18 -> {
				val ioTarget = receiver as IoTaskTarget
				withContext(Dispatchers.IO, TaskCoroutine(ioTarget, null, 16) as suspend CoroutineScope.() -> Any?)
				Unit
			}
			19 -> {
				val request = receiver as ContentRequest
				// A success payload is decoded from bytes as UTF-8 text. A failure is rewrapped
				// with the same error.
				val result = request.fetch(null) as HomeRouteKt
				when (result) {
					is SuccessResult -> SuccessResult((result.value as ByteArray).decodeToString())
					is FailureResult -> FailureResult(result.error)
				}
			}
			20 -> {
				val callable = receiver as RestartableCall
				// coroutineScope returns only after every child coroutine started inside it has
				// finished.
				coroutineScope { SuspendTask(6, this, callable)() }
				Unit
			}
			21 -> {
				val controller = receiver as ReaderController
				// The selection is cut only when it is non-collapsed, the controller is editable
				// and the transformation is not a SpecialSource. The new text joins textBefore
				// with textAfter, and the cursor collapses to the old selection start.
				val selected = if (!TextRanges.isCollapsed(controller.currentValue().selection) && controller.isEditable() && controller.transformation !is SpecialSource) {
					val text = ActivityIntents.selectedText(controller.currentValue())
					val before = ActivityIntents.textBefore(controller.currentValue(), controller.currentValue().annotatedText.text.length)
					val after = ActivityIntents.textAfter(controller.currentValue(), controller.currentValue().annotatedText.text.length)
					val builder = TextBuilder(before)
					builder.append(after)
					val remaining = builder.build()
					val start = TextRanges.start(controller.currentValue().selection)
					val newValue = ReaderController.createValue(remaining, Ranges.of(start, start))
					controller.onValueChange(newValue)
					controller.updateStatus(ReaderStatus.None)
					controller.editState.dirty = true
					text
				} else {
					null
				}
				// When nothing was cut, the branch returns early and textHandler receives nothing.
				if (selected == null) {
					return Unit
				}
				controller.textHandler?.put(Defaults.toEntry(selected))
				Unit
			}
			22 -> {
				val function = receiver as suspend () -> Any?
				function()
				Unit
			}
			23 -> {
				val container = receiver as InteractionActivity
				// collect suspends until the flow completes.
				container.source.flow.collect(FlowCollector22(SnapshotTypeRegistry(), container))
				Unit
			}
			24 -> {
				val actor = receiver as InstallDayActor
				actor.invoke()
				Unit
			}
			25 -> {
				val releasable = receiver as Releasable
				releasable.release()
				Unit
			}
			26 -> {
				val manager = receiver as DownloadManager
				val config = manager.config
				val state = manager.progress
				val value = state.value
				// A cached update is reused only while its file still exists on disk. Otherwise
				// the state is set to Checking before any network work begins.
				val result = if (value is CachedUpdateState && value.file.exists()) {
					value
				} else {
					state.value = Checking
					try {
						// A null manifest becomes an IOException, which the catch below turns into
						// a FailedResult.
						val release = manager.fetchManifest() ?: throw IOException("The update couldn't be verified, so it was ignored.")
						config.store.update(Logger2Callback(29))
						// A release at or below version code 13 is discarded, and so is one whose
						// minSdk is above the device's API level, for example minSdk 30 on API 28.
						// In that case the update directory is emptied; listFiles returns null
						// when the directory is absent or unreadable.
						if (release.versionCode <= 13 || Build.VERSION.SDK_INT < release.minSdk) {
							val listFiles = manager.updateDir.listFiles()
							if (listFiles != null) {
								for (file in listFiles) {
									file.delete()
								}
							}
							UpdateCheckedState(System.currentTimeMillis()).also {
								state.value = it
							}
						} else {
							// Because && binds tighter than ||, the download runs when started is
							// true, or when autoDownload is on and the network is unmetered. For
							// example, started false with autoDownload on over a metered network
							// yields AvailableUpdate instead.
							if (started || config.snapshot().autoDownload && manager.network.isUnmetered()) {
								val downloaded = manager.downloadUpdate(release)
								if (!started) {
									manager.showNotification(release, true)
								}
								downloaded
							} else {
								AvailableUpdate(release).also {
									state.value = it
									manager.showNotification(release, false)
								}
							}
						}
					} catch (e: Throwable) {
						// Cancellation is rethrown so that it propagates normally instead of being
						// recorded as a failed check.
						if (e is CancellationException) throw e
						// An UnknownHostException gets the offline message. Any other failure uses
						// the exception's own message, or the generic text when that message is
						// null.
						val message =
							if (e is UnknownHostException) "You're offline. Storyloom will check again later."
							else e.message ?: "Couldn't check for updates."
						FailedResult(message).also { failed ->
							state.value = failed
						}
					}
				}
				result
			}
			else -> {
				// Every unmatched kind resolves its receiver as a WorkEntry and returns that
				// result.
				val entry = receiver as WorkEntry
				entry.resolve()
			}
		}
	}
}
