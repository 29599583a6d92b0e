package unnamed

// SequencedFutureManager reads its slots as item lists by index.
operator fun ItemList.get(index: Int): Any = items[index] as Any
