package unnamed

/** The shelf screens' name for TextViews (Material3 Text with the compiled callers' arguments). */
typealias Label = TextViews
