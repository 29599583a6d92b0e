package unnamed

class ObserverRegistry {
  val handlers: ObserverList = ObserverList(arrayOfNulls<ObserverHandler>(16))

  // Iterates over the handlers and count captured before the first dispatch.
  suspend fun dispatchAll(offset: Offset) {
    val list = handlers.items
    // Handlers added during dispatch are not reached, because count is read once before the loop.
    val count = handlers.size
    var i = 0
    while (i < count) {
      val handler = list[i] as ObserverHandler
      val data = DataSource(offset, 11)
      CoroutineUtils.dispatch(handler, data)
      i++
    }
  }
}
