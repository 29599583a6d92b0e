/*
 * Asks a list of MetadataParser instances in order and returns the first decisive result. A
 * success, or an error other than UnsupportedFormatException, ends the loop at once. An
 * unsupported-format error, or any other kind of result, passes the input to the next processor.
 * If none decides, and also when the list is empty, an UnsupportedFormatException error is
 * returned.
 */
package unnamed

import top.almedor.plothaven.PlotHavenApp

class ChainedProcessor(
    private val processors: List<MetadataParser>,
) : MetadataParser {

    // Builds the default chain of processors.
    constructor(
        app: PlotHavenApp,
        config: AppConfig,
        importer: DocumentImporter,
        loader: PdfDocumentLoader
    ) : this(
        emptyList<MetadataParser>() + listOfNotNull(
            WrappedUrlProcessor(config),
            WrappedPdfImporter(app, loader),
            FileUrlProcessor(app, config, loader),
            WrappedPdfImporter(importer, 1.toByte()),
            WrappedPdfImporter(importer, 0.toByte())
        )
    )

    override suspend fun parseResponse(input: ProcessInput, context: ProcessContext): ResultWrapper<*> {
        for (processor in processors) {
            when (val result = processor.parseResponse(input, context)) {
                is SuccessResult -> return result
                is ErrorResult -> if (result.value !is UnsupportedFormatException) return result
                else -> {}
            }
        }
        return ErrorResult(UnsupportedFormatException())
    }
}
