package unnamed

// The names DelegatingSource calls StepProvider's members by.
suspend fun StepProvider.readRange(range: LongRange?): ResultWrapper<*> = read(range)

suspend fun StepProvider.collectState(): Any? = step()

suspend fun StepProvider.fetchState(): ResultWrapper<*> = length()
