/*
 * Suspend function that takes one of two paths, chosen by the kind byte set in its constructors.
 * Kind 0 wraps the controller, observer and flag in a ControllerTask and passes it to
 * controller.runTask. Kind 1 collects the host's preference values, skipping consecutive
 * duplicates, into a ReaderSettingsCollector. The payload and callback are stored untyped and cast
 * back according to kind.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import top.almedor.plothaven.feature.reader.EbookReaderActivity

internal class ReaderCoroutine private constructor(
    private val kind: Byte,
    private val payload: Any,
    private val flag: Boolean,
    private val callback: Any,
) : suspend (CoroutineScope) -> Any? {
    constructor(controller: Controller, callback: Function1<*, *>, flag: Boolean) : this(0, controller, flag, callback)

    constructor(host: EbookReaderActivity, flag: Boolean, listener: ReaderCallback) : this(1, host, flag, listener)

    override suspend fun invoke(scope: CoroutineScope): Any? =
        if (kind == 0.toByte()) {
            val controller = payload as Controller
            val observer = callback as Function1<*, *>
            val task = ControllerTask(controller, observer, flag)
            controller.runTask(flag, task)
        } else {
            val host = payload as EbookReaderActivity
            val listener = callback as ReaderCallback
            SettingsFlow(
                host
                    .appContainer()
                    .preferences.values,
            )
                .distinctUntilChanged()
                .collect(ReaderSettingsCollector(host, flag, listener))
        }
}
