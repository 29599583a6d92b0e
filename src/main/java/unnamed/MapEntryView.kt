/*
 * Map entry handed out by EntryIterator; setting its value writes through to the iterated map and
 * then copies the map's modCount into the iterator state.
 */
package unnamed

/** Mutable map entry that writes value changes back into the map being iterated. */
class MapEntryView(
   @JvmField val owner: EntryIterator<*, *>,
   key: Any?,
   @JvmField var entryValue: Any?
) : ImmutableMapEntry(key, entryValue, 0), MutableMap.MutableEntry<Any?, Any?> {

   override val value: Any?
      get() = entryValue

   /**
    * A key no longer in the map only changes this entry. Otherwise the map is updated; when the
    * state is dirty, the value at the current path position is read before the put and the state's
    * index is re-seated from its hash (0 for null) and the map root.
    */
   override fun setValue(newValue: Any?): Any? {
      val oldValue = entryValue
      entryValue = newValue
      val state = owner.state
      val map = state.map
      val key = this.key
      if (!map.containsKey(key)) {
         return oldValue
      } else {
         val dirty = state.isDirty
         if (dirty) {
            if (!dirty) {
               SerializationErrors.fail()
               return null
            }

            val iterator = state.path[state.pathIndex]
            val valueToRemove = iterator.buffer[iterator.index]
            map.put(key, newValue)
            state.setIndex(if (valueToRemove != null) valueToRemove.hashCode() else 0, map.root, valueToRemove, 0)
         } else {
            map.put(key, newValue)
         }

         state.modCount = map.modCount
         return oldValue
      }
   }
}
