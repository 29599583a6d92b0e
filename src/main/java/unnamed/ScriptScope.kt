package unnamed

/** Where a reader script runs: in one web view, one resource or every loaded resource. */
abstract class ScriptScope
