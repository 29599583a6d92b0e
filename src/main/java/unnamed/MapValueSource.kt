package unnamed

import androidx.compose.runtime.saveable.SaveableStateRegistry

/** The saveable state registry of one key of a state holder, seeded with the values restored for that key. */
class MapValueSource(restored: Map<String, List<Any?>>?, canBeSaved: (Any) -> Boolean) :
    SaveableStateRegistry by SaveableStateRegistry(restored, canBeSaved)
