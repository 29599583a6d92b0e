package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Forwards one field of each emitted value to target; which field is read depends on targetLength.
fun SwitchingFlowCollector(target: FlowCollector<Any?>, targetLength: Byte) = FlowCollector<Any?> { active ->
    if (targetLength.toInt() == 0) target.emit((active as AppSettings).ebook) else target.emit((active as Annotation2).content)
}
