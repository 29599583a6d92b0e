package unnamed

import org.apache.pdfbox.pdmodel.PDDocument

/**
 * An open PDF document (pdfium's PdfDocument), held as the PDFBox document that PdfiumCore works on.
 */
class PdfDocumentHandle(val document: PDDocument)
