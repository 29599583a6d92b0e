package unnamed

import coil3.decode.ImageSource
import okio.BufferedSource
import okio.FileSystem

// Builds Coil's image source over bytes already in memory.
object ImageSources {
    fun create(source: BufferedSource, fileSystem: FileSystem): ImageSource = ImageSource(source, fileSystem)
}
