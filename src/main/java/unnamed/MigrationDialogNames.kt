package unnamed

// The migration dialog's settings rows, buttons and text style under the names MigrationContentLambda gives them.

typealias SettingsRows = AppComponentsKt

typealias TypographyStyles = StringResources

val StringResources.smallText: androidx.compose.ui.text.TextStyle get() = small
