/*
 * Exposes Shelf's generated serializer as a named object by delegation.
 */
package unnamed

import kotlinx.serialization.KSerializer

object BestShelfSerializer : KSerializer<Shelf> by Shelf.serializer()
