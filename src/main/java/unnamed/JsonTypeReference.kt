/*
 * Injekt type token that keeps the full generic type Json for registration and lookup.
 */
package unnamed

import kotlinx.serialization.json.Json
import uy.kohesive.injekt.api.FullTypeReference

class JsonTypeReference : FullTypeReference<Json>()
