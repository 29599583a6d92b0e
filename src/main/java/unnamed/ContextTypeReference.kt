package unnamed

import android.content.Context
import uy.kohesive.injekt.api.FullTypeReference

/**
 * A [TypeReference] for [Context].
 */
internal class ContextTypeReference : FullTypeReference<Context>()
