package unnamed

/** Link of an insertion-ordered persistent set: the key that follows this one. */
class MapNode<K>(val previous: K?, val next: K?)
