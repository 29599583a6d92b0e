package unnamed

// The names the ebook reader uses for the EPUB navigator's preferences (Cache) and their values.

typealias EpubReaderPreferences = Cache

typealias EngineTheme = ThemeSetting

typealias TextAlignment = TextAlignSetting

/** A preference color as an ARGB int. */
typealias EngineColor = ColorValue

/** A font family by its CSS name. */
fun FontFace(name: String): String = name

typealias ThemeMode = ThemeSetting
