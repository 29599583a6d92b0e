package unnamed

// SwitchCallable case 4's names for the bring-into-view child bounds ScopedTaskRunner resolves.

typealias Coordinates = Measurement
typealias BoundsSource = ActionTask

/** Case 14 (the comments sheet's open-page action): the page whose selection the reader shows. */
val top.almedor.plothaven.feature.reader.EbookReaderActivity.annotations get() = selectionPage

/** Case 15 (the progress slider let go): moves the reader to [fraction] of [publication], as the chrome's slider does. */
@Suppress("UNUSED_PARAMETER", "FunctionName")
fun ChapterTask(
    activity: top.almedor.plothaven.feature.reader.EbookReaderActivity,
    fraction: Float,
    publication: BookDocument,
    completion: kotlin.coroutines.Continuation<*>?,
    kind: Int,
): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    activity.readerFragment?.let { navigator ->
        val target = navigator.currentLocator.value.copy(locations = PageDescriptor(totalProgression = fraction.toDouble()))
        navigator.go(publication.locate(target) ?: target)
    }
}

/** The EPUB navigator fragment under the name the navigator's lambdas cast to. */
typealias FragmentHost = EpubReaderFragment

val EpubReaderFragment.bookSource: EpubNavigatorConfig get() = config
val EpubReaderFragment.libraryStore: EpubReaderPreferences get() = preferences
val EpubReaderFragment.progressStore: kotlinx.coroutines.flow.StateFlow<Annotation2> get() = currentLocator

/** Case 18, the navigator fragment's view model (readium's EpubNavigatorViewModel): what the fragment was opened with, kept across configuration changes. */
class EpubNavigatorModel(
    application: android.app.Application,
    val publication: BookDocument,
    val config: EpubNavigatorConfig,
    val preferences: EpubReaderPreferences,
    val layout: LayoutMode,
    val locator: kotlinx.coroutines.flow.StateFlow<Annotation2>,
) : androidx.lifecycle.AndroidViewModel(application)

@Suppress("FunctionName")
fun ReaderScreen(
    application: android.app.Application,
    publication: BookDocument,
    config: EpubNavigatorConfig,
    preferences: EpubReaderPreferences,
    layout: LayoutMode,
    locator: kotlinx.coroutines.flow.StateFlow<Annotation2>,
): EpubNavigatorModel = EpubNavigatorModel(application, publication, config, preferences, layout, locator)
