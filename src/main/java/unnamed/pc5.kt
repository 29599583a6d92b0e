package unnamed

/** Second fraction parsed so far; null until read. */
class pc5 {
    var fractionOfSecond: DecimalFraction? = null
}
