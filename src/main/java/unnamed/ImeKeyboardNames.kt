package unnamed

import androidx.core.view.SoftwareKeyboardControllerCompat

/** The soft keyboard of the bridge's view, shown and hidden as Compose's text input service does. */
val ImeBridge.softKeyboard: SoftwareKeyboardControllerCompat get() = SoftwareKeyboardControllerCompat(view)
