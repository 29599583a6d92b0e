package unnamed

import androidx.compose.ui.Modifier

/** A row child's weight modifier (weight, fill), as the list rows construct it. */
fun Modifier3NonNeg(weight: Float, fill: Boolean): Modifier = LayoutWeight.weight(weight, fill)
