package unnamed

// A loader call's outcome: the Try-style result.
typealias CallResult = ResultWrapper<Any?>
