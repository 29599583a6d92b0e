/*
 * Type token that carries the full NetworkHelper type for Injekt lookups.
 */
package unnamed

import eu.kanade.tachiyomi.network.NetworkHelper
import uy.kohesive.injekt.api.FullTypeReference

internal class NetworkHelperTypeToken: FullTypeReference<NetworkHelper>()
