package unnamed

/** The navigator the "open" extra's route is handed to. */
typealias AppNavigator = AppNavController

object RouteNavigation {
    fun navigate(navigator: AppNavController, route: String) = NavControllerExtensions.navigateTo(navigator, route)
}

/** The PDF page whose selection dialog is open; cleared when a selection becomes a note. */
val top.almedor.plothaven.feature.reader.EbookReaderActivity.highlightIndex get() = selectionPage
