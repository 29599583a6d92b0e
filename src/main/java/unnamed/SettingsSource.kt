package unnamed

/** A source of reading settings that a sync waits on. */
interface SettingsSource
