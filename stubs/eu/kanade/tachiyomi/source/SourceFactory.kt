// Stands in for eu.kanade.tachiyomi.source.SourceFactory of the Tachiyomi extension API (not
// served): an extension class that makes several sources.
package eu.kanade.tachiyomi.source

interface SourceFactory {
    fun createSources(): List<Source>
}
