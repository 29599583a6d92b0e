package unnamed

/** A text field whose characters are masked; cut and copy are not offered for it. */
typealias SpecialSource = androidx.compose.ui.text.input.PasswordVisualTransformation
