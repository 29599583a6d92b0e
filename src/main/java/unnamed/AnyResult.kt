package unnamed

/** A Try whose value type the caller reads by cast. */
typealias AnyResult = ResultWrapper<Any?>
