package unnamed

/** Half of the day on a 12-hour clock. */
enum class AmPmValue { AM, PM }
