package unnamed

/** The modifier-node walk helpers under the other name their callers use. */
typealias NodeUtils = NodeTraversal
