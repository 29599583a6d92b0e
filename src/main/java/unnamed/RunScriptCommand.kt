/*
 * Pairs a script's text with the ScriptScope it runs in.
 */
package unnamed

internal data class RunScriptCommand(val script: String, val scope: ScriptScope)
