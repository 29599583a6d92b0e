/*
 * Injekt type reference that keeps NetworkHelper's generic type available at runtime for lookup.
 */
package unnamed

import eu.kanade.tachiyomi.network.NetworkHelper
import uy.kohesive.injekt.api.FullTypeReference

@Suppress("unused")
class NetworkHelperTypeReference : FullTypeReference<NetworkHelper>()
