package unnamed

import androidx.compose.ui.Modifier

/** The shelf rows call the cover composable through ComposeShared; it is [CoverImage.render]. */
fun ComposeShared.CoverImage(model: Any?, title: String?, modifier: Modifier, placeholder: Any?, composer: androidx.compose.runtime.Composer, changed: Int, default: Int) =
    unnamed.CoverImage.render(model, title, modifier, placeholder, composer, changed, default)
