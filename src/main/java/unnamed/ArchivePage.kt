package unnamed

import java.io.File

/** A page image stored as [entry] inside a downloaded chapter archive. */
data class ArchivePage(val archive: File, val entry: String)
