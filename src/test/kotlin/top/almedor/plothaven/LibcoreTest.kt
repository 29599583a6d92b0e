/*
 * Round-trips the app's stored models through Json and ProtoBuf. It checks that absent optional
 * fields take their defaults and that missing required fields fail. It also tests the library
 * pieces those models rest on: persistent map and set iterators and views, the date, time and
 * offset formats, and the second-fraction type. The file-level suppression lets the tests reach
 * internal members of those libraries. LibcoreStatsStoreTest runs the statistics store on a
 * Robolectric application and checks how it trims and saves sessions.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package top.almedor.plothaven

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.Account
import unnamed.AccountSerializer
import unnamed.Annotation
import unnamed.AnnotationKind
import unnamed.AppJson
import unnamed.ArrayOrSingleIterator
import unnamed.BasicFormatStructure
import unnamed.ConcatenatedFormatStructure
import unnamed.FieldFormatDirective
import unnamed.FormatterStructure
import unnamed.OffsetFields
import unnamed.ParserStructure
import unnamed.ZoneOffsetFactory
import unnamed.AudioInfo
import unnamed.AudioSerializer
import unnamed.AudioState
import unnamed.ChapterDownload
import unnamed.DownloadEntrySerializer
import unnamed.DownloadState
import unnamed.MapValuesCollection
import unnamed.MapView2
import unnamed.MapViewSet
import unnamed.ValueCollection
import unnamed.AudioInfoSerializer
import unnamed.AudioTrack
import unnamed.FitMode
import unnamed.MangaReaderPrefs
import unnamed.MangaReaderPrefsSerializer
import unnamed.MangaState
import unnamed.MangaStateSerializer
import unnamed.ReadDirection
import unnamed.BookAnnotationSerializer
import unnamed.ChapterEntry
import unnamed.ChapterEntrySerializer
import unnamed.ChapterFilter
import unnamed.ChapterFilterSerializer
import unnamed.DecimalFraction
import unnamed.MangaKey
import unnamed.MangaPrefs
import unnamed.MangaPrefsSerializer
import unnamed.LocalTime2
import unnamed.LocalTimeSerializer
import unnamed.MapNode
import unnamed.ParseException
import unnamed.PersistentSetIterator
import unnamed.ProtoResourcesSerializer
import unnamed.ReadingSessionRecord
import unnamed.ReadingSessionRecordSerializer
import unnamed.SerializableYearMonth
import unnamed.Series
import unnamed.SeriesSerializer
import unnamed.SessionKind
import unnamed.StatsState
import unnamed.TypedAttributes
import unnamed.SourceInfo2
import unnamed.SerializableZoneOffset
import unnamed.Shelf
import unnamed.ShelfSerializer
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder
import unnamed.ColorPair
import unnamed.DateState
import unnamed.Emitter
import unnamed.EntryIterator
import unnamed.FormatElement
import unnamed.FormatStructure
import unnamed.Initializable
import unnamed.PaletteState
import unnamed.Quantity
import unnamed.SettingsValueHolder
import unnamed.SpacingSpan
import unnamed.TimelineBuilder
import unnamed.ZeroSource
import java.time.YearMonth
import java.time.ZoneOffset

@OptIn(ExperimentalSerializationApi::class)
class LibcoreTest {
    /**
     * The positional arguments are id, name, icon and serverId, as the JSON string in the first
     * test spells out.
     */
    private val shelf = Shelf("s1", "Fantasy", "star", 5L)

    @Test
    fun storedModelsSurviveJsonAndProtoBuf() {
        // The exact string match pins the key names, the key order and the absence of defaulted
        // fields.
        val json = AppJson.json.encodeToString(ShelfSerializer, shelf)
        assertEquals("""{"id":"s1","name":"Fantasy","icon":"star","serverId":5}""", json)
        assertEquals(shelf, AppJson.json.decodeFromString(ShelfSerializer, json))
        // The same serializer object serves both Json and ProtoBuf.
        assertEquals(shelf, ProtoBuf.decodeFromByteArray(ShelfSerializer, ProtoBuf.encodeToByteArray(ShelfSerializer, shelf)))

        // Named arguments set some fields, and every other account field keeps its default.
        val account = Account("https://sync.example", "ana", "Ana", userId = 7, syncManga = false, unsyncedSeries = listOf("1|/s"))
        val accountJson = Json.encodeToString(AccountSerializer, account)
        assertEquals(account, Json.decodeFromString(AccountSerializer, accountJson))
        assertEquals(account, ProtoBuf.decodeFromByteArray(AccountSerializer, ProtoBuf.encodeToByteArray(AccountSerializer, account)))

        val chapter = ChapterEntry("/c/2", "Two", number = 2f, read = true, serverId = 11L)
        // ChapterEntrySerializer is reached through its INSTANCE field rather than used as an
        // object.
        val chapterBytes = ProtoBuf.encodeToByteArray(ChapterEntrySerializer.INSTANCE, chapter)
        assertEquals(chapter, ProtoBuf.decodeFromByteArray(ChapterEntrySerializer.INSTANCE, chapterBytes))

        // The record mixes an enum, optional strings, a list, longs, an int and a float, so
        // several field kinds are round-tripped together.
        val session = ReadingSessionRecord("r1", SessionKind.EPUB, bookId = "b1", title = "Dune", genres = listOf("sf"), start = 1000L, end = 61000L, seconds = 60, endProgress = 0.25f)
        assertEquals(session, Json.decodeFromString(ReadingSessionRecordSerializer, Json.encodeToString(ReadingSessionRecordSerializer, session)))
        assertEquals(session, ProtoBuf.decodeFromByteArray(ReadingSessionRecordSerializer, ProtoBuf.encodeToByteArray(ReadingSessionRecordSerializer, session)))

        // The extension index keeps proto field numbers 1 and 2; a missing icon stays empty.
        val resources = SourceInfo2("https://ext.example/a.apk", "https://ext.example/a.png")
        val resourceBytes = ProtoBuf.encodeToByteArray(ProtoResourcesSerializer, resources)
        // In protobuf wire format this byte is the key of field 1 with length-delimited type, so
        // the first URL is written first, under field number 1.
        assertEquals(0x0a, resourceBytes[0].toInt())
        assertEquals(resources, ProtoBuf.decodeFromByteArray(ProtoResourcesSerializer, resourceBytes))
        // A message holding only field 1, a one-byte string, decodes to a SourceInfo2 built from
        // that string alone.
        assertEquals(SourceInfo2("u"), ProtoBuf.decodeFromByteArray(ProtoResourcesSerializer, byteArrayOf(0x0a, 1, 'u'.code.toByte())))

        // A nested key and a list of chapters check that composite fields survive both formats.
        val series = Series(MangaKey(5L, "/manga/1"), "Berserk", genres = listOf("seinen"), inLibrary = true,
            chapters = listOf(ChapterEntry("/c/1", "One", number = 1f)), serverId = 42L)
        assertEquals(series, AppJson.json.decodeFromString(SeriesSerializer, AppJson.json.encodeToString(SeriesSerializer, series)))
        assertEquals(series, ProtoBuf.decodeFromByteArray(SeriesSerializer, ProtoBuf.encodeToByteArray(SeriesSerializer, series)))

        val note = Annotation("n1", "b1", AnnotationKind.NOTE, "epubcfi(/6/4)", text = "quote", note = "mine", createdAt = 5L, updatedAt = 9L)
        assertEquals(note, Json.decodeFromString(BookAnnotationSerializer, Json.encodeToString(BookAnnotationSerializer, note)))
        assertEquals(note, ProtoBuf.decodeFromByteArray(BookAnnotationSerializer, ProtoBuf.encodeToByteArray(BookAnnotationSerializer, note)))

        // A set of longs survives ProtoBuf as well as Json.
        val prefs = MangaPrefs(language = "ja", enabledSources = setOf(3L, 9L), parallelDownloads = 4)
        val bytes = ProtoBuf.encodeToByteArray(MangaPrefsSerializer, prefs)
        assertEquals(prefs, ProtoBuf.decodeFromByteArray(MangaPrefsSerializer, bytes))
        assertEquals(prefs, AppJson.json.decodeFromString(MangaPrefsSerializer, AppJson.json.encodeToString(MangaPrefsSerializer, prefs)))
    }

    @Test
    fun absentAndUnknownFields() {
        // Unknown keys are skipped by the app's Json; absent optional fields take the model defaults.
        assertEquals(Shelf("s2", "Sci-fi"), AppJson.json.decodeFromString(ShelfSerializer, """{"id":"s2","name":"Sci-fi","colour":"red"}"""))
        // Only group is given, and the filter's other fields take their defaults.
        assertEquals(ChapterFilter(group = "g"), AppJson.json.decodeFromString(ChapterFilterSerializer, """{"group":"g"}"""))
        // Plain Json also accepts absent fields. It differs from AppJson only on unknown keys, as
        // the last check shows.
        assertEquals(MangaPrefs(showNsfw = true), Json.decodeFromString(MangaPrefsSerializer, """{"showNsfw":true}"""))
        assertEquals(Account("s", "u", "U"), Json.decodeFromString(AccountSerializer, """{"server":"s","username":"u","displayName":"U"}"""))
        // A chapter without a number decodes with -1f.
        assertEquals(-1f, (Json.decodeFromString(ChapterEntrySerializer.INSTANCE, """{"url":"/c","name":"C"}""") as ChapterEntry).number)
        // Without a name the shelf is refused.
        try {
            // With no name, decoding throws a MissingFieldException whose message names the field.
            AppJson.json.decodeFromString(ShelfSerializer, """{"id":"s3"}""")
            // Reached only if decoding succeeded, which fails the test.
            throw AssertionError("expected MissingFieldException")
        } catch (e: MissingFieldException) {
            assertTrue(e.message!!.contains("name"))
        }
        // A plain Json refuses the unknown key instead of skipping it.
        assertTrue(runCatching { Json.decodeFromString(ShelfSerializer, """{"id":"a","name":"b","x":1}""") }.isFailure)
    }

    @Test
    fun persistentSetIteratesInInsertionOrderAndRefusesRemoval() {
        // Three keys linked through MapNode. The second argument names the following key, so from
        // b the walk goes b, a, c and stops at the null after c.
        val links = mapOf("b" to MapNode<String>(null, "a"), "a" to MapNode("b", "c"), "c" to MapNode("a", null))
        // Iteration starts from the key passed here.
        val it = PersistentSetIterator(links, "b")
        val seen = mutableListOf<String>()
        while (it.hasNext()) seen += it.next()
        assertEquals(listOf("b", "a", "c"), seen)
        assertFalse(it.hasNext())
        assertTrue(runCatching { it.remove() }.exceptionOrNull() is UnsupportedOperationException)
        assertTrue(runCatching { it.next() }.exceptionOrNull() is NoSuchElementException)
        // A key whose link is gone means its hash changed after it was added.
        val broken = PersistentSetIterator(mapOf("x" to MapNode<String>(null, "y"), "z" to MapNode("x", null)), "x")
        broken.next()
        assertTrue(runCatching { broken.next() }.exceptionOrNull() is ConcurrentModificationException)
    }

    @Test
    fun immutableListIteratorWalksBothWaysAndRefusesChanges() {
        // Iterates the three-element array starting at index 1.
        val it = ArrayOrSingleIterator(arrayOf<Any?>("a", "b", "c"), 1, 3)
        assertEquals(listOf("b", "c"), listOf(it.next(), it.next()))
        assertFalse(it.hasNext())
        // previous walks back past the starting index down to element 0 and then throws.
        assertEquals(listOf("c", "b", "a"), listOf(it.previous(), it.previous(), it.previous()))
        assertTrue(runCatching { it.previous() }.exceptionOrNull() is NoSuchElementException)
        assertTrue(runCatching { it.set("x") }.exceptionOrNull() is UnsupportedOperationException)
        assertTrue(runCatching { it.remove() }.exceptionOrNull() is UnsupportedOperationException)
        // The single-value form wraps one element directly instead of an array.
        val single = ArrayOrSingleIterator("only", 0)
        assertEquals("only", single.next())
        assertFalse(single.hasNext())
    }

    @Test
    fun yearMonthParsesAndPrints() {
        val month = Json.decodeFromString(SerializableYearMonth.serializer(), "\"2024-05\"")
        assertEquals(YearMonth.of(2024, 5), month.yearMonth)
        assertEquals("2024-05", month.toString())
        // A year below four digits is zero-padded to four.
        assertEquals("\"0987-12\"", Json.encodeToString(SerializableYearMonth.serializer(), SerializableYearMonth(YearMonth.of(987, 12))))
    }

    @Test
    fun secondFractionsCompareByValueAndPrintTheirDigits() {
        // The second argument counts decimal digits. 5 with 3 digits prints 0.005. 150 with 2
        // digits keeps its trailing zero and prints 1.50.
        assertEquals("0.005", DecimalFraction(5, 3).toString())
        assertEquals("1.50", DecimalFraction(150, 2).toString())
        // Equality compares values: 5 tenths equals 500 thousandths.
        assertEquals(DecimalFraction(5, 1), DecimalFraction(500, 3))
        // 0.49 is less than 0.5.
        assertTrue(DecimalFraction(49, 2) < DecimalFraction(5, 1))
        // A negative digit count is refused.
        assertTrue(runCatching { DecimalFraction(1, -1) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun utcOffsetParsesAndPrints() {
        val offset = Json.decodeFromString(SerializableZoneOffset.serializer(), "\"+05:30\"")
        assertEquals(ZoneOffset.ofHoursMinutes(5, 30), offset.offset)
        // UTC prints as Z.
        assertEquals("\"Z\"", Json.encodeToString(SerializableZoneOffset.serializer(), SerializableZoneOffset.UTC))
    }

    @Test
    fun readerSettingsAndMangaStateSurviveJsonAndProtoBuf() {
        // direction, fit, gap, keys and fullscreen are set, and every other preference keeps its
        // default.
        val prefs = MangaReaderPrefs(direction = ReadDirection.LTR, fit = FitMode.WIDTH, gap = 0, keys = mapOf("next" to "j"), fullscreen = false)
        val json = Json.encodeToString(MangaReaderPrefsSerializer, prefs)
        // Only the changed settings are written; the direction goes by its serial name.
        assertEquals("""{"direction":"ltr","fit":"WIDTH","gap":0,"keys":{"next":"j"},"fullscreen":false}""", json)
        assertEquals(prefs, Json.decodeFromString(MangaReaderPrefsSerializer, json))
        assertEquals(prefs, ProtoBuf.decodeFromByteArray(MangaReaderPrefsSerializer, ProtoBuf.encodeToByteArray(MangaReaderPrefsSerializer, prefs)))
        // A single field in the JSON sets only preload; everything else takes its default.
        assertEquals(MangaReaderPrefs(preload = 9), Json.decodeFromString(MangaReaderPrefsSerializer, """{"preload":9}"""))

        // removedSeries is a list of pairs, which both formats must encode and decode.
        val state = MangaState(categories = listOf("read later"), removedSeries = listOf(3L to 40L), lastReleaseCheck = 77L)
        assertEquals(state, Json.decodeFromString(MangaStateSerializer, Json.encodeToString(MangaStateSerializer, state)))
        assertEquals(state, ProtoBuf.decodeFromByteArray(MangaStateSerializer, ProtoBuf.encodeToByteArray(MangaStateSerializer, state)))
        // An empty object decodes to the default state.
        assertEquals(MangaState(), Json.decodeFromString(MangaStateSerializer, "{}"))

        val audio = AudioInfo(3_600_000L, tracks = listOf(AudioTrack("One", "01.mp3", 1000L, 0L)), narrator = "Kim")
        assertEquals(audio, Json.decodeFromString(AudioInfoSerializer, Json.encodeToString(AudioInfoSerializer, audio)))
        // durationMs is the one required element.
        assertTrue(runCatching { Json.decodeFromString(AudioInfoSerializer, """{"narrator":"Kim"}""") }.exceptionOrNull() is MissingFieldException)
    }

    @Test
    fun utcOffsetFormatBuildsTheOffsetFromItsFields() {
        // An empty structure list; only the building of an offset from fields is exercised, not
        // any text.
        val format = ZoneOffsetFactory(ConcatenatedFormatStructure(arrayListOf()))
        // The negative flag applies to both the hours and the minutes, giving -05:30.
        assertEquals(ZoneOffset.ofHoursMinutes(-5, -30), format.parse(OffsetFields(negative = true, hours = 5, minutes = 30)).offset)
        // Minutes alone carry over into hours; no fields at all is UTC.
        assertEquals(ZoneOffset.ofHoursMinutes(1, 30), format.parse(OffsetFields(minutes = 90)).offset)
        // getDescriptor supplies a fields object with nothing set, which yields UTC.
        assertEquals(ZoneOffset.UTC, format.parse(format.getDescriptor()).offset)
        // 19 hours exceeds the ±18:00 range that java.time ZoneOffset allows, and is refused.
        assertTrue(runCatching { format.parse(OffsetFields(hours = 19)) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun concatenatedFormatPrintsAndParsesItsPartsInOrder() {
        // Builds a one-field structure. Its formatter prints the named map value, and its parser
        // is a single operation named after the field.
        fun field(name: String) = BasicFormatStructure(object : FieldFormatDirective {
            override fun formatter() = FormatterStructure { obj, builder, _ -> builder.append((obj as Map<*, *>)[name].toString()) }
            override fun parser() = ParserStructure(listOf(name), emptyList())
        })
        val format = ConcatenatedFormatStructure(arrayListOf(field("h"), field("m")))
        val out = StringBuilder()
        // Parts print in list order, h then m, with no separator.
        format.formatter().format(mapOf("h" to "07", "m" to "45"), out, false)
        assertEquals("0745", out.toString())
        // The concatenated parser lists its parts' operations in the same order.
        assertEquals(listOf("h", "m"), format.parser().operations)
    }

    @Test
    fun localTimeParsesAndPrintsIso() {
        @Suppress("UNCHECKED_CAST")
        val serializer = LocalTimeSerializer.instance as kotlinx.serialization.KSerializer<Any?>
        val time = Json.decodeFromString(serializer, "\"08:30\"") as LocalTime2
        assertEquals(java.time.LocalTime.of(8, 30), time.value)
        // 500_000_000 nanoseconds print as a three-digit fraction, .500.
        assertEquals("\"23:59:59.500\"", Json.encodeToString(serializer, LocalTime2(java.time.LocalTime.of(23, 59, 59, 500_000_000))))
        // Hour 25 fails with the library's ParseException.
        assertTrue(runCatching { Json.decodeFromString(serializer, "\"25:00\"") }.exceptionOrNull() is ParseException)
    }

    @Test
    fun audioStateAndDownloadEntrySerializersRoundTripWithDefaults() {
        val audio = AudioState(serverFileId = 9L, positionMs = 1500L, trackIndex = 2, speed = 1.25f)
        val bytes = ProtoBuf.encodeToByteArray(AudioSerializer.INSTANCE, audio)
        assertEquals(audio, ProtoBuf.decodeFromByteArray(AudioSerializer.INSTANCE, bytes))
        // An absent speed is the model's 1.0, not zero.
        assertEquals(AudioState(positionMs = 5L), Json.decodeFromString(AudioSerializer.INSTANCE, """{"positionMs":5}"""))

        // DONE state with all 12 pages done.
        val entry = ChapterDownload(MangaKey(3L, "/s"), "Series", "/c/1", "Ch. 1", DownloadState.DONE, pages = 12, done = 12)
        val json = Json.encodeToString(DownloadEntrySerializer.INSTANCE, entry)
        assertEquals(entry, Json.decodeFromString(DownloadEntrySerializer.INSTANCE, json))
        assertEquals(entry, ProtoBuf.decodeFromByteArray(DownloadEntrySerializer.INSTANCE, ProtoBuf.encodeToByteArray(DownloadEntrySerializer.INSTANCE, entry)))
        // AppJson skips the unknown extra key, and the missing state decodes as QUEUED.
        val queued = AppJson.json.decodeFromString(DownloadEntrySerializer.INSTANCE, """{"key":{"sourceId":3,"url":"/s"},"title":"T","chapterUrl":"/c","chapterName":"C","extra":1}""")
        assertEquals(DownloadState.QUEUED, (queued as ChapterDownload).state)
        // Without key and chapter fields, decoding raises MissingFieldException.
        assertTrue(runCatching { Json.decodeFromString(DownloadEntrySerializer.INSTANCE, """{"title":"T"}""") }.exceptionOrNull() is MissingFieldException)
    }

    @Test
    fun persistentMapBuilderViewsReadTheBuilderAndRefuseAdds() {
        // A builder over an empty persistent map, filled with k0 to k39 mapped to 0 to 39.
        val builder = PersistentHashMapBuilder(PersistentHashMap.emptyOf<Any?, Any?>())
        for (i in 0 until 40) builder["k$i"] = i
        // The value view reads the builder directly: 0 + 1 + ... + 39 = 780.
        val values = MapValuesCollection(builder)
        assertEquals((0 until 40).sum(), values.sumOf { it as Int })
        assertTrue(runCatching { values.add(1) }.exceptionOrNull() is UnsupportedOperationException)
        // In this test, view 1 answers key lookups and removes keys, while view 0 below answers
        // entry lookups.
        val keys = MapView2(builder, 1)
        assertTrue("k7" in keys)
        // Removing through the key view removes from the builder, leaving 39 entries.
        assertTrue(keys.remove("k7"))
        assertEquals(39, builder.size)
        assertTrue(runCatching { keys.add("k7") }.exceptionOrNull() is UnsupportedOperationException)
        // The entry view holds an entry only when its key maps to that value.
        val entries = MapView2(builder, 0)
        assertTrue(entries.contains(java.util.AbstractMap.SimpleEntry("k8", 8)))
        assertFalse(entries.contains(java.util.AbstractMap.SimpleEntry("k8", 9)))
        // Iteration sees the 39 remaining entries.
        assertEquals(39, entries.iterator().asSequence().count())
    }

    @Test
    fun persistentMapViewsTellANullValueFromAMissingKey() {
        // a maps to null and b maps to 2.
        val map = PersistentHashMap.emptyOf<Any?, Any?>().put("a", null).put("b", 2)
        val entries = MapViewSet(map, 0)
        // (a, null) is found because a is present with a null value. (b, null) is not found
        // because the value differs, and (c, null) is not found because c is absent.
        assertTrue(java.util.AbstractMap.SimpleEntry<Any?, Any?>("a", null) in entries)
        assertFalse(java.util.AbstractMap.SimpleEntry<Any?, Any?>("b", null) in entries)
        assertFalse(java.util.AbstractMap.SimpleEntry<Any?, Any?>("c", null) in entries)
        assertEquals(setOf("a", "b"), MapViewSet(map, 1).toSet())
        val values = ValueCollection(map)
        assertTrue(null in values && 2 in values)
        assertFalse("a" in values)
        assertEquals(setOf(null, 2), values.toSet())
    }

    @Test
    fun builderEntriesWriteTheirValueBackWhileTheWalkGoesOn() {
        // Builds an immutable map of 100 entries, then starts a new builder from it.
        val built = PersistentHashMapBuilder(PersistentHashMap.emptyOf<Any?, Any?>()).apply { for (i in 0 until 100) this["k$i"] = i }.build()
        val builder = PersistentHashMapBuilder(built as PersistentHashMap<Any?, Any?>)
        val entries = EntryIterator(builder)
        var seen = 0
        while (entries.hasNext()) {
            val entry = entries.next()
            // setValue writes into the builder during the walk. Removing k5 in the middle of the
            // walk does not end it early.
            entry.setValue(entry.value as Int * 2)
            if (entry.key == "k5") entries.remove()
            seen++
        }
        // All 100 entries are visited despite the removal.
        assertEquals(100, seen)
        assertEquals(99, builder.size)
        // k7 was doubled from 7 to 14.
        assertEquals(14, builder["k7"])
        assertFalse(builder.containsKey("k5"))
        // The map it was built from keeps its values.
        assertEquals(7, built["k7"])
        // This iterator is created before a put, and the put invalidates it.
        val stale = EntryIterator(builder)
        builder["new"] = 1
        assertTrue(runCatching { stale.next() }.exceptionOrNull() is ConcurrentModificationException)
    }

    @Test
    fun dateFormatPrintsItsFieldsPadded() {
        val parts = arrayListOf<FormatElement>()
        // Collects every structure ZeroSource and Initializable emit into parts, in the order they
        // are emitted.
        val builder = object : Initializable, Emitter, TimelineBuilder {
            override fun add(structure: FormatStructure) { parts += structure as FormatElement }
            override fun addNode(structure: FormatStructure) { parts += structure as FormatElement }
        }
        // The three calls append elements to parts, and their order is the print order: year,
        // month, day.
        ZeroSource.emitZeroDuration(builder)
        ZeroSource.emitZeroOffset(builder)
        Initializable.initialize(builder)
        // Prints a date with the given year, month 5 and day 7 through the collected parts.
        fun print(year: Int?) = StringBuilder().also {
            ConcatenatedFormatStructure(parts).formatter().format(SettingsValueHolder(DateState(ColorPair(year, 5), 7, null, null), PaletteState(9, null, null, null, null, null)), it, false)
        }.toString()
        assertEquals("20240507", print(2024))
        // Past four digits the year gets a plus; a negative year keeps its four digits after the minus.
        assertEquals("+123450507", print(12345))
        assertEquals("-00330507", print(-33))
        // A null year cannot be printed and throws IllegalStateException.
        assertTrue(runCatching { print(null) }.exceptionOrNull() is IllegalStateException)
        // A spacing directive pads the value 9 to two characters with a leading space.
        val hour = StringBuilder().also { BasicFormatStructure(SpacingSpan(Quantity.SPACE)).formatter().format(SettingsValueHolder(DateState(ColorPair(null, null), null, null, null), PaletteState(9, null, null, null, null, null)), it, false) }
        assertEquals(" 9", hour.toString())
        // A copy takes its own fields; the fraction of the second is the nanosecond.
        val time = SettingsValueHolder(DateState(ColorPair(2024, 5), 7, null, null), PaletteState(9, null, null, 30, null, null))
        // copy gives a holder whose fields change independently of the original.
        val copy = time.copy() as SettingsValueHolder
        copy.pairFirst = 1999
        copy.fraction = DecimalFraction(5, 1)
        assertEquals(2024, time.pairFirst)
        // A fraction of 5 with 1 digit, 0.5 seconds, gives a precision of 500_000_000 nanoseconds.
        assertEquals(500_000_000, copy.precision)
        // The original's fraction stays null after the copy is changed.
        assertEquals(null, time.fraction)
    }
}

/**
 * Needs a Robolectric application context for the store's files directory, on SDK 35.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class LibcoreStatsStoreTest {
    @Test
    fun statsStoreKeepsTheLatestSessionsAndSavesThem() {
        val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        // The Unconfined dispatcher starts launched work in the calling thread, so updates apply
        // before updateEntries returns.
        val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined)
        // A store built from the application and scope. The test reads its saved state from
        // stats.json in filesDir.
        val stats = TypedAttributes(app, scope)
        // 20001 records, r1 through r20001, one more than the number kept.
        val records = (1..20001).map { ReadingSessionRecord("r$it", SessionKind.PDF, title = "T", start = 0L, end = 1L, seconds = 1) }
        stats.updateEntries(records)
        @Suppress("UNCHECKED_CAST")
        val state = (stats.attrs as kotlinx.coroutines.flow.StateFlow<StatsState>).value
        // Only the last 20000 sessions are kept.
        assertEquals(20000, state.sessions.size)
        // The oldest record, r1, is dropped, so r2 comes first.
        assertEquals("r2", state.sessions.first().id)
        // The save runs on the IO dispatcher; a new store reads back what it wrote.
        val file = java.io.File(app.filesDir, "stats.json")
        // Polls up to 100 times, 50 ms apart, about 5 seconds in all, waiting for the background
        // save to create the file.
        repeat(100) { if (!file.exists()) Thread.sleep(50) }
        @Suppress("UNCHECKED_CAST")
        val reread = (TypedAttributes(app, scope).attrs as kotlinx.coroutines.flow.StateFlow<StatsState>).value
        assertEquals(state, reread)
    }
}
