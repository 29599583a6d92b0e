package unnamed

// A selected text run on a PDF page, as its page-space rectangle.
typealias PdfTextMark = android.graphics.RectF
