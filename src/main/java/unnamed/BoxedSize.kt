package unnamed

/** A Size value boxed as an object; its packed value holds width and height as float bits. */
typealias BoxedSize = androidx.compose.ui.geometry.Size
