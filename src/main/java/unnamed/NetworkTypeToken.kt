/*
 * Captures the full generic type of NetworkHelper for Injekt lookups.
 */
package unnamed

import eu.kanade.tachiyomi.network.NetworkHelper
import uy.kohesive.injekt.api.FullTypeReference

class NetworkTypeToken : FullTypeReference<NetworkHelper>()
