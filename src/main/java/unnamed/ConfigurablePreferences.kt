package unnamed

/** Preferences a navigator is configured with (each field null when unset). */
interface ConfigurablePreferences
