package unnamed

/** The slider position SwitchCallable's seek case reads, as a fraction of the book. */
fun Dimension.fraction(): Float = getFloatValue()
