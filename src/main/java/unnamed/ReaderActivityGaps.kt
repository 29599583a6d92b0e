package unnamed

import top.almedor.plothaven.feature.reader.EbookReaderActivity

/** The activity's navigator is its reader fragment. */
val EbookReaderActivity.navigator: ReaderNavigator? get() = readerFragment
