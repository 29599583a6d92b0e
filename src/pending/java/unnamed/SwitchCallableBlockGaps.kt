package unnamed

// SwitchCallable case 4's names for the bring-into-view child bounds ScopedTaskRunner resolves.

typealias Coordinates = Measurement
typealias BoundsSource = ActionTask

/** Case 14 (the comments sheet's open-page action): the page whose selection the reader shows. */
val top.almedor.plothaven.feature.reader.EbookReaderActivity.annotations get() = selectionPage
