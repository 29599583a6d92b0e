/*
 * Keeps a fixed list of Setting values with pairwise distinct key() results, rejecting duplicates
 * at construction; equality and hash follow that list in order.
 */
package unnamed

class Settings2(
    vararg settings: Setting,
) {

    val settings = settings.toList()

    init {
        settings.forEach {
            val key = it.key()
            // Counting over the whole array means a key held twice gives 2 and fails on its first
            // occurrence.
            val count = settings.count { s -> s.key() == key }
            if (count != 1) {
                ArgumentErrors.fail("'$key' must be unique. Actual [${settings.filter { s -> s.key() == key }}]")
            }
        }
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Settings2) return false
        if (settings != other.settings) return false

        return true
    }

    override fun hashCode(): Int {
        return settings.hashCode()
    }

    override fun toString(): String {
        return "Settings(settings=$settings)"
    }


}
