package unnamed

/**
 * Builds the HTML element drawn for a decoration.
 */
interface ElementFactory : kotlin.jvm.functions.Function1<Any?, String>
