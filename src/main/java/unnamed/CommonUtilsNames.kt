package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

/** The feed cards' async image: the same image as Defaults.asyncImage. */
fun Images.asyncImage(model: Any?, description: String?, modifier: Modifier, placeholder: Any?, composer: RealComposer, changed: Int, default: Int) =
    Defaults.asyncImage(model, description, modifier, placeholder, composer, changed, default)
