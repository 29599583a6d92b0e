package unnamed

/** The pinned series a manga sync found no server match for ("title|sourceName|sourceId"), kept on the account. */
fun AppSettings.flushUnmatched(keys: List<String>): AppSettings = copy(account = account?.copy(unsyncedSeries = keys.toList()))
