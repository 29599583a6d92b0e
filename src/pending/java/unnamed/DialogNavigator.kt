package unnamed

// Navigator for destinations that are shown as dialogs.
@NavigatorName(value = "dialog")
class DialogNavigator : ScreenNavigator() {

    override fun createDestination(): Destination = ReplayController(this)

    override fun navigate(entries: List<ListItem>, navOptions: NavigationOptions?) {
        entries.forEach { entry ->
            navigatorState().push(entry)
        }
    }

    override fun popBackStack(popUpTo: ListItem, savedState: Boolean) {
        navigatorState().pop(popUpTo, savedState)
        // Looked up after the pop, so it is -1 if the entry is gone, and then every entry left is
        // marked complete.
        val items = navigatorState().backStack.value.indexOf(popUpTo)
        navigatorState().backStack.value.forEachIndexed { index, entry ->
            // Entries above the popped one are completed as well
            if (index > items) {
                navigatorState().markComplete(entry)
            }
        }
    }
}
