package unnamed

/** Lists of value providers keyed by their save key. */
typealias KeyMap = androidx.collection.MutableScatterMap<String, Any?>
