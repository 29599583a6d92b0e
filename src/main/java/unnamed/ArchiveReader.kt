package unnamed

import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/** An open zip archive that entries are read from. */
class ArchiveReader(@JvmField val archive: ZipFile)

/** One entry of an [ArchiveReader]. */
class ArchiveItem(@JvmField val entry: ZipEntry)
