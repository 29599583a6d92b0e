package unnamed

/** The string concatenations the shrunk build kept out of line. */
object TextJoin {
    @JvmStatic fun join(prefix: String, value: Any?): String = prefix + value

    /** prefix, first number, middle, second number, suffix: e.g. "CommitTextCommand(text.length=3, newCursorPosition=1)". */
    @JvmStatic fun join(prefix: String, first: Int, second: Int, middle: String, suffix: String): String =
        prefix + first + middle + second + suffix

    @JvmStatic fun numberWith(number: Int, suffix: String): String = number.toString() + suffix

    @JvmStatic fun concat(prefix: String, value: Any?, suffix: String): String = prefix + value + suffix
}
