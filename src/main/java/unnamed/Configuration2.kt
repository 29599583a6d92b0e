package unnamed

/**
 * A configuration holding a fresh [Config] of defaults; equal to another
 * configuration when their defaults are equal.
 *
 * @property defaults The [Config] created with this instance.
 */
class Configuration2 {

    val defaults = Config()

    override fun equals(other: Any?): Boolean {
        return this === other || (other is Configuration2 && defaults == other.defaults)
    }

    override fun hashCode(): Int {
        // A constant hash stays consistent with equals on defaults but puts every instance in one
        // bucket.
        return 0
    }

    override fun toString(): String {
        return "Configuration(defaults=$defaults)"
    }

}
