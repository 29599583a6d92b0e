/*
 * Holds an open Pdfium document with its name and index, and releases it through the Pdfium core
 * on close. Two lazy values share one loader class, told apart by a kind byte, and run only on
 * first access.
 */
package unnamed;

import com.shockwave.pdfium.PdfiumCore;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class PdfDocumentWrapper implements ReaderDocument {
    public final Lazy pageCount;
    public final Lazy outlineDepth;
    public final PdfiumCore pdfiumCore;
    public final PdfDocumentHandle document;
    public final String name;
    public final int index;

    public PdfDocumentWrapper(PdfiumCore pdfiumCore, PdfDocumentHandle document, String name, int index) {
        this.pdfiumCore = pdfiumCore;
        this.document = document;
        this.name = name;
        this.index = index;
        this.pageCount = LazyKt.lazy(new PdfInfoLoader(this, (byte) 0));
        this.outlineDepth = LazyKt.lazy(new PdfInfoLoader(this, (byte) 1));
    }

    @Override
    public final void close() {
        // Any Exception raised while releasing is reported, not thrown, so close never propagates
        // it.
        try {
            this.pdfiumCore.a(this.document);
            Unit unit = Unit.INSTANCE;
        } catch (Exception e) {
            LogSink.INSTANCE.getClass();
            AppFailure.report();
        }
    }
}
