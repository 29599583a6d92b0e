/*
 * Reads and writes AppSettings as a structure of 19 named elements for kotlinx.serialization. The
 * descriptor built in init fixes each element's name and index. childSerializers and
 * fieldSerializers supply the serializer for each index, and deserialize and serialize walk the
 * same indexes 0 to 18. Decoding records in a bit mask which indexes arrived and fills each absent
 * one from a fresh AppSettings(). Encoding skips an element equal to its default unless the format
 * asks for defaults. Changing an element means changing it at the same index in all four places.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@Suppress("UNCHECKED_CAST")
object AppSettingsSerializer : GeneratedSerializer<AppSettings> {

	/**
	 * Assigned once in init; every method passes it to beginStructure, to each element call and to
	 * endStructure.
	 */
	override val descriptor: SerialDescriptor

	init {
		// The count 19 must equal the number of addElement calls below, and an element's index is
		// its call order, so onboarded is 0 and lastBackupError is 18.
		val pluginDescriptor = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.settings.AppSettings", this, 19)
		// The true argument marks each element optional, so input that lacks it still decodes, and
		// deserialize then supplies the default.
		pluginDescriptor.addElement("onboarded", true)
		pluginDescriptor.addElement("startScreen", true)
		pluginDescriptor.addElement("ebook", true)
		pluginDescriptor.addElement("manga", true)
		pluginDescriptor.addElement("mangaSeries", true)
		pluginDescriptor.addElement("comicDirections", true)
		pluginDescriptor.addElement("mangaModeDefaults", true)
		pluginDescriptor.addElement("account", true)
		pluginDescriptor.addElement("autoUpdateApp", true)
		pluginDescriptor.addElement("reduceMotion", true)
		pluginDescriptor.addElement("lastUpdateCheck", true)
		pluginDescriptor.addElement("lastReleaseCheck", true)
		pluginDescriptor.addElement("mangaSettingsUpdatedAt", true)
		pluginDescriptor.addElement("chapterFilters", true)
		pluginDescriptor.addElement("autoBackup", true)
		pluginDescriptor.addElement("backupFolder", true)
		pluginDescriptor.addElement("backupIncludeFiles", true)
		pluginDescriptor.addElement("lastBackupAt", true)
		pluginDescriptor.addElement("lastBackupError", true)
		descriptor = pluginDescriptor
	}

	// The element serializers the plugin kept in AppSettings' companion table.
	private val fieldSerializers: Map<Int, KSerializer<*>> by lazy {
		// Elements 5 and 6 share this one String-to-String map serializer.
		val strings = MapSerializer(String.serializer(), String.serializer())
		// Keys are element indexes. The map is built lazily on first use, and each entry is read
		// through getValue, which throws NoSuchElementException if an index used below is missing
		// here.
		mapOf(1 to StartScreen.serializer(), 4 to MapSerializer(String.serializer(), MangaReaderPrefsSerializer), 5 to strings, 6 to strings, 13 to MapSerializer(String.serializer(), ChapterFilterSerializer))
	}

	/**
	 * Returns one serializer per element in descriptor index order, with nullable wrappers on
	 * account, the two check times, backupFolder, lastBackupAt and lastBackupError. Entry i must
	 * describe the type read and written at index i.
	 */
	override fun childSerializers(): Array<KSerializer<*>> {
		val serializers = fieldSerializers
		return arrayOf<KSerializer<*>>(
			Boolean.serializer(),
			serializers.getValue(1),
			EbookPrefsSerializer.INSTANCE,
			MangaReaderPrefsSerializer,
			serializers.getValue(4),
			serializers.getValue(5),
			serializers.getValue(6),
			AccountSerializer.nullable,
			Boolean.serializer(),
			Boolean.serializer(),
			Long.serializer().nullable,
			Long.serializer().nullable,
			Long.serializer(),
			serializers.getValue(13),
			String.serializer(),
			String.serializer().nullable,
			Boolean.serializer(),
			Long.serializer().nullable,
			String.serializer().nullable
		)
	}

	/**
	 * Each local starts as null, false or 0 and counts only once its bit is set in mask; these
	 * starting values are not the settings defaults.
	 */
	override fun deserialize(decoder: Decoder): AppSettings {
		val composite: CompositeDecoder = decoder.beginStructure(descriptor)
		val serializers = fieldSerializers
		var onboarded = false
		var startScreen: StartScreen? = null
		var ebook: EbookSettings? = null
		var manga: MangaReaderPrefs? = null
		var mangaSeries: Map<*, *>? = null
		var comicDirections: Map<*, *>? = null
		var mangaModeDefaults: Map<*, *>? = null
		var account: Account? = null
		var autoUpdateApp = false
		var reduceMotion = false
		var lastUpdateCheck: Long? = null
		var lastReleaseCheck: Long? = null
		var mangaSettingsUpdatedAt = 0L
		var chapterFilters: Map<*, *>? = null
		var autoBackup: String? = null
		var backupFolder: String? = null
		var backupIncludeFiles = false
		var lastBackupAt: Long? = null
		var lastBackupError: String? = null
		var mask = 0
		// When the decoder reports sequential mode, all 19 elements are read in index order with
		// no index lookups.
		if (composite.decodeSequentially()) {
			onboarded = composite.decodeBooleanElement(descriptor, 0)
			startScreen = composite.decodeSerializableElement(descriptor, 1, serializers.getValue(1) as DeserializationStrategy<StartScreen>, null)
			ebook = composite.decodeSerializableElement(descriptor, 2, EbookPrefsSerializer.INSTANCE, null) as EbookSettings?
			manga = composite.decodeSerializableElement(descriptor, 3, MangaReaderPrefsSerializer, null)
			mangaSeries = composite.decodeSerializableElement(descriptor, 4, serializers.getValue(4) as DeserializationStrategy<Map<*, *>>, null)
			comicDirections = composite.decodeSerializableElement(descriptor, 5, serializers.getValue(5) as DeserializationStrategy<Map<*, *>>, null)
			mangaModeDefaults = composite.decodeSerializableElement(descriptor, 6, serializers.getValue(6) as DeserializationStrategy<Map<*, *>>, null)
			account = composite.decodeNullableSerializableElement(descriptor, 7, AccountSerializer, null)
			autoUpdateApp = composite.decodeBooleanElement(descriptor, 8)
			reduceMotion = composite.decodeBooleanElement(descriptor, 9)
			val longSerializer = Long.serializer()
			lastUpdateCheck = composite.decodeNullableSerializableElement(descriptor, 10, longSerializer, null)
			lastReleaseCheck = composite.decodeNullableSerializableElement(descriptor, 11, longSerializer, null)
			mangaSettingsUpdatedAt = composite.decodeLongElement(descriptor, 12)
			chapterFilters = composite.decodeSerializableElement(descriptor, 13, serializers.getValue(13) as DeserializationStrategy<Map<*, *>>, null)
			autoBackup = composite.decodeStringElement(descriptor, 14)
			val stringSerializer = String.serializer()
			backupFolder = composite.decodeNullableSerializableElement(descriptor, 15, stringSerializer, null)
			backupIncludeFiles = composite.decodeBooleanElement(descriptor, 16)
			lastBackupAt = composite.decodeNullableSerializableElement(descriptor, 17, longSerializer, null)
			lastBackupError = composite.decodeNullableSerializableElement(descriptor, 18, stringSerializer, null)
			// 524287 is (1 shl 19) - 1, with all 19 low bits set, so every element counts as
			// present.
			mask = 524287
		} else {
			// Otherwise the decoder names each element's index until it returns -1, the done
			// marker. Elements may then come in any order or be absent.
			var reading = true
			while (reading) {
				when (val index = composite.decodeElementIndex(descriptor)) {
					-1 -> reading = false
					0 -> {
						onboarded = composite.decodeBooleanElement(descriptor, 0)
						// Bit i of mask marks element i as read; for example, index 12 sets
						// 0x1000, which is 1 shl 12.
						mask = mask or 0x1
					}
					1 -> {
						// If the same key appears twice, the value read so far is passed as
						// previousValue and the later read replaces it.
						startScreen = composite.decodeSerializableElement(descriptor, 1, serializers.getValue(1) as DeserializationStrategy<StartScreen>, startScreen)
						mask = mask or 0x2
					}
					2 -> {
						ebook = composite.decodeSerializableElement(descriptor, 2, EbookPrefsSerializer.INSTANCE, ebook) as EbookSettings?
						mask = mask or 0x4
					}
					3 -> {
						manga = composite.decodeSerializableElement(descriptor, 3, MangaReaderPrefsSerializer, manga)
						mask = mask or 0x8
					}
					4 -> {
						mangaSeries = composite.decodeSerializableElement(descriptor, 4, serializers.getValue(4) as DeserializationStrategy<Map<*, *>>, mangaSeries)
						mask = mask or 0x10
					}
					5 -> {
						comicDirections = composite.decodeSerializableElement(descriptor, 5, serializers.getValue(5) as DeserializationStrategy<Map<*, *>>, comicDirections)
						mask = mask or 0x20
					}
					6 -> {
						mangaModeDefaults = composite.decodeSerializableElement(descriptor, 6, serializers.getValue(6) as DeserializationStrategy<Map<*, *>>, mangaModeDefaults)
						mask = mask or 0x40
					}
					7 -> {
						account = composite.decodeNullableSerializableElement(descriptor, 7, AccountSerializer, account)
						mask = mask or 0x80
					}
					8 -> {
						autoUpdateApp = composite.decodeBooleanElement(descriptor, 8)
						mask = mask or 0x100
					}
					9 -> {
						reduceMotion = composite.decodeBooleanElement(descriptor, 9)
						mask = mask or 0x200
					}
					10 -> {
						lastUpdateCheck = composite.decodeNullableSerializableElement(descriptor, 10, Long.serializer(), lastUpdateCheck)
						mask = mask or 0x400
					}
					11 -> {
						lastReleaseCheck = composite.decodeNullableSerializableElement(descriptor, 11, Long.serializer(), lastReleaseCheck)
						mask = mask or 0x800
					}
					12 -> {
						mangaSettingsUpdatedAt = composite.decodeLongElement(descriptor, 12)
						mask = mask or 0x1000
					}
					13 -> {
						chapterFilters = composite.decodeSerializableElement(descriptor, 13, serializers.getValue(13) as DeserializationStrategy<Map<*, *>>, chapterFilters)
						mask = mask or 0x2000
					}
					14 -> {
						autoBackup = composite.decodeStringElement(descriptor, 14)
						mask = mask or 0x4000
					}
					15 -> {
						backupFolder = composite.decodeNullableSerializableElement(descriptor, 15, String.serializer(), backupFolder)
						mask = mask or 0x8000
					}
					16 -> {
						backupIncludeFiles = composite.decodeBooleanElement(descriptor, 16)
						mask = mask or 0x10000
					}
					17 -> {
						lastBackupAt = composite.decodeNullableSerializableElement(descriptor, 17, Long.serializer(), lastBackupAt)
						mask = mask or 0x20000
					}
					18 -> {
						lastBackupError = composite.decodeNullableSerializableElement(descriptor, 18, String.serializer(), lastBackupError)
						mask = mask or 0x40000
					}
					else -> SerializationErrors.unknownField(index)
				}
			}
		}
		// Called after the last element and before the result is built, so the decoder finishes
		// the structure first.
		composite.endStructure(descriptor)
		// An element that was not read keeps AppSettings' default.
		fun has(i: Int) = mask and (1 shl i) != 0
		// The default instance supplies every element absent from the input. For example, input
		// holding only onboarded leaves mask at 1, so has(0) is true and the other 18 fields come
		// from d.
		val d = AppSettings()
		// The non-null assertions and map casts run only for elements that were read, and for
		// those elements the decoders above set the value.
		return d.copy(
			onboarded = if (has(0)) onboarded else d.onboarded,
			startScreen = if (has(1)) startScreen!! else d.startScreen,
			ebook = if (has(2)) ebook!! else d.ebook,
			manga = if (has(3)) manga!! else d.manga,
			mangaSeries = if (has(4)) mangaSeries as Map<String, MangaReaderPrefs> else d.mangaSeries,
			comicDirections = if (has(5)) comicDirections as Map<String, String> else d.comicDirections,
			mangaModeDefaults = if (has(6)) mangaModeDefaults as Map<String, String> else d.mangaModeDefaults,
			account = if (has(7)) account else d.account,
			autoUpdateApp = if (has(8)) autoUpdateApp else d.autoUpdateApp,
			reduceMotion = if (has(9)) reduceMotion else d.reduceMotion,
			lastUpdateCheck = if (has(10)) lastUpdateCheck else d.lastUpdateCheck,
			lastReleaseCheck = if (has(11)) lastReleaseCheck else d.lastReleaseCheck,
			mangaSettingsUpdatedAt = if (has(12)) mangaSettingsUpdatedAt else d.mangaSettingsUpdatedAt,
			chapterFilters = if (has(13)) chapterFilters as Map<String, ChapterFilter> else d.chapterFilters,
			autoBackup = if (has(14)) autoBackup!! else d.autoBackup,
			backupFolder = if (has(15)) backupFolder else d.backupFolder,
			backupIncludeFiles = if (has(16)) backupIncludeFiles else d.backupIncludeFiles,
			lastBackupAt = if (has(17)) lastBackupAt else d.lastBackupAt,
			lastBackupError = if (has(18)) lastBackupError else d.lastBackupError,
		)
	}

	/**
	 * Each element is written when the format requests defaults or the value differs from the
	 * default tested beside it. With Json, shouldEncodeElementDefault follows encodeDefaults, so a
	 * Json set up like AppJson.json writes all 19.
	 */
	override fun serialize(encoder: Encoder, value: AppSettings) {
		val composite: CompositeEncoder = encoder.beginStructure(descriptor)
		val serializers = fieldSerializers
		// These tested defaults must match AppSettings' constructor defaults. onboarded is written
		// only when true, and autoUpdateApp and backupIncludeFiles only when false.
		if (composite.shouldEncodeElementDefault(descriptor, 0) || value.onboarded) {
			composite.encodeBooleanElement(descriptor, 0, value.onboarded)
		}
		// A startScreen of StartScreen.HOME is skipped when defaults are off.
		if (composite.shouldEncodeElementDefault(descriptor, 1) || value.startScreen != StartScreen.HOME) {
			composite.encodeSerializableElement(descriptor, 1, serializers.getValue(1) as SerializationStrategy<StartScreen>, value.startScreen)
		}
		// ebook and manga are compared with newly built default instances, so the skip relies on
		// their equals.
		if (composite.shouldEncodeElementDefault(descriptor, 2) || value.ebook != EbookSettings()) {
			composite.encodeSerializableElement(descriptor, 2, EbookPrefsSerializer.INSTANCE, value.ebook)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 3) || value.manga != MangaReaderPrefs()) {
			composite.encodeSerializableElement(descriptor, 3, MangaReaderPrefsSerializer, value.manga)
		}
		// A map equal to an empty map is left out, and a map with one entry is written.
		if (composite.shouldEncodeElementDefault(descriptor, 4) || value.mangaSeries != emptyMap<Any?, Any?>()) {
			composite.encodeSerializableElement(descriptor, 4, serializers.getValue(4) as SerializationStrategy<Map<*, *>>, value.mangaSeries)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 5) || value.comicDirections != emptyMap<Any?, Any?>()) {
			composite.encodeSerializableElement(descriptor, 5, serializers.getValue(5) as SerializationStrategy<Map<*, *>>, value.comicDirections)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 6) || value.mangaModeDefaults != emptyMap<Any?, Any?>()) {
			composite.encodeSerializableElement(descriptor, 6, serializers.getValue(6) as SerializationStrategy<Map<*, *>>, value.mangaModeDefaults)
		}
		// Nullable elements are written only when non-null, so a null account is absent from the
		// output and decodes back to d.account.
		if (composite.shouldEncodeElementDefault(descriptor, 7) || value.account != null) {
			composite.encodeNullableSerializableElement(descriptor, 7, AccountSerializer, value.account)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 8) || !value.autoUpdateApp) {
			composite.encodeBooleanElement(descriptor, 8, value.autoUpdateApp)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 9) || value.reduceMotion) {
			composite.encodeBooleanElement(descriptor, 9, value.reduceMotion)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 10) || value.lastUpdateCheck != null) {
			composite.encodeNullableSerializableElement(descriptor, 10, Long.serializer(), value.lastUpdateCheck)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 11) || value.lastReleaseCheck != null) {
			composite.encodeNullableSerializableElement(descriptor, 11, Long.serializer(), value.lastReleaseCheck)
		}
		// A mangaSettingsUpdatedAt of 0L is skipped when defaults are off.
		if (composite.shouldEncodeElementDefault(descriptor, 12) || value.mangaSettingsUpdatedAt != 0L) {
			composite.encodeLongElement(descriptor, 12, value.mangaSettingsUpdatedAt)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 13) || value.chapterFilters != emptyMap<Any?, Any?>()) {
			composite.encodeSerializableElement(descriptor, 13, serializers.getValue(13) as SerializationStrategy<Map<*, *>>, value.chapterFilters)
		}
		// An autoBackup of "off" is skipped when defaults are off.
		if (composite.shouldEncodeElementDefault(descriptor, 14) || value.autoBackup != "off") {
			composite.encodeStringElement(descriptor, 14, value.autoBackup)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 15) || value.backupFolder != null) {
			composite.encodeNullableSerializableElement(descriptor, 15, String.serializer(), value.backupFolder)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 16) || !value.backupIncludeFiles) {
			composite.encodeBooleanElement(descriptor, 16, value.backupIncludeFiles)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 17) || value.lastBackupAt != null) {
			composite.encodeNullableSerializableElement(descriptor, 17, Long.serializer(), value.lastBackupAt)
		}
		if (composite.shouldEncodeElementDefault(descriptor, 18) || value.lastBackupError != null) {
			composite.encodeNullableSerializableElement(descriptor, 18, String.serializer(), value.lastBackupError)
		}
		// Closes the structure after element 18; elements are always emitted in index order.
		composite.endStructure(descriptor)
	}
}
