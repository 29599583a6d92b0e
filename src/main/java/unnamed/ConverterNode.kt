/*
 * Forms a tree of converters that turns a request into an Output: list nodes try their children in
 * order, wrapper nodes forward to one inner node, and leaf nodes either open a local ZIP file on
 * the IO dispatcher or defer to a ControllerListener. convert produces output for a requested
 * ExportFormat, while check produces output tagged with a fixed ZIP format. In both, a
 * format-unsupported or Empty failure means the next child may try, and any other failure stops
 * the search at once.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * kind decides how payload is read: 0 as a List of child nodes, 1 as a single ConverterNode,
 * anything else as a ControllerListener.
 */
class ConverterNode private constructor (
    val kind: Byte,
    val payload: Any
) {
    /**
     * Kind 2 builds a leaf around a ControllerListener; any other kind gets a list node holding
     * one kind-2 leaf, so kind 1 forms a wrapper over that list.
     */
    constructor(kind: Byte) : this(
        kind,
        when (kind.toInt()) {
            2 -> ControllerListener(19.toByte())
            else -> ConverterNode(*emptyList<ConverterNode>().toTypedArray(), ConverterNode(2.toByte()))
        }
    )

    /**
     * Builds a kind-0 list node whose children are tried in argument order.
     */
    constructor(vararg vns: ConverterNode) : this(0.toByte(), vns.toList())

    suspend fun convert(a: ExportFormat, c: ActionRunner): ResultWrapper<*> {
        when (kind.toInt()) {
            0 -> {
                // Ask each child in turn; an unsupported format lets the next one try
                for (vn in payload as List<ConverterNode>) {
                    val ii = vn.convert(a, c)
                    val found = when (ii) {
                        is SuccessResult<*> -> ii.value
                        is FailureResult -> {
                            val err = ii.error as ConvertError
                            // Any other error ends the search, so later children are never asked.
                            if (err !is FormatUnsupportedError) return FailureResult(err)
                            null
                        }
                    } as Output?
                    if (found != null) return SuccessResult(found)
                }
                // Reached when the list is empty or every child reported an unsupported format.
                return FailureResult(FormatUnsupportedError("Format not supported.", null))
            }

            1 -> return (payload as ConverterNode).convert(a, c)
            else -> {
                val file = (c as? RequestInfo)?.source()?.toFile()
                // A local file is read directly; otherwise the listener handles the request
                val ii = (if (file != null) {
                    // With a local file but no ZIP in the requested format, the failure is
                    // non-null, so the listener is not consulted either.
                    if (!a.specifications.contains(StrategyInstance.ZIP)) {
                        FailureResult(FormatUnsupportedError("Format not supported.", null))
                    } else withContext(Dispatchers.IO, ZipOpenLambda(file, null, 0))
                } else null) ?: (payload as ControllerListener).convert(a, c)
                // Success values are wrapped with the requested format; failures pass on with the
                // same error.
                return when (ii) {
                    is SuccessResult<*> -> SuccessResult(Output(a, ii.value as Data))
                    is FailureResult -> FailureResult(ii.error)
                }
            }
        }
    }

    suspend fun check(a: ActionRunner): ResultWrapper<*> {
        when (kind.toInt()) {
            0 -> {
                // Ask each child in turn; an empty result lets the next one try
                for (vn in payload as List<ConverterNode>) {
                    val ii = vn.check(a)
                    val found = when (ii) {
                        is SuccessResult<*> -> ii.value
                        is FailureResult -> {
                            val err = ii.error as CheckError
                            if (err !is Empty) return FailureResult(err)
                            null
                        }
                    } as Output?
                    if (found != null) return SuccessResult(found)
                }
                // Reached when the list is empty or every child came back Empty.
                return FailureResult(Empty.DEFAULT)
            }

            1 -> return (payload as ConverterNode).check(a)
            else -> {
                val file = (a as? RequestInfo)?.source()?.toFile()
                // Unlike convert, a local file is opened without any format check, passing 1 where
                // convert passes 0.
                val ii = (if (file != null) withContext(Dispatchers.IO, ZipOpenLambda(file, null, 1))
                else null) ?: (payload as ControllerListener).check(a)
                // Every success is tagged with a ZIP ExportFormat, whichever path produced it.
                return when (ii) {
                    is SuccessResult<*> -> SuccessResult(
                        Output(
                            ExportFormat(setOf(StrategyInstance.ZIP), MediaType2.ZIP, "zip"),
                            ii.value as Data
                        )
                    )

                    is FailureResult -> FailureResult(ii.error)
                }
            }
        }
    }
}
