/*
 * Suspend helpers for a reader and audiobook UI, each doing one job and handing its outcome to
 * caller-supplied Compose state, a toast or a returned result. Most of them catch failures and
 * turn them into a message, a toast or a silent no-op. renderReaderHtml is the one that returns a
 * value: it decodes an HTML resource, adds script and style tags before the closing head tag, and
 * encodes it again.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import androidx.core.os.BundleCompat
import androidx.compose.runtime.State
import androidx.lifecycle.withStarted
import java.nio.charset.Charset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.Pair
import kotlin.text.Charsets

/**
 * Loops until the channel is closed and drained. Each event goes to its own child coroutine in the
 * receiving scope, so handlers may overlap and the loop never waits for one to finish.
 */
suspend fun CoroutineScope.collectEvents(
    channel: Channel<Any>,
    searchNavController: AnimatableState,
    nextRequest: MutableState<Any?>,
    activeController: MutableState<Any?>
) {
    val iterator = channel.iterator()
    while (iterator.hasNext()) {
        val firstEvent = iterator.next()
        // An event already waiting in the channel replaces the one just received
        val latestEvent = channel.tryReceive().getOrNull() ?: firstEvent
        // tryReceive takes at most one extra event, so of two queued events only the newer is
        // handled, and a third one waits for the next pass.
        launch {
            ReaderTaskLambda(latestEvent, searchNavController, nextRequest, activeController).run()
        }
    }
}

suspend fun CoroutineScope.openAudiobook(bookId: String, playerState: State<PlayingBook?>, playbackController: PlaybackController, playerError: MutableState<String?>) {
    // Asking for the book that is already loaded does nothing, so its playback is not restarted.
    if (playerState.value?.bookId == bookId) return
    runCatching {
        playbackController.loadBook(bookId, autoplay = true)
    }.onFailure {
        playerError.value = it.message ?: "This audiobook couldn't be opened."
    }
}

suspend fun importBookFile(services: AppServices2, uri: Uri, preview: MutableState<Pair<Uri, BackupPreview>?>, error: MutableState<String?>) {
    val result = try {
        // Reading happens on the IO dispatcher. On any throwable the error is set and the earlier
        // preview value is kept.
        withContext(Dispatchers.IO) { services.syncManager.readBackup(uri) }
    } catch (e: Throwable) {
        error.value = e.message ?: "That file couldn't be read."
        return
    }
    // The uri is paired with the result so the preview shows which file it describes.
    preview.value = uri to result
}

suspend fun loadChapterDuration(playbackState: MutableState<Long?>, fileResolver: CommentRepository, cachedData: MutableState<HighlightThread?>) {
    // Does nothing while no value is set. A failed fetch leaves the cached value as it was.
    playbackState.value?.let { resourcePath ->
        runCatching {
            fileResolver.fetch(resourcePath)
        }.onSuccess { streamResult ->
            cachedData.value = streamResult as HighlightThread
        }
    }
}

suspend fun awaitViewLifecycle(fragment: ReaderFragment, savedInstanceState: Bundle?) {
    val owner = fragment.viewLifecycleOwner
    // Suspends until the view lifecycle is at least STARTED. A locator saved under "locator" wins
    // over the fragment's own, so restored state reopens at the saved place.
    owner.lifecycle.withStarted {
        val initialLocator = savedInstanceState?.let { BundleCompat.getParcelable(it, "locator", Annotation2::class.java) } ?: fragment.locator
        if (initialLocator != null) {
            fragment.showLocator(initialLocator)
        }
    }
}

suspend fun renderReaderHtml(mediaType: MediaKind, publication: BookPublication, server: AssetServer, request: StepProvider, encodingHtml: ByteArray, rewriter: MarkupRewriter, disableSelection: Boolean): ResourceResult {
    // Only HTML documents get the scripts injected; anything else is passed through unchanged
    if (!arrayOf(MediaKind.HTML, MediaKind.XHTML).any { mediaType.matches(it) }) {
        return SuccessResult(encodingHtml)
    }
    // A charset parameter on the media type picks the decoding; without one the bytes are read as
    // UTF-8. The result is encoded back with the same charset.
    val charset = mediaType.parameters["charset"]?.let { Charset.forName(it) } ?: Charsets.UTF_8
    encodingHtml.toString(charset).trim().let { it ->
        val scriptLines = mutableListOf<String>()
        // Fixed layouts keep the markup unchanged. Reflowable markup goes through the rewriter
        // first, and if the rewriter throws, the whole call returns a FailureResult.
        val html = if (publication.manifest.metadata.layout == LayoutMode.FIXED) {
            val fixedScript = AssetLoader.resolve("readium/scripts/readium-fixed.js")
            scriptLines.add("""<script type="text/javascript" src="${server.toUrl(fixedScript)}"></script>""")
            it
        } else {
            try {
                rewriter.rewrite(it)
            } catch (ex: Exception) {
                return FailureResult(ResourceError(ex))
            }.also {
                val reflowableScript = AssetLoader.resolve("readium/scripts/readium-reflowable.js")
                scriptLines.add("""<script type="text/javascript" src="${server.toUrl(reflowableScript)}"></script>""")
            }
        }
        // The no-selection style is added only when it is asked for and the publication offers a
        // SelectionFeature service.
        val finalHtml = if(disableSelection && publication.serviceOf(SelectionFeature::class) != null) {
            """
                <style>
                *:not(input):not(textarea) {
                    user-select: none;
                    -webkit-user-select: none;
                }
                </style>
            """.also { scriptLines.add(it) }
            html
        } else {
            html
        }
        // Only the first closing head tag counts. Without one, the request source is logged and
        // the markup is returned with nothing injected.
        val headEndIndex = finalHtml.indexOf("</head>")
        if(headEndIndex == -1) {
            AppFailure.log("${request.source()}")
        }
        return finalHtml.let {
            if(headEndIndex == -1) return@let it;
            val indent = "\n"
            // With one script queued, "<head></head>" becomes "<head>\n<script
            // ...></script>\n</head>".
            StringBuilder(it)
                .insert(headEndIndex, indent + scriptLines.joinToString(indent) + indent)
                .toString()
        }.toByteArray(charset).let { SuccessResult(it) }
    }
}

suspend fun sendToast(context: Context, confirmation: String?, commentsVersion: MutableState<Number>, action: suspend () -> Unit) {
    runCatching { action() }.onSuccess {
        confirmation?.let {
            android.widget.Toast.makeText(context, it, android.widget.Toast.LENGTH_SHORT).show()
        }
        // The counter grows only on success, for example from 3 to 4, which lets observers
        // refresh.
        commentsVersion.value = commentsVersion.value.toInt() + 1
    }.onFailure {
        // Any failure gets the same generic long toast and leaves the counter as it was.
        android.widget.Toast.makeText(context, "That didn't go through. Try again.", android.widget.Toast.LENGTH_LONG).show()
    }
}

suspend fun decodeCover(load: suspend () -> Bitmap?, decoded: MutableState<Bitmap?>, decoding: MutableState<Boolean>) {
    // A thrown error and a null bitmap both leave the value null. The decoding flag is cleared
    // only after load returns.
    decoded.value = runCatching { load() }.getOrNull()
    decoding.value = false
}
