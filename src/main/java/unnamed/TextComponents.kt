package unnamed

/** The manga tabs' name for TextViews (Material3 Text with the compiled callers' arguments). */
typealias TextComponents = TextViews
