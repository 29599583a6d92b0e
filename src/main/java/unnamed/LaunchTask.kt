/*
 * Holds one book, its library repository and a name, and offers suspend helpers that take
 * everything else as parameters: running a handler on the book, deleting its stored files, saving
 * a scaled JPEG cover, wrapping decoder results, finishing navigation transitions, updating
 * catalog selection and previews, resolving registry targets, launching paired coroutines and
 * opening a route from an intent extra. Only the constructor fields are shared state, and no
 * helper needs another to run first.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import top.almedor.plothaven.PlotHavenApp

class LaunchTask(
    private val book: Book,
    private val repository: LibraryRepository,
    private val name: String,
) {
    suspend fun processBook(handler: BookHandler) {
        // getOrThrow rethrows any captured failure unchanged, so callers see the same exception
        // handle threw.
        runCatching {
            handler.handle(this.book)
        }.getOrThrow()
    }

    suspend fun deleteBookFiles() {
        val repo = this.repository

        // Three separate deletions: the book directory only when hasLocalFiles is true, the source
        // folder only when both source and folderName are non-null, and the cover named after the
        // constructor's name rather than the book.
        if (this.book.hasLocalFiles()) {
            repo.bookDir(this.book).deleteRecursively()
        }

        this.book.source?.folderName?.let { folderName ->
            java.io.File(repo.sourcesDir, folderName).deleteRecursively()
        }
        java.io.File(repo.coversDir as java.io.File, this.name + ".jpg").delete()
    }

    @Throws(java.lang.Exception::class)
    suspend fun saveCover(uri: Uri, name: String) {
        // A null stream or an undecodable image returns silently, so no file is written and
        // updateBook is not called.
        val stream = (this.repository.app as PlotHavenApp).contentResolver.openInputStream(uri) ?: return

        var bitmap: Bitmap = stream.use { BitmapFactory.decodeStream(it) } ?: return
        // Covers are stored at most 1200 px high, keeping the aspect ratio
        if (bitmap.height > 1200) {
            // Example: a 900x1800 image becomes 900*1200/1800 = 600 wide and 1200 high; integer
            // division truncates the width.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width * 1200 / bitmap.height, 1200, true)
        }
        val file = File(this.repository.coversDir as File, "$name.jpg")
        // use closes the stream even if compress throws; an existing cover with the same name is
        // overwritten.
        FileOutputStream(file).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        this.repository.updateBook(name, AppLambdas(25))
    }

    suspend fun decode(
        decoder: (Any?) -> Any?,
        input: Any?,
        mapError: (Exception) -> ErrorDetails?,
    ): ResultWrapper<Any?> {
        // mapError must return non-null for exceptions, since !! throws NullPointerException from
        // inside the catch. OutOfMemoryError is not an Exception, so it needs its own branch.
        return try {
            DecodeSuccess(decoder(input))
        } catch (e: Exception) {
            DecodeFailure(DecodingError("Decoding Error", mapError(e)!!))
        } catch (e: OutOfMemoryError) {
            DecodeFailure(OutOfMemoryFailure(e))
        }
    }

    suspend fun completeTransitions(
        inProgress: EntrySetState,
        navigator: DialogEntryNavigator,
        disposed: EntryList,
    ) {
        for (entry in inProgress.value) {
            // An entry is completed only when it is neither on the current back stack nor in
            // disposed.
            if (!navigator.navState().backStack.value.contains(entry) && !disposed.contains(entry)) {
                navigator.navState().completeTransition(entry)
            }
        }
    }

    suspend fun applySelection(id: String?, viewModel: CatalogViewModel, selected: SelectedIdState) {
        // Null, blank or already-selected ids are skipped, so select runs only on a real change.
        if (id != null && !id.isBlank() && selected.value != id) {
            viewModel.selectedId.value = id
            viewModel.select(id)
        }
    }

    suspend fun refreshPreviews(items: ArrayList<*>, viewModel: CatalogViewModel, selected: SelectedIdState) {
        if (selected.value == null && !items.isEmpty()) {
            val previews = viewModel.previews
            val top = viewModel.entries().take(6)
            // Only rebuild the previews when the shown entries changed or nothing is shown yet
            if (top.map { it.id }.toSet() != viewModel.previewIds || previews.value.isEmpty()) {
                viewModel.previewIds = top.map { it.id }.toSet()
                previews.value = top.map { EntryPreview(it) }
                for (entry in top) {
                    // Each of the up to six entries gets its own loader coroutine in the view
                    // model's scope.
                    ViewModelScopes.scopeOf(viewModel).launch(block = PreviewLoader(viewModel, entry, null, 1))
                }
            }
        }
    }

    suspend fun resolve(registry: KeyedRegistry, key: LookupKey, target: ResolveTarget): Any {
        val entries = registry.entries
        val entryName = (RegistryLookup.find(key, entries) as RegistryEntry?)?.name
        // The target is wrapped only when the key finds a named entry with a registered handler;
        // otherwise it is returned as is.
        return if (entryName != null && registry.handlers.containsKey(entryName)) {
            KeyedTarget(registry, target, entryName)
        } else {
            target
        }
    }

    suspend fun startPair(scope: CoroutineScope, source: EventSource, sink: EventSink): Job {
        // UNDISPATCHED runs each body on the caller's thread until its first suspension. Only the
        // second Job is returned, so cancelling it does not cancel the first.
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = PairedTask(source, sink, null, 1))
        return scope.launch(start = CoroutineStart.UNDISPATCHED, block = PairedTask(source, sink, null, 2))
    }

    suspend fun openIntentBook(activity: HostActivity?, navigator: AppNavigator) {
        if (activity == null) return
        val intent = activity.intent ?: return
        // The extra is removed before navigating so the same intent cannot reopen the route;
        // navigation failures are swallowed.
        intent.getStringExtra("open")?.let { stringExtra ->
            activity.intent.removeExtra("open")
            kotlin.runCatching {
                RouteNavigation.navigate(navigator, stringExtra)
            }
        }
    }
}
