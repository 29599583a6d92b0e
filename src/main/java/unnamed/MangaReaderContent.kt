package unnamed

import top.almedor.plothaven.feature.reader.MangaReaderActivity

/**
 * MangaReaderActivity's content: the reader screen for [source]. Leaving the reader finishes the
 * activity, and opens the series first when the screen asks for it and the reader wasn't opened
 * from the series.
 */
class MangaReaderContent(
    private val source: MangaSource,
    private val seriesId: String?,
    private val fromSeries: Boolean,
    private val activity: MangaReaderActivity,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            var onExit = composer.rememberedValue()
            if (onExit === Composer.Empty) {
                onExit = MangaDetailsUpdater(seriesId, activity, fromSeries, 1)
                composer.updateRememberedValue(onExit)
            }
            ReaderScreen(source, onExit as Function1<*, *>, composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
