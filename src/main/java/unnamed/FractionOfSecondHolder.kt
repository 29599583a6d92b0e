package unnamed

/** Second fraction parsed so far; null until read. */
class FractionOfSecondHolder {
    var fractionOfSecond: DecimalFraction? = null
}
