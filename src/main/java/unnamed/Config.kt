package unnamed

/** The reader's default settings; callers keep none of their own fields, so all instances are equal. */
class Config {
    override fun equals(other: Any?): Boolean = other is Config

    override fun hashCode(): Int = 0

    override fun toString(): String = "Config()"
}
