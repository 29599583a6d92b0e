/*
 * Mutable holder with eight untyped slots, a callback, a result and an int label, all starting as
 * null or 0.
 */
package unnamed

public class MultiStateContinuation {
  public var first: Any? = null

  public var second: Any? = null

  public var third: Any? = null

  public var callback: Function1<*, *>? = null

  public var fourth: Any? = null

  public var fifth: Any? = null

  public var sixth: Any? = null

  public var seventh: Any? = null

  public var eighth: Any? = null

  public var result: Any? = null

  public var label: Int = 0
}
