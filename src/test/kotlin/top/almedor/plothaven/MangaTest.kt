/*
 * Tests comic archive reading, merging reading state between series, reader key names, the
 * extension catalogue, cached extension serialization, the comic reader's saved page, and
 * installing and searching extensions. MangaTest runs under Robolectric with a bare Application
 * and points the shared ComicArchiveCache.cacheRoot at a fresh temporary directory before each
 * test. ComicReaderPositionTest and MangaSourcesTest run under AppRunner, which builds the real
 * app container, and rearm the compose dispatcher before each test. They poll with settle or sleep
 * until the UI or state reaches the expected value or a deadline passes. MangaSourcesTest gives
 * Robolectric's package manager the PackageInfo of each extension file, and
 * ParentFirstDelegateLastClassLoader makes the class named in the metadata load from the test
 * class path.
 */
package top.almedor.plothaven

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.FeatureInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.os.Bundle
import androidx.compose.runtime.mutableStateOf
import dalvik.system.DelegateLastClassLoader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import top.almedor.plothaven.stubs.MangaSite
import top.almedor.plothaven.stubs.StandInMangaSource
import unnamed.ExtensionLoadError
import unnamed.ExtensionLoadResult
import unnamed.ExtensionLoadSuccess
import unnamed.SeriesSearchState
import unnamed.ShelfRuleHelpers
import unnamed.SourceInfo
import unnamed.SourceSearchViewModel
import android.content.Intent
import android.graphics.Bitmap
import androidx.test.core.app.ApplicationProvider
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import top.almedor.plothaven.feature.reader.MangaReaderActivity
import unnamed.ImportItem
import unnamed.ImportState
import unnamed.StreamWriter
import android.view.KeyEvent
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import top.almedor.plothaven.stubs.ExtensionRepoServer
import unnamed.ArtworkDto
import unnamed.ChapterEntry
import unnamed.ContentRating
import unnamed.CachedExtension
import unnamed.CachedExtensionSerializer
import unnamed.CachedSource
import unnamed.ExtensionRepository
import unnamed.ComicArchiveCache
import unnamed.KeyLabels
import unnamed.MangaKey
import unnamed.Merger
import unnamed.Series

// The app class (PlotHavenApp) isn't needed by these jobs.
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class MangaTest {
    /**
     * A fresh temporary directory per test, assigned in setUp before any test body reads it.
     */
    private lateinit var dir: File

    @Before
    fun setUp() {
        dir = Files.createTempDirectory("manga-test").toFile()
        // cacheRoot is shared static state, so it is reset for every test; otherwise archives
        // unpacked by one test would stay visible to the next, and the damaged-archive test counts
        // the files under it.
        ComicArchiveCache.cacheRoot = File(dir, "cache")
    }

    // A minimal PNG header is enough: the cache sniffs only the first bytes.
    private fun image(n: Int) = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), n.toByte())

    @Test
    fun cbzListsImagePagesInNameOrderAndReadsThem() {
        val cbz = File(dir, "book.cbz")
        ZipOutputStream(FileOutputStream(cbz)).use { zip ->
            for (name in listOf("b/002.png", "a/003.png", "001.png", "__MACOSX/001.png", ".hidden.png", "ComicInfo.xml")) {
                zip.putNextEntry(ZipEntry(name))
                // Each entry's bytes end with the length of its name, so readEntry can be checked
                // to return that exact entry: "b/002.png" has 9 characters, so its last byte is 9.
                zip.write(image(name.length))
                zip.closeEntry()
            }
        }
        // The __MACOSX copy, the dot-hidden file and the non-image ComicInfo.xml are dropped. The
        // rest sort by full path, so "a/003.png" comes before "b/002.png" even though the number
        // in its name is higher.
        assertEquals(listOf("001.png", "a/003.png", "b/002.png"), ComicArchiveCache.listPages(cbz))
        assertArrayEquals(image("b/002.png".length), ComicArchiveCache.readEntry(cbz, "b/002.png"))
        // The file is named "x" with no extension, so "png" can only come from its content bytes.
        assertEquals("png", ComicArchiveCache.imageExtension(File(dir, "x").apply { writeBytes(image(1)) }))
    }

    @Test
    fun cbtIsUnpackedThroughLibarchiveAndEntriesOutsideTheCacheAreSkipped() {
        val cbt = File(dir, "book.cbt")
        TarArchiveOutputStream(FileOutputStream(cbt)).use { tar ->
            for (name in listOf("p2.jpg", "p1.jpg", "../evil.jpg")) {
                val bytes = image(name.length)
                // The entry size must be set before writing, because TarArchiveOutputStream
                // refuses to write more bytes than an entry declares.
                tar.putArchiveEntry(TarArchiveEntry(name).apply { size = bytes.size.toLong() })
                tar.write(bytes)
                tar.closeArchiveEntry()
            }
        }
        // The entry that climbs out of the directory is not listed, and the others still sort by
        // name: p1 comes before p2.
        assertEquals(listOf("p1.jpg", "p2.jpg"), ComicArchiveCache.listPages(cbt))
        assertArrayEquals(image("p2.jpg".length), ComicArchiveCache.readEntry(cbt, "p2.jpg"))
        // Only this one path under the cache root is checked for a stray file.
        assertFalse(File(ComicArchiveCache.cacheRoot, "evil.jpg").exists())
    }

    @Test
    fun cb7IsUnpackedThroughLibarchive() {
        val cb7 = File(dir, "book.cb7")
        SevenZOutputFile(cb7).use { out ->
            for (name in listOf("02.webp", "01.webp")) {
                // createArchiveEntry reads its metadata from an existing file, so each page is
                // first written to disk, and the content is then written again into the archive.
                out.putArchiveEntry(out.createArchiveEntry(File(dir, name).apply { writeBytes(image(name.length)) }, name))
                out.write(image(name.length))
                out.closeArchiveEntry()
            }
        }
        assertEquals(listOf("01.webp", "02.webp"), ComicArchiveCache.listPages(cb7))
    }

    @Test
    fun damagedArchiveFailsWithAMessageAndLeavesNoPartialCache() {
        // The name ends in .cbr, but the content is plain text, so opening it must fail.
        val broken = File(dir, "broken.cbr").apply { writeText("not an archive") }
        val error = runCatching { ComicArchiveCache.listPages(broken) }.exceptionOrNull()
        assertTrue(error is IOException)
        assertTrue(error!!.message!!.startsWith("This comic archive couldn't be opened."))
        // listFiles returns null for a missing directory, so this also requires comic-archives to
        // exist, with nothing left inside it.
        assertEquals(0, File(ComicArchiveCache.cacheRoot, "comic-archives").listFiles()!!.size)
    }

    @Test
    fun migrationCarriesReadingStateToTheChaptersOfTheOtherSource() {
        // The local series has read state spread over three chapters. "Extra" has no number and
        // takes ChapterEntry's default of -1.
        val local = Series(MangaKey(1, "/a"), "A", lastReadAt = 50, lastChapterUrl = "/a/2", chapters = listOf(
            ChapterEntry("/a/1", "Chapter 1", number = 1f, read = true, updatedAt = 10),
            ChapterEntry("/a/2", "Chapter 2", number = 2f, bookmark = true, lastPage = 7, updatedAt = 40),
            ChapterEntry("/a/x", "Extra", read = true),
        ))
        // The trusted series lists its chapters out of number order, and its third chapter has no
        // local partner.
        val trusted = Series(MangaKey(2, "/b"), "A", lastReadAt = 20, chapters = listOf(
            ChapterEntry("/b/2", "Ch. 2", number = 2f, lastPage = 1, updatedAt = 30),
            ChapterEntry("/b/1", "Ch. 1", number = 1f, updatedAt = 5),
            ChapterEntry("/b/3", "Ch. 3", number = 3f),
        ))
        // Trace with now = 99: /b/2 pairs with /a/2 by number 2 and gains the bookmark, but keeps
        // lastPage 1 because the URLs differ. /b/1 pairs with /a/1 and gains read. Both are
        // stamped 99.
        val merged = Merger.mergeMetadata(local, trusted, now = 99)
        // Destructuring follows the trusted list's order, not chapter number order.
        val (b2, b1, b3) = merged.chapters
        // Paired by chapter number across sources: flags are OR-ed and stamped; lastPage only
        // moves over for a pair by url.
        assertEquals(ChapterEntry("/b/2", "Ch. 2", number = 2f, bookmark = true, lastPage = 1, updatedAt = 99), b2)
        assertEquals(ChapterEntry("/b/1", "Ch. 1", number = 1f, read = true, updatedAt = 99), b1)
        // A chapter with no partner comes through unchanged, with no updatedAt stamp.
        assertEquals(trusted.chapters[2], b3)
        // The later lastReadAt wins: local 50 over trusted 20. The local last chapter /a/2 maps to
        // its numbered partner /b/2.
        assertEquals(50L, merged.lastReadAt)
        assertEquals("/b/2", merged.lastChapterUrl)
    }

    @Test
    fun sameSourceMergeTakesTheNewerLocalPageByUrl() {
        val key = MangaKey(1, "/a")
        val local = Series(key, "A", chapters = listOf(ChapterEntry("/a/1", "One", number = 1f, lastPage = 9, updatedAt = 20)))
        val trusted = Series(key, "A", chapters = listOf(ChapterEntry("/a/1", "One", number = 1f, lastPage = 3, updatedAt = 10)))
        // Both sides share the key, so the chapter pairs by URL. The local updatedAt 20 is newer
        // than 10, so local lastPage 9 beats 3.
        assertEquals(9, Merger.mergeMetadata(local, trusted, now = 30).chapters.single().lastPage)
    }

    @Test
    fun readerKeysAreNamedAsTheKeyBindingsName() {
        // Builds a key-down event for the given code and returns the name KeyLabels gives it.
        fun name(code: Int) = KeyLabels.toKeyName(KeyEvent(KeyEvent.ACTION_DOWN, code))
        assertEquals("ArrowRight", name(KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals("PageDown", name(KeyEvent.KEYCODE_PAGE_DOWN))
        assertEquals(" ", name(KeyEvent.KEYCODE_SPACE))
        assertEquals("n", name(KeyEvent.KEYCODE_N))
        // A modifier key alone has no name and yields null.
        assertNull(name(KeyEvent.KEYCODE_SHIFT_LEFT))
    }
    // The index URL is the app's constant; this client sends its requests to the stand-in repository.
    private fun clientFor(repo: ExtensionRepoServer) = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url
        // Strips the fixed repository path prefix from each request and sends the rest of the path
        // to the local repository server, so loadIndex runs unchanged against it.
        chain.proceed(chain.request().newBuilder().url(repo.url + url.encodedPath.removePrefix("/keiyoushi/extensions/repo")).build())
    }.build()

    @Test
    fun extensionIndexParsesIntoTheCatalogue() {
        // The server serves a one-byte APK for the extension and an index built from these fields.
        ExtensionRepoServer("Stand-in repo", "ab12").use { repo ->
            repo.addExtension(ExtensionRepoServer.Extension("Tachiyomi: Site", "eu.kanade.tachiyomi.extension.en.site",
                ExtensionRepoServer.Resources("apk/site.apk", "icon/site.png"), "1.5", 12, "1.5.12", 3,
                listOf(ExtensionRepoServer.Source(77, "Site", "en", "http://site.test"))), byteArrayOf(1))
            val index = ExtensionRepository(clientFor(repo)).loadIndex()
            assertEquals("Stand-in repo", index.name)
            // The prefix before the colon in the extension's name is dropped in the catalogue
            // entry.
            val entry = index.entries.single()
            assertEquals("Site", entry.name)
            assertEquals("eu.kanade.tachiyomi.extension.en.site", entry.origin)
            assertEquals("https://raw.githubusercontent.com/keiyoushi/extensions/repo/apk/site.apk", entry.fallbackIconOrigin)
            // The entry id is the version code 12, not the source id 77.
            assertEquals(12L, entry.id)
            assertEquals(ContentRating.NSFW, entry.posture)
            // Each source of the extension becomes one ArtworkDto, with the source's name,
            // language, id and base URL.
            assertEquals(listOf(ArtworkDto("Site", "en", 77, "http://site.test")), entry.languages)
        }
    }

    @Test
    fun missingIndexFailsWithTheHttpStatus() {
        ExtensionRepoServer("Empty", "").use { repo ->
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().url((repo.url + "/none.pb").toHttpUrl()).build())
            }.build()
            // Every request is redirected to a path the empty server doesn't serve, so the index
            // load sees a 404 status.
            val error = runCatching { ExtensionRepository(client).loadIndex() }.exceptionOrNull()
            // The failure message names the status code and the resource.
            assertEquals("HTTP 404 for catalog", error?.message)
        }
    }

    @Test
    fun cachedExtensionRoundTripsAndNeedsEveryField() {
        // INSTANCE is the generated serializer object, cast so that the typed encode and decode
        // calls accept it.
        @Suppress("UNCHECKED_CAST")
        val serializer = CachedExtensionSerializer.INSTANCE as kotlinx.serialization.KSerializer<CachedExtension>
        val json = kotlinx.serialization.json.Json
        val ext = CachedExtension("Stand-in", "top.example.ext", "http://127.0.0.1/a.apk", "http://127.0.0.1/a.png", 3, "1.3",
            ContentRating.NSFW, listOf(CachedSource(7, "Site", "en")))
        // Round trip: encode to JSON, then decode back, and compare the fields that are read back.
        val text = json.encodeToString(serializer, ext)
        val back = json.decodeFromString(serializer, text)
        assertEquals("top.example.ext", back.packageName)
        assertEquals(3L, back.versionCode)
        assertEquals(ContentRating.NSFW, back.contentWarning)
        assertEquals(listOf(CachedSource(7, "Site", "en")), back.sources)
        // The regex removes the versionName field together with its trailing comma, so the JSON
        // stays well-formed but lacks one field. The decode must fail, which shows that
        // versionName has no default.
        val missing = text.replace(Regex(""""versionName":"[^"]*","""), "")
        assertTrue(runCatching { json.decodeFromString(serializer, missing) }.exceptionOrNull() is kotlinx.serialization.SerializationException)
    }
}

/** The comic reader through the app's start: a CBZ imported into the library that PlotHavenApp builds. */
@RunWith(AppRunner::class)
class ComicReaderPositionTest {
    /**
     * Runs before each test so compose work scheduled by the app can run inside settle.
     */
    @Before
    fun rearm() = rearmComposeDispatcher()

    /**
     * Builds an in-memory CBZ whose pages are all the same real 40×60 PNG, so the reader can
     * decode and show them.
     */
    private fun cbz(pages: Int): ByteArray {
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val out = ByteArrayOutputStream()
        // Zero-padded names (001.png, 002.png, …) sort by name in page order.
        ZipOutputStream(out).use { zip -> for (n in 1..pages) { zip.putNextEntry(ZipEntry("%03d.png".format(n))); zip.write(png); zip.closeEntry() } }
        return out.toByteArray()
    }

    @Test
    fun theSavedPositionReopensOnTheLastPage() {
        val app = ApplicationProvider.getApplicationContext<PlotHavenApp>()
        val library = app.container.library
        // Lets the app's start-up work finish before the library is changed.
        settle()
        // Adds an item in the COPYING state under the key "k" before importFile is called with
        // that key.
        library.booksFlow.update { it + ImportItem("k", "tides.cbz", ImportState.COPYING, null, null) }
        runBlocking { library.importFile("k", "tides.cbz", StreamWriter { it.write(cbz(3)) }) }
        // The import must leave exactly one book; its id opens the reader.
        val id = library.snapshot().books.single().id
        // The reader, once the bars have hidden by themselves after the load (the page counter stands alone then).
        fun open() = Robolectric.buildActivity(MangaReaderActivity::class.java, Intent(app, MangaReaderActivity::class.java).putExtra("book", id)).setup().get().also {
            // Waits up to 20 seconds for a counter ending in " / 3", re-running pending work 1 at
            // a time.
            val deadline = System.currentTimeMillis() + 20_000
            while (visibleText(it.window.decorView).none { t -> t.endsWith(" / 3") } && System.currentTimeMillis() < deadline) settle(1)
        }

        val reader = open()
        // Two right-arrow presses move the reader from page 1 to page 3.
        repeat(2) {
            reader.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            settle()
        }
        assertTrue(visibleText(reader.window.decorView).toString(), "3 / 3" in visibleText(reader.window.decorView))
        // Finishes the activity and lets its teardown run before the reader opens a second time.
        reader.finish()
        settle()
        val again = open()
        val reopened = again.window.decorView
        // The new activity must start on the saved page 3, not page 1.
        assertTrue(visibleText(reopened).toString(), "3 / 3" in visibleText(reopened))
        // Page Up sends the reader's "previous" page event: one page back.
        again.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_UP))
        settle()
        assertTrue(visibleText(reopened).toString(), "2 / 3" in visibleText(reopened))
    }
}

/**
 * Extensions and sources through the app's start: the manga manager that PlotHavenApp builds, its
 * ExtensionLoader, and the stand-in extension reading the stand-in site. Robolectric can't parse an
 * APK or load its dex code, so its package manager reports the package info of each extension file,
 * and the class that the metadata names resolves through the loader's parent from the class path.
 */
@RunWith(AppRunner::class)
@Config(shadows = [ParentFirstDelegateLastClassLoader::class])
class MangaSourcesTest {
    @Before
    fun rearm() = rearmComposeDispatcher()

    /**
     * A getter, so each read gets the application Robolectric currently holds.
     */
    private val app get() = ApplicationProvider.getApplicationContext<PlotHavenApp>()
    private val manga get() = app.container.mangaDownloads
    private val pkg = "eu.kanade.tachiyomi.extension.en.standin"
    /**
     * The key bytes the catalogue trusts; install signs with these bytes or with others.
     */
    private val catalogueKey = byteArrayOf(1, 2, 3)

    /** Installs an extension file signed with [cert] from the catalogue whose key is [catalogueKey]. */
    private fun install(cert: ByteArray): ExtensionLoadResult {
        // Sets the catalogue state before each install, so the loader checks the signature against
        // catalogueKey.
        manga.catalogState.value = standInCatalogue(catalogueKey, listOf(StandInMangaSource()))
        // The file's content is never parsed: the shadowed package manager returns the PackageInfo
        // below for its path.
        val apk = File(app.cacheDir, "$pkg.apk").apply { writeBytes(byteArrayOf(0x50, 0x4b)) }
        val info = PackageInfo().apply {
            packageName = pkg
            versionName = "1.4.3"
            longVersionCode = 3
            reqFeatures = arrayOf(FeatureInfo().apply { name = "tachiyomi.extension" })
            // SigningInfo has no public constructor, so it is built by reflection, and its
            // signatures are set through its shadow.
            signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java)
                .also { shadowOf(it).setSignatures(arrayOf(Signature(cert))) }
            applicationInfo = ApplicationInfo().apply {
                metaData = Bundle().apply {
                    // This class name resolves through ParentFirstDelegateLastClassLoader to the
                    // class on the test class path.
                    putString("tachiyomi.extension.class", StandInMangaSource::class.java.name)
                    putString("tachiyomix.name", "Tachiyomi: Stand-in")
                }
            }
        }
        val pm = shadowOf(app.packageManager)
        // The same info is registered for the file in the cache and for its path under extensions,
        // so both paths report this package.
        for (file in listOf(apk, File(app.filesDir, "extensions/$pkg.apk"))) pm.setPackageArchiveInfo(file.absolutePath, info)
        return manga.extensionLoader.installExtension(apk)
    }

    @Test
    fun anExtensionSignedByAKeyTheCatalogueDoesNotTrustIsRefused() {
        // A certificate the catalogue doesn't trust gives an ExtensionLoadError.
        assertEquals(ExtensionLoadError(pkg, "Signed by an untrusted key"), install(byteArrayOf(9, 9)))
        // A refused install leaves no copy under extensions.
        assertFalse(File(app.filesDir, "extensions/$pkg.apk").exists())
        // The same file signed with the catalogue's key installs, with the source its metadata names.
        val result = install(catalogueKey)
        assertTrue(result.toString(), result is ExtensionLoadSuccess)
        val installed = result as ExtensionLoadSuccess
        assertEquals("Stand-in", installed.metadata.displayName)
        assertEquals(listOf("Stand-in Manga"), installed.metadata.sources.map { it.name })
    }

    /** The stand-in extension installed and loaded as the app loads its extensions, its source enabled. */
    private fun sourceOf(site: MangaSite): SourceInfo {
        // Set before install so that the source the loader creates reads from this site.
        StandInMangaSource.siteUrl = site.url
        install(catalogueKey)
        runBlocking { manga.loadExtensions() }
        // Exactly one source must be loaded; single throws otherwise.
        val id = manga.sourcesState.value.keys.single()
        // Enables only this source, so searches reach it alone.
        manga.editState { it.copy(prefs = it.prefs.copy(enabledSources = setOf(id))) }
        val deadline = System.currentTimeMillis() + 10_000
        // combinedState updates asynchronously, so this polls every 20 ms for up to 10 seconds
        // until the source shows as enabled.
        while (manga.combinedState.value.none { it.id == id && it.enabled } && System.currentTimeMillis() < deadline) Thread.sleep(20)
        return manga.combinedState.value.single { it.id == id }
    }

    @Test
    fun aSearchOfAllSourcesBringsTheSitesMatches() = MangaSite().use { site ->
        sourceOf(site)
        val search = SourceSearchViewModel(app)
        // The surrounding spaces are part of the query as the user types it.
        search.search(" Series 2 ")
        val deadline = System.currentTimeMillis() + 20_000
        // Waits until no source is still loading, or 20 seconds pass.
        while (search.resultsState.value.any { it.loading } && System.currentTimeMillis() < deadline) settle(1)
        val results = search.resultsState.value.single()
        assertNull(results.error)
        // The site holds Series 1 to 25, and the matches are the titles containing "Series 2": 2
        // and 20 to 24, plus 25.
        assertEquals(listOf(2, 20, 21, 22, 23, 24, 25).map { "Series $it" }, results.items.map { (it as Series).title })
        // All matches came in one page, so there is no next page.
        assertFalse(results.hasNext)
    }

    @Test
    fun aSourcesCatalogueComesPageByPage() = MangaSite().use { site ->
        val panel = SeriesSearchState(sourceOf(site))
        val query = mutableStateOf<Any?>("series")
        // The first load brings a page of 20 and leaves hasMore set.
        runBlocking { ShelfRuleHelpers.loadSeriesPage(manga, query, panel) }
        assertEquals(20, panel.results.size)
        assertTrue(panel.hasMore.value)
        // The second load appends the remaining 5, giving 25 in order.
        runBlocking { ShelfRuleHelpers.loadSeriesPage(manga, query, panel) }
        assertEquals((1..25).map { "Series $it" }, panel.results.map { (it as Series).title })
        assertFalse(panel.hasMore.value || panel.failed.value)
        // A browsed series is found again by its key before it joins the library.
        assertEquals("Series 25", manga.findManga(MangaKey(panel.summary.id, "/series/25").key())!!.title)
    }
}

/**
 * The JVM's boot loader is null where Android's DelegateLastClassLoader asks Object's loader first, and an APK's
 * dex code can't load here: classes resolve through the loader's parent (the app's class path).
 */
@Implements(DelegateLastClassLoader::class)
class ParentFirstDelegateLastClassLoader {
    /**
     * The DelegateLastClassLoader instance that the shadowed call was made on.
     */
    @RealObject
    private lateinit var loader: ClassLoader

    /**
     * Every load goes to the parent loader; resolve is ignored.
     */
    @Implementation
    protected fun loadClass(name: String, resolve: Boolean): Class<*> = loader.parent.loadClass(name)
}
