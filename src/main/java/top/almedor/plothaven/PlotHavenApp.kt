/*
 * Sets up process-wide state when the app starts and supplies the image loader. onCreate registers
 * shared services in Injekt once per process under a lock, then builds AppContainer, creates
 * notification channels and enqueues four periodic background jobs. newImageLoader reads
 * container, so it only works after onCreate has assigned it. Three of the jobs share one network
 * constraint, and the backup job gets its own.
 */
package top.almedor.plothaven

import android.app.Application
import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import eu.kanade.tachiyomi.network.JavaScriptEngine
import eu.kanade.tachiyomi.network.NetworkHelper
import java.util.concurrent.TimeUnit
import kotlinx.serialization.protobuf.ProtoBuf
import top.almedor.plothaven.background.BackupWorker
import top.almedor.plothaven.background.ReleaseWorker
import top.almedor.plothaven.background.SyncWorker
import top.almedor.plothaven.background.UpdateWorker
import unnamed.AppContainer
import unnamed.AppFactoryTypeReference
import unnamed.AppIcon
import unnamed.AppIconFetcherFactory
import unnamed.AppJson
import unnamed.ApplicationTypeReference
import unnamed.BoundFunctionReference
import unnamed.ComicArchiveCache
import unnamed.ComponentRegistry
import unnamed.NotificationChannels
import unnamed.ContextTypeReference
import unnamed.ExtrasBuilder
import unnamed.FetcherEntry
import unnamed.ImageFetcherFactory
import unnamed.ImageLoader
import unnamed.ImageLoaderBuilder
import unnamed.ImageLoaderFactory
import unnamed.ImageLoaderOption
import unnamed.JsonTypeReference
import unnamed.NetworkHelperTypeToken
import unnamed.NetworkRequestSpec
import unnamed.NetworkRequirement
import unnamed.PeriodicWorkBuilder
import unnamed.ProtoBufTypeReference
import unnamed.SourceImage
import unnamed.StoredImage
import unnamed.TaskDispatcher
import unnamed.WorkConstraints
import unnamed.WorkScheduler
import unnamed.XmlFactory
import unnamed.XmlTypeReference
import unnamed.imageOptionKey
import unnamed.toImmutableList
import uy.kohesive.injekt.Injekt

class PlotHavenApp : Application(), ImageLoaderFactory {
    /**
     * Assigned in onCreate after the Injekt registrations; because it is lateinit, reading it
     * earlier, for example through newImageLoader, throws.
     */
    lateinit var container: AppContainer

    /**
     * Picks the fetcher by image model class: a SourceImage loads through container.library, a
     * StoredImage through container.mangaDownloads and an AppIcon through its own factory.
     */
    override fun newImageLoader(context: Context): ImageLoader {
        val builder = ImageLoaderBuilder(context)
        // Fetchers for the app's own image models; the other component lists stay empty.
        val fetcherFactories = ArrayList<FetcherEntry>()
        fetcherFactories.add(
            FetcherEntry(ImageFetcherFactory(container.library), SourceImage::class, 28.toByte()),
        )
        fetcherFactories.add(FetcherEntry(AppIconFetcherFactory(4.toByte()), AppIcon::class, 28.toByte()))
        fetcherFactories.add(
            FetcherEntry(ImageFetcherFactory(container.mangaDownloads), StoredImage::class, 28.toByte()),
        )
        builder.components = ComponentRegistry(
            toImmutableList(ArrayList()),
            toImmutableList(ArrayList()),
            toImmutableList(ArrayList()),
            toImmutableList(fetcherFactories),
            toImmutableList(ArrayList()),
        )
        // The option goes into the builder's extras before build, so the built loader carries it
        // under imageOptionKey.
        val option = ImageLoaderOption(0.toByte())
        val extras = builder.extras as ExtrasBuilder
        extras.values.put(imageOptionKey, option)
        return builder.build()
    }

    /** The user agent NetworkHelper sends: this device's WebView default. */
    fun userAgent(): String = WebSettings.getDefaultUserAgent(this)

    override fun onCreate() {
        super.onCreate()
        // WebView needs this call before any WebView is created in the process, which is why it
        // runs first.
        WebView.enableSlowWholeDocumentDraw()
        // Set before anything below is constructed, so archive caching has its root directory from
        // the start.
        ComicArchiveCache.cacheRoot = cacheDir
        val pkgInfo = packageManager.getPackageInfo(packageName, 0)
        val versionCode = pkgInfo.versionCode
        val versionName = pkgInfo.versionName ?: ""
        // Wraps the userAgent method, bound to this instance, as a callable; NetworkHelper
        // receives this reference instead of a ready string.
        val userAgent = BoundFunctionReference(
            0,
            this,
            PlotHavenApp::class.java,
            "userAgent",
            "userAgent()Ljava/lang/String;",
            0,
            4.toByte(),
        )
        // Registers the shared services looked up through Injekt, once per process.
        synchronized(AppJson) {
            // The flag is set only at the end of the block, so if any registration throws, the
            // flag stays false and a later call runs the whole block again. The lock keeps two
            // threads from registering at once.
            if (!AppJson.flag) {
                AppJson.state = versionCode
                AppJson.message = versionName
                val networkHelper = NetworkHelper(this, userAgent)
                // The same Application instance is registered under both the Application type and
                // the Context type.
                Injekt.addSingleton(ApplicationTypeReference(), this)
                Injekt.addSingleton(ContextTypeReference(), this)
                Injekt.addSingleton(JsonTypeReference(), AppJson.json)
                Injekt.addSingleton(ProtoBufTypeReference(), ProtoBuf.Default)
                // Registered as a factory rather than an instance, so Injekt builds the value when
                // it is first requested.
                Injekt.addSingletonFactory(XmlTypeReference(), XmlFactory(3.toByte()))
                Injekt.addSingleton(NetworkHelperTypeToken(), networkHelper)
                // TaskDispatcher kind 24 builds the engine; its invoke is typed Any?.
                @Suppress("UNCHECKED_CAST")
                Injekt.addSingletonFactory(AppFactoryTypeReference(), TaskDispatcher(this, 24.toByte()) as () -> JavaScriptEngine)
                AppJson.flag = true
            }
        }
        // Built after the registrations, so the services added to Injekt above can already be
        // looked up while it is constructed.
        container = AppContainer(this)
        NotificationChannels.create(this)

        val workScheduler = WorkScheduler.getInstance(this)
        val connected = WorkConstraints(
            NetworkRequestSpec(null),
            NetworkRequirement.CONNECTED,
            false,
            false,
            false,
            false,
            -1L,
            -1L,
            emptySet(),
        )
        // Periods are releases every 6 hours, updates daily, sync hourly and backup every 12
        // hours; each is enqueued under its own fixed name on every start.
        val releases = PeriodicWorkBuilder(ReleaseWorker::class.java, 6L, TimeUnit.HOURS)
        // The same connected constraints object is shared by the releases, updates and sync
        // requests.
        releases.workSpec.constraints = connected
        workScheduler.enqueueUnique("releases", releases.build())
        val updates = PeriodicWorkBuilder(UpdateWorker::class.java, 1L, TimeUnit.DAYS)
        updates.workSpec.constraints = connected
        workScheduler.enqueueUnique("updates", updates.build())
        val sync = PeriodicWorkBuilder(SyncWorker::class.java, 1L, TimeUnit.HOURS)
        sync.workSpec.constraints = connected
        workScheduler.enqueueUnique("sync", sync.build())
        val backup = PeriodicWorkBuilder(BackupWorker::class.java, 12L, TimeUnit.HOURS)
        // Backups need no network, only enough free storage.
        val storageNotLow = WorkConstraints(
            NetworkRequestSpec(null),
            NetworkRequirement.NOT_REQUIRED,
            false,
            false,
            false,
            true,
            -1L,
            -1L,
            emptySet(),
        )
        backup.workSpec.constraints = storageNotLow
        workScheduler.enqueueUnique("backup", backup.build())
    }
}
