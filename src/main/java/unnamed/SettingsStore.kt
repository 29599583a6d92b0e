package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/** Carries, in holders, the current holder of cached entries by path. */
class SettingsStore {
    val holders = MutableStateFlow<Any?>(ViewHolderStateHolder())
}
