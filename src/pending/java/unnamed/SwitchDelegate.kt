/*
 * Adapter for PageSource and PageLoader over one delegate chosen by kind. Kind 0 treats the
 * delegate as a CurlStateHost and forwards loadPage and source to it. Any other kind treats it as
 * a TransactionRunner, maps loadPage to useSession and returns its database as the source. A
 * delegate of the wrong type fails with a cast exception.
 */
package unnamed

import kotlin.jvm.functions.Function1

class SwitchDelegate(
    val delegate: Any,
    val kind: Byte
) : PageSource, PageLoader {

    override suspend fun loadPage(name: String, config: Function1<*, *>): Any? {
        return when (kind.toInt()) {
            0 -> {
                val host = delegate as CurlStateHost
                host.loadPage(name, config)
            }
            else -> {
                val runner = delegate as TransactionRunner
                runner.useSession(name, config)
            }
        }
    }

    override fun getSource(): Event {
        return when (kind.toInt()) {
            0 -> {
                val host = delegate as CurlStateHost
                host.source
            }
            else -> {
                val runner = delegate as TransactionRunner
                runner.database
            }
        }
    }
}
