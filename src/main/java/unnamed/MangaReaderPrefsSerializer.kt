/*
 * Converts MangaReaderPrefs to and from kotlinx.serialization formats as one structure of 51
 * named, optional elements. The descriptor fixes each element's name and index. The lazy
 * serializer table and childSerializers supply a serializer for each element. deserialize and
 * serialize address every element by those same indices. Reading starts each value at a
 * default-constructed MangaReaderPrefs and overwrites only the elements the input contains.
 * Writing skips an element that equals its default unless the format asks for defaults. Because
 * all four parts hard-code the same positions, adding, removing or reordering an element means
 * editing each of them in step.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.FloatSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.createAnnotatedEnumSerializer

/**
 * A singleton GeneratedSerializer, which lets the plugin descriptor ask it for child serializers.
 * Apart from the lazies in lazyDefaults, it keeps no state between calls; each deserialize call
 * holds its working values in locals.
 */
public object MangaReaderPrefsSerializer : GeneratedSerializer<MangaReaderPrefs> {
  /**
   * The third argument, 51, is the element count and must equal the number of addElement calls
   * below. Their call order assigns indices 0 to 50, which childSerializers, deserialize and
   * serialize all hard-code. Every element is optional, so a format may leave any of them out, and
   * deserialize then keeps that element's default.
   */
  override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("top.almedor.plothaven.data.settings.MangaReaderPrefs", this, 51).apply {
    // These names are the keys a format such as JSON writes. Renaming one changes the stored key,
    // so data saved under the old name would no longer match this element.
    addElement("mode", isOptional = true)
    addElement("direction", isOptional = true)
    addElement("fit", isOptional = true)
    addElement("stretch", isOptional = true)
    addElement("offsetSpread", isOptional = true)
    addElement("width", isOptional = true)
    addElement("gap", isOptional = true)
    addElement("tapLayout", isOptional = true)
    addElement("invertTapX", isOptional = true)
    addElement("invertTapY", isOptional = true)
    addElement("pinch", isOptional = true)
    addElement("pageTurnAnimation", isOptional = true)
    addElement("brightness", isOptional = true)
    addElement("contrast", isOptional = true)
    addElement("saturation", isOptional = true)
    addElement("hue", isOptional = true)
    addElement("grayscale", isOptional = true)
    addElement("sepia", isOptional = true)
    addElement("invert", isOptional = true)
    addElement("tint", isOptional = true)
    addElement("tintOpacity", isOptional = true)
    addElement("blend", isOptional = true)
    addElement("background", isOptional = true)
    addElement("autoBackgroundContinuous", isOptional = true)
    addElement("autoScrollSeconds", isOptional = true)
    addElement("smoothScroll", isOptional = true)
    addElement("scrollAmount", isOptional = true)
    addElement("preload", isOptional = true)
    addElement("infiniteChapters", isOptional = true)
    addElement("transitionPage", isOptional = true)
    addElement("skipDuplicates", isOptional = true)
    addElement("skipFiltered", isOptional = true)
    addElement("warnMissing", isOptional = true)
    addElement("warnScanlator", isOptional = true)
    addElement("autoWebtoon", isOptional = true)
    addElement("keepAwake", isOptional = true)
    addElement("staticControls", isOptional = true)
    addElement("showPageNumber", isOptional = true)
    addElement("progressPosition", isOptional = true)
    addElement("progressSize", isOptional = true)
    addElement("safeTop", isOptional = true)
    addElement("safeBottom", isOptional = true)
    addElement("safeLeft", isOptional = true)
    addElement("safeRight", isOptional = true)
    addElement("autoDownloadNew", isOptional = true)
    addElement("downloadAhead", isOptional = true)
    addElement("deleteAfterRead", isOptional = true)
    addElement("exit", isOptional = true)
    addElement("keys", isOptional = true)
    addElement("volumeKeys", isOptional = true)
    // fullscreen is index 50, the last. A new element would take index 51 and would need the count
    // above raised to match.
    addElement("fullscreen", isOptional = true)
  }

  /** The serializers of the non-primitive elements, by element index, made on first use. */
  private val lazyDefaults: Array<Lazy<KSerializer<*>>> = Array(51) { i ->
    lazy {
      // Only indices whose element is an enum or a map have a branch, and any other index throws.
      // So nothing may read lazyDefaults at a Boolean, Int, Float or String index.
      // childSerializers, deserialize and serialize read it only at 0, 1, 2, 7, 11, 21, 22, 38, 47
      // and 48.
      when (i) {
        // Every enum element except index 1 takes the serializer() of its own type. Only element 1
        // builds its enum serializer here, with explicit serial names.
        0 -> ReadingMode.serializer()
        // Serial names pair by position with ReadDirection.values().
        1 -> createAnnotatedEnumSerializer("top.almedor.plothaven.data.settings.Direction", ReadDirection.values(), arrayOf("rtl", "ltr"), arrayOf(null, null), null)
        2 -> FitMode.serializer()
        7 -> TapLayout.serializer()
        11 -> PageTurnAnimation.serializer()
        21 -> BlendMode.serializer()
        22 -> BackgroundMode.serializer()
        38 -> ProgressPosition.serializer()
        47 -> ChapterReturn.serializer()
        // Element 48 (keys) has String keys and String values, so each stored binding is a pair of
        // plain strings.
        48 -> MapSerializer(String.serializer(), String.serializer())
        else -> throw IllegalArgumentException("element $i has a primitive serializer")
      }
    }
  }

  /**
   * Returns one serializer per element in index order, 51 entries. The plugin-generated descriptor
   * takes the element descriptors from this array, so each position must hold the type that
   * deserialize and serialize use for that index. For example, position 19 is StringSerializer
   * because tint is read with decodeStringElement, and position 24 is FloatSerializer for
   * autoScrollSeconds. Calling it forces all ten lazy serializers.
   */
  public override fun childSerializers(): Array<KSerializer<*>> {
    val initializers = lazyDefaults
    // Primitive elements use the shared built-in serializers directly instead of lazyDefaults,
    // whose branch for them would throw.
    return arrayOf(initializers[0].value,
      initializers[1].value,
      initializers[2].value,
      BooleanSerializer,
      BooleanSerializer,
      IntSerializer,
      IntSerializer,
      initializers[7].value,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      initializers[11].value,
      IntSerializer,
      IntSerializer,
      IntSerializer,
      IntSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      StringSerializer,
      IntSerializer,
      initializers[21].value,
      initializers[22].value,
      BooleanSerializer,
      FloatSerializer,
      BooleanSerializer,
      IntSerializer,
      IntSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      initializers[38].value,
      IntSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      BooleanSerializer,
      IntSerializer,
      BooleanSerializer,
      initializers[47].value,
      initializers[48].value,
      BooleanSerializer,
      BooleanSerializer)
  }

  /**
   * Reads the structure in one of two modes chosen by the decoder. In sequential mode the format
   * supplies all 51 elements in index order. In indexed mode decodeElementIndex names each next
   * element until DECODE_DONE. In both modes each local starts at the default-constructed model's
   * value, so an element that never appears keeps its default. The result is then built from the
   * locals by position.
   */
  public override fun deserialize(decoder: Decoder): MangaReaderPrefs = decoder.decodeStructure(descriptor) {
    // This is the same lazy table that serialize reads, and it is only accessed at the ten enum
    // and map indices.
    val initializers = lazyDefaults
    // Bit masks of the elements read (elements 0..31 and 32..50); the constructor fills in defaults for the rest
    var seen0 = 0
    // The second mask is offset by 32: element 32 sets bit 0 of seen1 and element 50 sets bit 18,
    // so 19 bits cover it.
    var seen1 = 0
    // Elements not read keep the model's defaults.
    val defaults = MangaReaderPrefs()
    // There is one local per element, declared in index order, each seeded from the corresponding
    // property of defaults.
    var _mode: ReadingMode = defaults.mode
    var _direction: ReadDirection = defaults.direction
    var _fit: FitMode = defaults.fit
    var _stretch = defaults.stretch
    var _offsetSpread = defaults.offsetSpread
    var _width = defaults.width
    var _gap = defaults.gap
    var _tapLayout: TapLayout = defaults.tapLayout
    var _invertTapX = defaults.invertTapX
    var _invertTapY = defaults.invertTapY
    var _pinch = defaults.pinch
    var _pageTurnAnimation: PageTurnAnimation = defaults.pageTurnAnimation
    var _brightness = defaults.brightness
    var _contrast = defaults.contrast
    var _saturation = defaults.saturation
    var _hue = defaults.hue
    var _grayscale = defaults.grayscale
    var _sepia = defaults.sepia
    var _invert = defaults.invert
    // tint is the only String element; it is read with decodeStringElement at index 19.
    var _tint: String = defaults.tint
    var _tintOpacity = defaults.tintOpacity
    var _blend: BlendMode = defaults.blend
    var _background: BackgroundMode = defaults.background
    var _autoBackgroundContinuous = defaults.autoBackgroundContinuous
    // autoScrollSeconds, index 24, is the only Float element.
    var _autoScrollSeconds = defaults.autoScrollSeconds
    var _smoothScroll = defaults.smoothScroll
    var _scrollAmount = defaults.scrollAmount
    var _preload = defaults.preload
    var _infiniteChapters = defaults.infiniteChapters
    var _transitionPage = defaults.transitionPage
    var _skipDuplicates = defaults.skipDuplicates
    var _skipFiltered = defaults.skipFiltered
    var _warnMissing = defaults.warnMissing
    var _warnScanlator = defaults.warnScanlator
    var _autoWebtoon = defaults.autoWebtoon
    var _keepAwake = defaults.keepAwake
    var _staticControls = defaults.staticControls
    var _showPageNumber = defaults.showPageNumber
    var _progressPosition: ProgressPosition = defaults.progressPosition
    var _progressSize = defaults.progressSize
    var _safeTop = defaults.safeTop
    var _safeBottom = defaults.safeBottom
    var _safeLeft = defaults.safeLeft
    var _safeRight = defaults.safeRight
    var _autoDownloadNew = defaults.autoDownloadNew
    var _downloadAhead = defaults.downloadAhead
    var _deleteAfterRead = defaults.deleteAfterRead
    var _exit: ChapterReturn = defaults.exit
    // Null until read: a map decoded over an earlier value is merged into it, and a first read
    // must not merge into the default bindings.
    var _keys: Map<String, String>? = null
    var _volumeKeys = defaults.volumeKeys
    var _fullscreen = defaults.fullscreen
    // When decodeSequentially returns true, the decoder promises every element is present in
    // declaration order. No index is read and none can be skipped, so the calls below must stay in
    // order 0 to 50.
    if (decodeSequentially()) {
      // previousValue is null in this path because each element is read exactly once, leaving
      // nothing to combine with.
      _mode = decodeSerializableElement(descriptor, 0, initializers[0].value as DeserializationStrategy<ReadingMode>, null)
      _direction = decodeSerializableElement(descriptor, 1, initializers[1].value as DeserializationStrategy<ReadDirection>, null)
      _fit = decodeSerializableElement(descriptor, 2, initializers[2].value as DeserializationStrategy<FitMode>, null)
      _stretch = decodeBooleanElement(descriptor, 3)
      _offsetSpread = decodeBooleanElement(descriptor, 4)
      _width = decodeIntElement(descriptor, 5)
      _gap = decodeIntElement(descriptor, 6)
      _tapLayout = decodeSerializableElement(descriptor, 7, initializers[7].value as DeserializationStrategy<TapLayout>, null)
      _invertTapX = decodeBooleanElement(descriptor, 8)
      _invertTapY = decodeBooleanElement(descriptor, 9)
      _pinch = decodeBooleanElement(descriptor, 10)
      _pageTurnAnimation = decodeSerializableElement(descriptor, 11, initializers[11].value as DeserializationStrategy<PageTurnAnimation>, null)
      _brightness = decodeIntElement(descriptor, 12)
      _contrast = decodeIntElement(descriptor, 13)
      _saturation = decodeIntElement(descriptor, 14)
      _hue = decodeIntElement(descriptor, 15)
      _grayscale = decodeBooleanElement(descriptor, 16)
      _sepia = decodeBooleanElement(descriptor, 17)
      _invert = decodeBooleanElement(descriptor, 18)
      _tint = decodeStringElement(descriptor, 19)
      _tintOpacity = decodeIntElement(descriptor, 20)
      _blend = decodeSerializableElement(descriptor, 21, initializers[21].value as DeserializationStrategy<BlendMode>, null)
      _background = decodeSerializableElement(descriptor, 22, initializers[22].value as DeserializationStrategy<BackgroundMode>, null)
      _autoBackgroundContinuous = decodeBooleanElement(descriptor, 23)
      _autoScrollSeconds = decodeFloatElement(descriptor, 24)
      _smoothScroll = decodeBooleanElement(descriptor, 25)
      _scrollAmount = decodeIntElement(descriptor, 26)
      _preload = decodeIntElement(descriptor, 27)
      _infiniteChapters = decodeBooleanElement(descriptor, 28)
      _transitionPage = decodeBooleanElement(descriptor, 29)
      _skipDuplicates = decodeBooleanElement(descriptor, 30)
      _skipFiltered = decodeBooleanElement(descriptor, 31)
      _warnMissing = decodeBooleanElement(descriptor, 32)
      _warnScanlator = decodeBooleanElement(descriptor, 33)
      _autoWebtoon = decodeBooleanElement(descriptor, 34)
      _keepAwake = decodeBooleanElement(descriptor, 35)
      _staticControls = decodeBooleanElement(descriptor, 36)
      _showPageNumber = decodeBooleanElement(descriptor, 37)
      _progressPosition = decodeSerializableElement(descriptor, 38, initializers[38].value as DeserializationStrategy<ProgressPosition>, null)
      _progressSize = decodeIntElement(descriptor, 39)
      _safeTop = decodeBooleanElement(descriptor, 40)
      _safeBottom = decodeBooleanElement(descriptor, 41)
      _safeLeft = decodeBooleanElement(descriptor, 42)
      _safeRight = decodeBooleanElement(descriptor, 43)
      _autoDownloadNew = decodeBooleanElement(descriptor, 44)
      _downloadAhead = decodeIntElement(descriptor, 45)
      _deleteAfterRead = decodeBooleanElement(descriptor, 46)
      _exit = decodeSerializableElement(descriptor, 47, initializers[47].value as DeserializationStrategy<ChapterReturn>, null)
      // In this path _keys is always assigned from the input, so the fallback to defaults.keys at
      // construction does not apply.
      _keys = decodeSerializableElement(descriptor, 48, initializers[48].value as DeserializationStrategy<Map<String, String>>, null)
      _volumeKeys = decodeBooleanElement(descriptor, 49)
      _fullscreen = decodeBooleanElement(descriptor, 50)
      // -1 has all 32 bits set, which marks elements 0 to 31 as read.
      seen0 = -1
      // 0x7FFFF is the low 19 bits, which marks elements 32 to 50 as read. A 52nd element would
      // need bit 19.
      seen1 = 0x7FFFF
    } else {
      // Indexed mode: elements may arrive in any order or be absent, and the loop runs until the
      // decoder reports the end.
      var isDone = false
      while (!isDone) {
        // The index follows descriptor order, so 0 is mode and 50 is fullscreen; the format maps
        // each name it reads to its index.
        val index = decodeElementIndex(descriptor)
        when (index) {
          // The decoded enum replaces the local, and the element's bit is set. If an element
          // appears twice, the later occurrence wins. Example: after mode (bit 0) and fit (bit 2),
          // seen0 is 0b101 = 5.
          0 -> { _mode = decodeSerializableElement(descriptor, 0, initializers[0].value as DeserializationStrategy<ReadingMode>, _mode); seen0 = seen0 or (1 shl 0) }
          1 -> { _direction = decodeSerializableElement(descriptor, 1, initializers[1].value as DeserializationStrategy<ReadDirection>, _direction); seen0 = seen0 or (1 shl 1) }
          2 -> { _fit = decodeSerializableElement(descriptor, 2, initializers[2].value as DeserializationStrategy<FitMode>, _fit); seen0 = seen0 or (1 shl 2) }
          3 -> { _stretch = decodeBooleanElement(descriptor, 3); seen0 = seen0 or (1 shl 3) }
          4 -> { _offsetSpread = decodeBooleanElement(descriptor, 4); seen0 = seen0 or (1 shl 4) }
          5 -> { _width = decodeIntElement(descriptor, 5); seen0 = seen0 or (1 shl 5) }
          6 -> { _gap = decodeIntElement(descriptor, 6); seen0 = seen0 or (1 shl 6) }
          7 -> { _tapLayout = decodeSerializableElement(descriptor, 7, initializers[7].value as DeserializationStrategy<TapLayout>, _tapLayout); seen0 = seen0 or (1 shl 7) }
          8 -> { _invertTapX = decodeBooleanElement(descriptor, 8); seen0 = seen0 or (1 shl 8) }
          9 -> { _invertTapY = decodeBooleanElement(descriptor, 9); seen0 = seen0 or (1 shl 9) }
          10 -> { _pinch = decodeBooleanElement(descriptor, 10); seen0 = seen0 or (1 shl 10) }
          11 -> { _pageTurnAnimation = decodeSerializableElement(descriptor, 11, initializers[11].value as DeserializationStrategy<PageTurnAnimation>, _pageTurnAnimation); seen0 = seen0 or (1 shl 11) }
          12 -> { _brightness = decodeIntElement(descriptor, 12); seen0 = seen0 or (1 shl 12) }
          13 -> { _contrast = decodeIntElement(descriptor, 13); seen0 = seen0 or (1 shl 13) }
          14 -> { _saturation = decodeIntElement(descriptor, 14); seen0 = seen0 or (1 shl 14) }
          15 -> { _hue = decodeIntElement(descriptor, 15); seen0 = seen0 or (1 shl 15) }
          16 -> { _grayscale = decodeBooleanElement(descriptor, 16); seen0 = seen0 or (1 shl 16) }
          17 -> { _sepia = decodeBooleanElement(descriptor, 17); seen0 = seen0 or (1 shl 17) }
          18 -> { _invert = decodeBooleanElement(descriptor, 18); seen0 = seen0 or (1 shl 18) }
          // tint is read as a String and overwrites the default. The mask bit is 19.
          19 -> { _tint = decodeStringElement(descriptor, 19); seen0 = seen0 or (1 shl 19) }
          20 -> { _tintOpacity = decodeIntElement(descriptor, 20); seen0 = seen0 or (1 shl 20) }
          21 -> { _blend = decodeSerializableElement(descriptor, 21, initializers[21].value as DeserializationStrategy<BlendMode>, _blend); seen0 = seen0 or (1 shl 21) }
          22 -> { _background = decodeSerializableElement(descriptor, 22, initializers[22].value as DeserializationStrategy<BackgroundMode>, _background); seen0 = seen0 or (1 shl 22) }
          23 -> { _autoBackgroundContinuous = decodeBooleanElement(descriptor, 23); seen0 = seen0 or (1 shl 23) }
          24 -> { _autoScrollSeconds = decodeFloatElement(descriptor, 24); seen0 = seen0 or (1 shl 24) }
          25 -> { _smoothScroll = decodeBooleanElement(descriptor, 25); seen0 = seen0 or (1 shl 25) }
          26 -> { _scrollAmount = decodeIntElement(descriptor, 26); seen0 = seen0 or (1 shl 26) }
          27 -> { _preload = decodeIntElement(descriptor, 27); seen0 = seen0 or (1 shl 27) }
          28 -> { _infiniteChapters = decodeBooleanElement(descriptor, 28); seen0 = seen0 or (1 shl 28) }
          29 -> { _transitionPage = decodeBooleanElement(descriptor, 29); seen0 = seen0 or (1 shl 29) }
          30 -> { _skipDuplicates = decodeBooleanElement(descriptor, 30); seen0 = seen0 or (1 shl 30) }
          // 1 shl 31 is Int.MIN_VALUE, the sign bit, so seen0 becomes negative once skipFiltered
          // has been read.
          31 -> { _skipFiltered = decodeBooleanElement(descriptor, 31); seen0 = seen0 or (1 shl 31) }
          // From here the bit is the index minus 32: warnMissing, index 32, sets bit 0 of seen1.
          32 -> { _warnMissing = decodeBooleanElement(descriptor, 32); seen1 = seen1 or (1 shl 0) }
          33 -> { _warnScanlator = decodeBooleanElement(descriptor, 33); seen1 = seen1 or (1 shl 1) }
          34 -> { _autoWebtoon = decodeBooleanElement(descriptor, 34); seen1 = seen1 or (1 shl 2) }
          35 -> { _keepAwake = decodeBooleanElement(descriptor, 35); seen1 = seen1 or (1 shl 3) }
          36 -> { _staticControls = decodeBooleanElement(descriptor, 36); seen1 = seen1 or (1 shl 4) }
          37 -> { _showPageNumber = decodeBooleanElement(descriptor, 37); seen1 = seen1 or (1 shl 5) }
          38 -> { _progressPosition = decodeSerializableElement(descriptor, 38, initializers[38].value as DeserializationStrategy<ProgressPosition>, _progressPosition); seen1 = seen1 or (1 shl 6) }
          39 -> { _progressSize = decodeIntElement(descriptor, 39); seen1 = seen1 or (1 shl 7) }
          40 -> { _safeTop = decodeBooleanElement(descriptor, 40); seen1 = seen1 or (1 shl 8) }
          41 -> { _safeBottom = decodeBooleanElement(descriptor, 41); seen1 = seen1 or (1 shl 9) }
          42 -> { _safeLeft = decodeBooleanElement(descriptor, 42); seen1 = seen1 or (1 shl 10) }
          43 -> { _safeRight = decodeBooleanElement(descriptor, 43); seen1 = seen1 or (1 shl 11) }
          44 -> { _autoDownloadNew = decodeBooleanElement(descriptor, 44); seen1 = seen1 or (1 shl 12) }
          45 -> { _downloadAhead = decodeIntElement(descriptor, 45); seen1 = seen1 or (1 shl 13) }
          46 -> { _deleteAfterRead = decodeBooleanElement(descriptor, 46); seen1 = seen1 or (1 shl 14) }
          47 -> { _exit = decodeSerializableElement(descriptor, 47, initializers[47].value as DeserializationStrategy<ChapterReturn>, _exit); seen1 = seen1 or (1 shl 15) }
          // The local _keys, rather than defaults.keys, is passed as previousValue, which is what
          // the note at its declaration relies on. The bit is 16 of seen1.
          48 -> { _keys = decodeSerializableElement(descriptor, 48, initializers[48].value as DeserializationStrategy<Map<String, String>>, _keys); seen1 = seen1 or (1 shl 16) }
          49 -> { _volumeKeys = decodeBooleanElement(descriptor, 49); seen1 = seen1 or (1 shl 17) }
          50 -> { _fullscreen = decodeBooleanElement(descriptor, 50); seen1 = seen1 or (1 shl 18) }
          // DECODE_DONE ends the loop. Any other index outside 0 to 50 throws
          // UnknownFieldException, and no partly built model is returned.
          CompositeDecoder.DECODE_DONE -> isDone = true
          else -> throw UnknownFieldException(index)
        }
      }
    }
    // Arguments are positional, so their order must match the MangaReaderPrefs constructor's
    // parameters. Two adjacent parameters of the same type swapped here would still compile but
    // exchange values. If keys never appeared, _keys is still null and the default model's
    // bindings are used.
    MangaReaderPrefs(_mode,
        _direction,
        _fit,
        _stretch,
        _offsetSpread,
        _width,
        _gap,
        _tapLayout,
        _invertTapX,
        _invertTapY,
        _pinch,
        _pageTurnAnimation,
        _brightness,
        _contrast,
        _saturation,
        _hue,
        _grayscale,
        _sepia,
        _invert,
        _tint,
        _tintOpacity,
        _blend,
        _background,
        _autoBackgroundContinuous,
        _autoScrollSeconds,
        _smoothScroll,
        _scrollAmount,
        _preload,
        _infiniteChapters,
        _transitionPage,
        _skipDuplicates,
        _skipFiltered,
        _warnMissing,
        _warnScanlator,
        _autoWebtoon,
        _keepAwake,
        _staticControls,
        _showPageNumber,
        _progressPosition,
        _progressSize,
        _safeTop,
        _safeBottom,
        _safeLeft,
        _safeRight,
        _autoDownloadNew,
        _downloadAhead,
        _deleteAfterRead,
        _exit,
        _keys ?: defaults.keys,
        _volumeKeys,
        _fullscreen)
  }

  /**
   * Writes elements in index order, each behind the same test. An element is written if the
   * format's shouldEncodeElementDefault is true for it, or if its value differs from a default
   * literal repeated in this method. Those literals must equal the model's constructor defaults;
   * otherwise a value equal to the literal but not to the model default would be dropped and read
   * back as the model default. Example: with defaults not encoded, width 100 is omitted and width
   * 120 is written.
   */
  public override fun serialize(encoder: Encoder, `value`: MangaReaderPrefs) = encoder.encodeStructure(descriptor) {
    // Only the ten enum and map indices are read from this table, the same ones deserialize reads.
    val initializers = lazyDefaults
    // Enums are compared by identity against their default constant, so every other constant is
    // written.
    if (shouldEncodeElementDefault(descriptor, 0) || `value`.mode != ReadingMode.SINGLE) {
      encodeSerializableElement(descriptor, 0, initializers[0].value as SerializationStrategy<ReadingMode>, `value`.mode)
    }
    if (shouldEncodeElementDefault(descriptor, 1) || `value`.direction != ReadDirection.RTL) {
      encodeSerializableElement(descriptor, 1, initializers[1].value as SerializationStrategy<ReadDirection>, `value`.direction)
    }
    if (shouldEncodeElementDefault(descriptor, 2) || `value`.fit != FitMode.SCREEN) {
      encodeSerializableElement(descriptor, 2, initializers[2].value as SerializationStrategy<FitMode>, `value`.fit)
    }
    // For a Boolean whose guard treats false as the default, the test is the value itself, so only
    // true is written unless defaults are encoded.
    if (shouldEncodeElementDefault(descriptor, 3) || `value`.stretch) {
      encodeBooleanElement(descriptor, 3, `value`.stretch)
    }
    // The test is negated because the guard treats true as the default: offsetSpread is written
    // only when false, or when defaults are encoded.
    if (shouldEncodeElementDefault(descriptor, 4) || !`value`.offsetSpread) {
      encodeBooleanElement(descriptor, 4, `value`.offsetSpread)
    }
    // Int elements compare with != against their literal. For example, gap 5 below is omitted and
    // gap 6 is written.
    if (shouldEncodeElementDefault(descriptor, 5) || `value`.width != 100) {
      encodeIntElement(descriptor, 5, `value`.width)
    }
    if (shouldEncodeElementDefault(descriptor, 6) || `value`.gap != 5) {
      encodeIntElement(descriptor, 6, `value`.gap)
    }
    if (shouldEncodeElementDefault(descriptor, 7) || `value`.tapLayout != TapLayout.CENTER) {
      encodeSerializableElement(descriptor, 7, initializers[7].value as SerializationStrategy<TapLayout>, `value`.tapLayout)
    }
    if (shouldEncodeElementDefault(descriptor, 8) || `value`.invertTapX) {
      encodeBooleanElement(descriptor, 8, `value`.invertTapX)
    }
    if (shouldEncodeElementDefault(descriptor, 9) || `value`.invertTapY) {
      encodeBooleanElement(descriptor, 9, `value`.invertTapY)
    }
    if (shouldEncodeElementDefault(descriptor, 10) || !`value`.pinch) {
      encodeBooleanElement(descriptor, 10, `value`.pinch)
    }
    if (shouldEncodeElementDefault(descriptor, 11) || `value`.pageTurnAnimation != PageTurnAnimation.SIMPLE) {
      encodeSerializableElement(descriptor, 11, initializers[11].value as SerializationStrategy<PageTurnAnimation>, `value`.pageTurnAnimation)
    }
    if (shouldEncodeElementDefault(descriptor, 12) || `value`.brightness != 100) {
      encodeIntElement(descriptor, 12, `value`.brightness)
    }
    if (shouldEncodeElementDefault(descriptor, 13) || `value`.contrast != 100) {
      encodeIntElement(descriptor, 13, `value`.contrast)
    }
    if (shouldEncodeElementDefault(descriptor, 14) || `value`.saturation != 100) {
      encodeIntElement(descriptor, 14, `value`.saturation)
    }
    // hue's literal is 0, unlike brightness, contrast and saturation, whose literal is 100.
    if (shouldEncodeElementDefault(descriptor, 15) || `value`.hue != 0) {
      encodeIntElement(descriptor, 15, `value`.hue)
    }
    if (shouldEncodeElementDefault(descriptor, 16) || `value`.grayscale) {
      encodeBooleanElement(descriptor, 16, `value`.grayscale)
    }
    if (shouldEncodeElementDefault(descriptor, 17) || `value`.sepia) {
      encodeBooleanElement(descriptor, 17, `value`.sepia)
    }
    if (shouldEncodeElementDefault(descriptor, 18) || `value`.invert) {
      encodeBooleanElement(descriptor, 18, `value`.invert)
    }
    // Strings are compared by content with !=, so a different String instance holding "#000000" is
    // still omitted.
    if (shouldEncodeElementDefault(descriptor, 19) || `value`.tint != "#000000") {
      encodeStringElement(descriptor, 19, `value`.tint)
    }
    if (shouldEncodeElementDefault(descriptor, 20) || `value`.tintOpacity != 0) {
      encodeIntElement(descriptor, 20, `value`.tintOpacity)
    }
    if (shouldEncodeElementDefault(descriptor, 21) || `value`.blend != BlendMode.NORMAL) {
      encodeSerializableElement(descriptor, 21, initializers[21].value as SerializationStrategy<BlendMode>, `value`.blend)
    }
    if (shouldEncodeElementDefault(descriptor, 22) || `value`.background != BackgroundMode.THEME) {
      encodeSerializableElement(descriptor, 22, initializers[22].value as SerializationStrategy<BackgroundMode>, `value`.background)
    }
    if (shouldEncodeElementDefault(descriptor, 23) || `value`.autoBackgroundContinuous) {
      encodeBooleanElement(descriptor, 23, `value`.autoBackgroundContinuous)
    }
    // The Float uses compareTo rather than ==. Any value that is not exactly 5.0f is written, and
    // NaN compared with 5.0f is nonzero, so NaN is written too.
    if (shouldEncodeElementDefault(descriptor, 24) || `value`.autoScrollSeconds.compareTo(5.0f) != 0) {
      encodeFloatElement(descriptor, 24, `value`.autoScrollSeconds)
    }
    if (shouldEncodeElementDefault(descriptor, 25) || !`value`.smoothScroll) {
      encodeBooleanElement(descriptor, 25, `value`.smoothScroll)
    }
    if (shouldEncodeElementDefault(descriptor, 26) || `value`.scrollAmount != 95) {
      encodeIntElement(descriptor, 26, `value`.scrollAmount)
    }
    if (shouldEncodeElementDefault(descriptor, 27) || `value`.preload != 4) {
      encodeIntElement(descriptor, 27, `value`.preload)
    }
    if (shouldEncodeElementDefault(descriptor, 28) || !`value`.infiniteChapters) {
      encodeBooleanElement(descriptor, 28, `value`.infiniteChapters)
    }
    if (shouldEncodeElementDefault(descriptor, 29) || !`value`.transitionPage) {
      encodeBooleanElement(descriptor, 29, `value`.transitionPage)
    }
    if (shouldEncodeElementDefault(descriptor, 30) || !`value`.skipDuplicates) {
      encodeBooleanElement(descriptor, 30, `value`.skipDuplicates)
    }
    if (shouldEncodeElementDefault(descriptor, 31) || `value`.skipFiltered) {
      encodeBooleanElement(descriptor, 31, `value`.skipFiltered)
    }
    if (shouldEncodeElementDefault(descriptor, 32) || !`value`.warnMissing) {
      encodeBooleanElement(descriptor, 32, `value`.warnMissing)
    }
    if (shouldEncodeElementDefault(descriptor, 33) || !`value`.warnScanlator) {
      encodeBooleanElement(descriptor, 33, `value`.warnScanlator)
    }
    if (shouldEncodeElementDefault(descriptor, 34) || !`value`.autoWebtoon) {
      encodeBooleanElement(descriptor, 34, `value`.autoWebtoon)
    }
    if (shouldEncodeElementDefault(descriptor, 35) || !`value`.keepAwake) {
      encodeBooleanElement(descriptor, 35, `value`.keepAwake)
    }
    if (shouldEncodeElementDefault(descriptor, 36) || `value`.staticControls) {
      encodeBooleanElement(descriptor, 36, `value`.staticControls)
    }
    if (shouldEncodeElementDefault(descriptor, 37) || !`value`.showPageNumber) {
      encodeBooleanElement(descriptor, 37, `value`.showPageNumber)
    }
    // progressPosition is written for any constant other than BOTTOM.
    if (shouldEncodeElementDefault(descriptor, 38) || `value`.progressPosition != ProgressPosition.BOTTOM) {
      encodeSerializableElement(descriptor, 38, initializers[38].value as SerializationStrategy<ProgressPosition>, `value`.progressPosition)
    }
    if (shouldEncodeElementDefault(descriptor, 39) || `value`.progressSize != 4) {
      encodeIntElement(descriptor, 39, `value`.progressSize)
    }
    if (shouldEncodeElementDefault(descriptor, 40) || !`value`.safeTop) {
      encodeBooleanElement(descriptor, 40, `value`.safeTop)
    }
    if (shouldEncodeElementDefault(descriptor, 41) || !`value`.safeBottom) {
      encodeBooleanElement(descriptor, 41, `value`.safeBottom)
    }
    if (shouldEncodeElementDefault(descriptor, 42) || !`value`.safeLeft) {
      encodeBooleanElement(descriptor, 42, `value`.safeLeft)
    }
    if (shouldEncodeElementDefault(descriptor, 43) || !`value`.safeRight) {
      encodeBooleanElement(descriptor, 43, `value`.safeRight)
    }
    if (shouldEncodeElementDefault(descriptor, 44) || `value`.autoDownloadNew) {
      encodeBooleanElement(descriptor, 44, `value`.autoDownloadNew)
    }
    // downloadAhead's literal is 0, so any nonzero count, negative included, is written.
    if (shouldEncodeElementDefault(descriptor, 45) || `value`.downloadAhead != 0) {
      encodeIntElement(descriptor, 45, `value`.downloadAhead)
    }
    if (shouldEncodeElementDefault(descriptor, 46) || `value`.deleteAfterRead) {
      encodeBooleanElement(descriptor, 46, `value`.deleteAfterRead)
    }
    if (shouldEncodeElementDefault(descriptor, 47) || `value`.exit != ChapterReturn.SERIES) {
      encodeSerializableElement(descriptor, 47, initializers[47].value as SerializationStrategy<ChapterReturn>, `value`.exit)
    }
    // keys is compared with MangaReaderPrefs.defaultKeys using map equality, which ignores entry
    // order, so a map with the same entries is omitted. On reading, an absent keys element falls
    // back to defaults.keys from a default-constructed model.
    if (shouldEncodeElementDefault(descriptor, 48) || `value`.keys != MangaReaderPrefs.defaultKeys) {
      encodeSerializableElement(descriptor, 48, initializers[48].value as SerializationStrategy<Map<String, String>>, `value`.keys)
    }
    // volumeKeys is written only when true, and the next element, fullscreen, only when false.
    if (shouldEncodeElementDefault(descriptor, 49) || `value`.volumeKeys) {
      encodeBooleanElement(descriptor, 49, `value`.volumeKeys)
    }
    // This is the last element. The descriptor, childSerializers, deserialize and serialize all
    // end at index 50.
    if (shouldEncodeElementDefault(descriptor, 50) || !`value`.fullscreen) {
      encodeBooleanElement(descriptor, 50, `value`.fullscreen)
    }
  }
}
