package unnamed

import androidx.compose.runtime.saveable.Saver

/** Compose's state saver, as rememberSaveable takes it. */
typealias StateSaver = Saver<Any?, Any>
