/*
 * Wraps an okio FileSystem so that opening a sink first creates any missing parent directories of
 * the target path. Every other operation passes straight through.
 */
package unnamed;

import java.io.IOException;

import okio.FileSystem;
import okio.ForwardingFileSystem;
import okio.Path;
import okio.Sink;

public final class DirectoryCreatingFileSystem extends ForwardingFileSystem {
    public DirectoryCreatingFileSystem(FileSystem fileSystem) {
        super(fileSystem);
    }

    @Override
    public final Sink sink(Path path, boolean mustCreate) throws IOException {
        Path parent = path.parent();
        // okio returns no parent for a root or a single-segment relative path, so nothing is
        // created there.
        if (parent != null) {
            createDirectories(parent);
        }
        return super.sink(path, mustCreate);
    }
}
