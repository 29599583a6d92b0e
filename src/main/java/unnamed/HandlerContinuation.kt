/*
 * Mutable holder for two saved values, a result and a label.
 */
package unnamed

public class HandlerContinuation {
  var first: Any? = null

  var second: Any? = null

  var result: Any? = null

  var label: Int = 0
}
