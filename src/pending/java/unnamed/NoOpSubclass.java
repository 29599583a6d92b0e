/*
 * Final subclass of ShelfRuleHelpers that declares no members of its own.
 */
package unnamed;

public final class NoOpSubclass extends ShelfRuleHelpers {}
