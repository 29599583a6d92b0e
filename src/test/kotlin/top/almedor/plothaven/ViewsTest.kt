/*
 * Exercises library pieces under Robolectric. It covers unique periodic work in WorkScheduler on a
 * test WorkManager, an image loader built from a ComponentRegistry that holds only a StoredImage
 * fetcher, and state that EventSink persists to a file. It also covers the fetcher factory that
 * picks a fetcher by kind and uri, the IME editing commands on EditingBuffer, and an Oklab
 * ColorSpace2's conversion to XYZ. Each work test initializes the test WorkManager with a
 * SynchronousExecutor before asking WorkScheduler for its instance. Image loads complete on the
 * main looper, so the load helper keeps idling that looper until the job ends.
 */
package top.almedor.plothaven

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import coil3.BitmapImage
import coil3.request.ErrorResult
import coil3.request.ImageRequest
import coil3.request.ImageResult
import coil3.request.SuccessResult
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import coil3.decode.DataSource
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import coil3.toUri
import unnamed.AssetOrResourceFetcher
import unnamed.ByKindFetcherFactory
import unnamed.ColorSpace2
import unnamed.CommitTextCommand
import unnamed.ComponentRegistry
import unnamed.DataUriFetcher
import unnamed.DeleteSurroundingCodePointsCommand
import unnamed.EditingBuffer
import unnamed.FileUriFetcher
import unnamed.EventSink
import unnamed.FetcherEntry
import unnamed.ImageFetcherFactory
import unnamed.ImageFiles
import unnamed.ImageLoaderBuilder
import unnamed.NetworkRequestSpec
import unnamed.NetworkRequirement
import unnamed.PeriodicWorkBuilder
import unnamed.StoredImage
import unnamed.WorkConstraints
import unnamed.WorkScheduler
import unnamed.toImmutableList

/**
 * Native graphics makes the cover test's JPEG compress and decode work on real pixels.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * A worker that does nothing; only its schedule and constraints are inspected.
     */
    class NoopWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork(): Result = Result.success()
    }

    @Test
    fun periodicWorkEnqueuedThroughTheSchedulerCarriesItsConstraints() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
        val scheduler = WorkScheduler.getInstance(context)
        // The builder's workSpec constraints are replaced before build(), so the built request
        // carries them.
        val backup = PeriodicWorkBuilder(NoopWorker::class.java, 12L, TimeUnit.HOURS)
        // The sixth flag is the only one set here, and the test reads it back as
        // requiresStorageNotLow; the network requirement is NOT_REQUIRED.
        backup.workSpec.constraints = WorkConstraints(
            NetworkRequestSpec(null), NetworkRequirement.NOT_REQUIRED, false, false, false, true, -1L, -1L, emptySet(),
        )
        // result.get() blocks until the enqueue operation has completed.
        scheduler.enqueueUnique("backup", backup.build()).result.get()
        val sync = PeriodicWorkBuilder(NoopWorker::class.java, 1L, TimeUnit.HOURS)
        sync.workSpec.constraints = WorkConstraints(
            NetworkRequestSpec(null), NetworkRequirement.CONNECTED, false, false, false, false, -1L, -1L, emptySet(),
        )
        scheduler.enqueueUnique("sync", sync.build()).result.get()

        val backupInfo = scheduler.workManager.getWorkInfosForUniqueWork("backup").get().single()
        assertTrue(backupInfo.constraints.requiresStorageNotLow())
        assertEquals(NetworkType.NOT_REQUIRED, backupInfo.constraints.requiredNetworkType)
        // Twelve hours is 43,200,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(12), backupInfo.periodicityInfo!!.repeatIntervalMillis)
        val syncInfo = scheduler.workManager.getWorkInfosForUniqueWork("sync").get().single()
        assertEquals(NetworkType.CONNECTED, syncInfo.constraints.requiredNetworkType)
    }

    @Test
    fun enqueueingTheSameNameAgainKeepsTheFirstSchedule() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
        val scheduler = WorkScheduler.getInstance(context)
        val first = PeriodicWorkBuilder(NoopWorker::class.java, 6L, TimeUnit.HOURS).build()
        scheduler.enqueueUnique("releases", first).result.get()
        // The second request has the same name and period but a new id. The assertion on ids shows
        // it was dropped in favour of the first.
        scheduler.enqueueUnique("releases", PeriodicWorkBuilder(NoopWorker::class.java, 6L, TimeUnit.HOURS).build()).result.get()
        val infos = scheduler.workManager.getWorkInfosForUniqueWork("releases").get()
        assertEquals(listOf(first.id), infos.map { it.id })
        assertEquals(WorkInfo.State.ENQUEUED, infos.single().state)
    }

    /**
     * The loader's only fetcher is the StoredImage one, because the registry's other four lists
     * are empty; any other model has no fetcher.
     */
    private fun loaderFor(dir: File) = ImageLoaderBuilder(context).apply {
        val fetchers = ArrayList<FetcherEntry>()
        // The ImageFiles lambda resolves a stored name to a file inside dir, for example "b1.jpg"
        // to dir/b1.jpg.
        fetchers.add(FetcherEntry(ImageFetcherFactory(ImageFiles { File(dir, it) }), StoredImage::class, 28.toByte()))
        components = ComponentRegistry(
            toImmutableList(ArrayList()), toImmutableList(ArrayList()), toImmutableList(ArrayList()),
            toImmutableList(fetchers), toImmutableList(ArrayList()),
        )
    }.build()

    private fun load(loader: coil3.ImageLoader, model: Any): ImageResult {
        val request = ImageRequest.Builder(context).data(model).build()
        val job = loader.enqueue(request).job
        // The loader finishes on the main thread, so the main looper is run until the job is done.
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // getCompleted is valid only after the job has finished, which the loop above guarantees.
        return job.getCompleted()
    }

    @Test
    fun storedCoverLoadsBackAsBitmapOfItsSize() {
        val dir = File(context.filesDir, "covers").apply { mkdirs() }
        // The width and height differ, so a decode that swapped them would fail the checks.
        val cover = Bitmap.createBitmap(120, 180, Bitmap.Config.ARGB_8888)
        File(dir, "b1.jpg").outputStream().use { cover.compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val result = load(loaderFor(dir), StoredImage("b1.jpg"))

        val bitmap = ((result as SuccessResult).image as BitmapImage).bitmap
        assertEquals(120, bitmap.width)
        assertEquals(180, bitmap.height)
    }

    @Test
    fun missingStoredImageFailsWithFileNotFound() {
        val dir = File(context.filesDir, "empty").apply { mkdirs() }
        val result = load(loaderFor(dir), StoredImage("none.jpg"))
        // A missing file comes back as an ErrorResult that holds the exception, not as a thrown
        // exception.
        assertTrue((result as ErrorResult).throwable is FileNotFoundException)
    }

    @Test
    fun stateStoreWritesEachUpdateAndReadsItBack() {
        // The file is deleted so that a file left by an earlier run cannot supply the starting
        // state.
        val file = File(context.filesDir, "state.json").apply { delete() }
        val job = Job()
        val serializer = ListSerializer(String.serializer())
        // Writes are launched in the given scope, so they become children of job.
        val store = EventSink(file, serializer, listOf("default"), CoroutineScope(job))
        // With no file on disk, fourthIds starts at the default.
        assertEquals(listOf("default"), (store.fourthIds as MutableStateFlow<*>).value)

        store.updateState { (it as List<*>) + "b" }
        // Joining the job's children lets the write finish before the file is read again.
        runBlocking { job.children.forEach { it.join() } }

        // This sink's default is empty, so ["default", "b"] can only have come from the file.
        val reread = EventSink(file, serializer, emptyList<String>(), CoroutineScope(Job()))
        assertEquals(listOf("default", "b"), (reread.fourthIds as MutableStateFlow<*>).value)
    }

    @Test
    fun unreadableStateFileFallsBackToTheDefault() {
        val file = File(context.filesDir, "broken.json").apply { writeText("{not json") }
        // Malformed JSON yields the default instead of an exception.
        val store = EventSink(file, ListSerializer(String.serializer()), listOf("x"), CoroutineScope(Job()))
        assertEquals(listOf("x"), (store.fourthIds as MutableStateFlow<*>).value)
    }

    @Test
    fun dataUrisAreDecodedInMemoryAndEachUriKindGoesToItsFetcher() {
        val loader = ImageLoaderBuilder(context).build()
        val options = Options(context)
        // A null result means that kind refuses the uri.
        fun fetcher(kind: Int, uri: String) = ByKindFetcherFactory(kind.toByte()).create(uri.toUri(), options, loader)
        val result = runBlocking { fetcher(6, "data:image/png;base64,AAEC")!!.fetch() } as SourceFetchResult
        assertEquals("image/png" to DataSource.MEMORY, result.mimeType to result.dataSource)
        assertEquals(listOf<Byte>(0, 1, 2), result.source.source().readByteArray().toList())
        // The same kind that took the data uri refuses an https uri.
        assertEquals(null, fetcher(6, "https://example.org/a.png"))
        // Asset uris go to the asset kind, not to plain files.
        assertTrue(fetcher(8, "/sdcard/a.png") is FileUriFetcher)
        assertEquals(null, fetcher(8, "file:///android_asset/a.png"))
        assertTrue(fetcher(0, "file:///android_asset/a.png") is AssetOrResourceFetcher)
        // Without the base64 marker the uri is refused.
        val bad = runCatching { runBlocking { DataUriFetcher("data:text/plain,hi".toUri(), options).fetch() } }.exceptionOrNull()
        assertTrue(bad is IllegalStateException && bad.message!!.startsWith("invalid data uri"))
    }

    @Test
    fun imeCommitAndCodePointDeleteEditAroundTheCursor() {
        val buffer = EditingBuffer("hello world", 6, 11)
        // The selection 6..11 covers "world" and is replaced. A cursor position of 1 puts the
        // cursor after the new text, at 6 + 5 = 11.
        CommitTextCommand("there", 1).onEvent(buffer)
        assertEquals("hello there" to 11, buffer.toString() to buffer.selectionStart)
        // A composition is replaced rather than the selection; 0 puts the cursor before the new text.
        buffer.setComposition(0, 5)
        // The composition 0..5 covers "hello", so "hi" replaces it and gives "hi there".
        CommitTextCommand("hi", 0).onEvent(buffer)
        assertEquals("hi there" to 0, buffer.toString() to buffer.selectionEnd)
        // An emoji is one code point of two chars and is never split.
        val emoji = EditingBuffer("x\uD83D\uDE00y\uD83D\uDE00z", 4)
        // Two code points before the cursor are y and the first emoji (three chars), and one after
        // is the second emoji (two chars). That leaves "xz" with the cursor at 1.
        DeleteSurroundingCodePointsCommand(2, 1).onEvent(emoji)
        assertEquals("xz" to 1, emoji.toString() to emoji.selectionStart)
        // Counts past either end stop there.
        val short = EditingBuffer("abc", 1)
        // In "abc" with the cursor at 1, only one char lies before and two after, so everything is
        // removed and the cursor goes to 0.
        DeleteSurroundingCodePointsCommand(5, 5).onEvent(short)
        assertEquals("" to 0, short.toString() to short.selectionStart)
        // A negative count is rejected when the command is constructed.
        assertTrue(runCatching { DeleteSurroundingCodePointsCommand(-1, 0) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun oklabLightnessIsTheCubeRootOfLuminanceOnTheGreyAxis() {
        val oklab = object : ColorSpace2(17, "Oklab", (3L shl 32) or 2L) {}
        // The list holds the high 32 bits of the packed result as a float, then the low 32 bits,
        // then computeY, and it is compared in that order.
        fun xyz(l: Float, a: Float = 0f) = oklab.toXyzPacked(l, a, 0f).let { listOf(Float.fromBits((it ushr 32).toInt()), Float.fromBits(it.toInt()), oklab.computeY(l, a, 0f)) }
        // L = 1 without chroma is the D50 white of the connection space.
        val white = xyz(1f)
        listOf(0.9642f, 1f, 0.8252f).forEachIndexed { i, v -> assertEquals(v, white[i], 2e-3f) }
        // Half the lightness is an eighth of the light.
        xyz(0.5f).forEachIndexed { i, v -> assertEquals(white[i] / 8, v, 1e-3f) }
        // Values outside the ranges are clamped to them.
        assertEquals(white, xyz(2f))
        // a = 0.9 gives the same result as a = 0.5, so a is clamped at or below 0.5.
        assertEquals(xyz(0.7f, 0.5f), xyz(0.7f, 0.9f))
    }
}
