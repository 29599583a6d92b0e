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
