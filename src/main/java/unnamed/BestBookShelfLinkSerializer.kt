/*
 * Exposes BookShelfLink's generated serializer as a named object by delegation.
 */
package unnamed

import kotlinx.serialization.KSerializer

object BestBookShelfLinkSerializer : KSerializer<BookShelfLink> by BookShelfLink.serializer()
