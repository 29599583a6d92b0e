package unnamed

/** The PDF reader's page owner that ResultHolder carries; PdfPageLoadJob's members come with it. */
open class FitPolicy
