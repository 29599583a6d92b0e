package unnamed;

import java.io.Closeable;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

/** The image pipeline's source of encoded bytes: a buffered source or a file, readable until closed. */
public interface ImageSourceHandle extends Closeable {
    ComposeUtils getOwner();

    FileSystem getFileSystem();

    Path getPath();

    BufferedSource source();
}
