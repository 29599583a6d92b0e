/*
 * Short aliases for UnitSerializer from kotlinx.serialization.internal and Compose's
 * AndroidPathMeasure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_TYPEALIAS_EXPANDED_TYPE")

package unnamed

typealias UnitSerializer = kotlinx.serialization.internal.UnitSerializer

typealias AndroidPathMeasure = androidx.compose.ui.graphics.AndroidPathMeasure
