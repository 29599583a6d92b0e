package unnamed

// The manga manager's overrides (series shown outside the library) and change callback, as the
// migration screens name them.
val MangaDownloadManager.pending get() = mangaOverridesState
val MangaDownloadManager.onChanged: () -> Any? get() = updateListener
