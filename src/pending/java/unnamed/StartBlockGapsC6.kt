package unnamed

// The settings store under the names the start block's launch code reads.
val AppContainer.store: AppHost get() = appHost

fun AppHost.snapshot(): AppSettings = currentSettings()
