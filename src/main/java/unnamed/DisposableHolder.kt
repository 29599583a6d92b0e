/*
 * An interface with one no-argument method, dispose, which implementers define and callers invoke.
 */
package unnamed

interface DisposableHolder {
    fun dispose()
}
