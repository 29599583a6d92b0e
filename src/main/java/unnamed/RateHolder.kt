/*
 * A FlowCollector of untyped values that adds no members beyond emit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

interface RateHolder : FlowCollector<Any?>
