/*
 * A closable resource; ResourceCloseE7 closes one when invoked.
 */
package unnamed

interface Resource {
    fun close()
}
