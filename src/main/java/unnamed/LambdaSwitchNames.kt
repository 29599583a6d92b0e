package unnamed

// UiHelpers' members under the names LambdaSwitch calls.

fun UiHelpers.pluralize(count: Int, word: String): String = ComposeUtils.pluralize(count, word)

fun UiHelpers.refreshFlags(flags: Int): Int = Composer.updateChangedFlags(flags)
