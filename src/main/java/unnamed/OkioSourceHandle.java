/*
 * Wraps an Okio buffered source with its file system and owner as a closable image source handle.
 * A single lock guards the closed flag, so close, getPath and source see a consistent state; once
 * closed, getPath and source throw IllegalStateException("closed").
 */
package unnamed;

import java.io.Closeable;

import kotlin.Unit;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Path;

public final class OkioSourceHandle implements ImageSourceHandle {
    public boolean closed;
    public final FileSystem fileSystem;
    public final ComposeUtils owner;
    public final Object lock;
    public final BufferedSource source;

    public OkioSourceHandle(BufferedSource fileSource, FileSystem fileSystem, ComposeUtils owner) {
        this.fileSystem = fileSystem;
        this.owner = owner;
        this.lock = new Object();
        this.source = fileSource;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            this.closed = true;
            Closeable bufferedSource = this.source;
            if (bufferedSource != null) {
                // Runtime exceptions from closing the source propagate, but checked exceptions are
                // swallowed; the flag is already set by then, so the handle counts as closed
                // either way.
                try {
                    bufferedSource.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception unused) {
                }
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    @Override
    public final ComposeUtils getOwner() {
        return this.owner;
    }

    @Override
    public final FileSystem getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public final Path getPath() {
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
        }
        // No path is held, so an open handle always returns null here.
        return null;
    }

    @Override
    public final BufferedSource source() {
        BufferedSource bufferedSource;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            bufferedSource = this.source;
            if (bufferedSource == null) {
                throw null;
            }
        }
        return bufferedSource;
    }
}
