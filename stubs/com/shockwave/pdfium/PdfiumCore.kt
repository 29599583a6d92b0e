// Stands in for pdfium-android's com.shockwave.pdfium.PdfiumCore, whose native library can't load on
// the JVM: the members the app calls (some under their shrunk names), with documents opened and pages
// rendered by Apache PDFBox.
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.ImageType
import org.apache.pdfbox.rendering.PDFRenderer
import unnamed.PdfDocumentHandle

class PdfiumCore(context: Context) {
    private val densityDpi = context.resources.displayMetrics.densityDpi

    fun newDocument(fd: ParcelFileDescriptor): PdfDocumentHandle =
        newDocument(FileInputStream(fd.fileDescriptor).use { it.readBytes() }, null)

    /** pdfium refuses a file whose page tree it can't read (a truncated file), where PDFBox opens it with no pages. */
    fun newDocument(data: ByteArray, password: String?): PdfDocumentHandle {
        val document = Loader.loadPDF(data, password ?: "")
        if (runCatching { document.numberOfPages }.getOrDefault(0) == 0) {
            document.close()
            throw java.io.IOException("file not in PDF format or corrupted")
        }
        return PdfDocumentHandle(document)
    }

    fun getPageCount(doc: PdfDocumentHandle): Int = doc.document.numberOfPages

    /** openPage: PDFBox needs no page handle, so the index stands for it. */
    fun l(doc: PdfDocumentHandle, pageIndex: Int): Long {
        doc.document.getPage(pageIndex)
        return pageIndex.toLong()
    }

    /** getPageWidth: pixels at the screen's density, as pdfium gives them. */
    fun g(doc: PdfDocumentHandle, pageIndex: Int = 0): Int =
        (doc.document.getPage(pageIndex).cropBox.width * densityDpi / 72).toInt()

    /** getPageHeight. */
    fun d(doc: PdfDocumentHandle, pageIndex: Int = 0): Int =
        (doc.document.getPage(pageIndex).cropBox.height * densityDpi / 72).toInt()

    /** renderPageBitmap: draws the page scaled to drawSizeX x drawSizeY at startX, startY of the bitmap. */
    fun n(doc: PdfDocumentHandle, bitmap: Bitmap, pageIndex: Int, startX: Int, startY: Int, drawSizeX: Int, drawSizeY: Int) {
        val box = doc.document.getPage(pageIndex).cropBox
        val scale = minOf(drawSizeX / box.width, drawSizeY / box.height)
        val image = PDFRenderer(doc.document).renderImage(pageIndex, scale, ImageType.RGB)
        val w = minOf(image.width, bitmap.width - startX)
        val h = minOf(image.height, bitmap.height - startY)
        if (w <= 0 || h <= 0) return
        val pixels = image.getRGB(0, 0, w, h, null, 0, w)
        bitmap.setPixels(pixels, 0, w, startX, startY, w, h)
    }

    /** closeDocument. */
    fun a(doc: PdfDocumentHandle) {
        doc.document.close()
    }
}
