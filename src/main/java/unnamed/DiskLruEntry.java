/*
 * Tracks one cache key's two value slots. The constructor builds a clean path and a ".tmp" dirty
 * path for each slot under cache.a. newSnapshot returns a DiskLruSnapshot only while the entry is
 * readable, has no current editor and is not being written. It also requires every clean file to
 * exist according to cache.y, and on the first missing file it hands the entry to cache.v.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

import okio.Path;

// Disk cache entry with two clean files and two temporary dirty files
public final class DiskLruEntry {
    public final DiskLruCache2 cache;
    public final String key;
    public final long[] lengths;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public boolean readable;
    public boolean writing;
    public int successCount;
    public SuspendMutexState currentEditor;

    public DiskLruEntry(DiskLruCache2 cache, String key) {
        this.cache = cache;
        this.key = key;

        this.lengths = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);

        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // truncateTo is the length of the key plus the dot, so key "abc" yields "abc.0",
        // "abc.0.tmp", "abc.1" and "abc.1.tmp".
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < 2; ++i) {
            fileBuilder.append(i);

            this.cleanFiles.add(this.cache.a.resolve(fileBuilder.toString()));
            fileBuilder.append(".tmp");
            this.dirtyFiles.add(this.cache.a.resolve(fileBuilder.toString()));

            fileBuilder.setLength(truncateTo);
        }
    }

    public final DiskLruSnapshot newSnapshot() {
        if (!this.readable || this.currentEditor != null || this.writing) {
            return null;
        }

        var allCleanFiles = this.cleanFiles;
        int filesCount = allCleanFiles.size();

        for (int i = 0; i < filesCount; ++i) {
            Path file = (Path) allCleanFiles.get(i);

            // A missing clean file invalidates the whole entry
            if (!this.cache.y.exists(file)) {
                try {
                    if (false) {
                        throw (IOException) null;
                    }
                    // Any IOException from cache.v is swallowed, and the caller gets null either
                    // way.
                    this.cache.v(this);
                } catch (IOException ignored) { }

                return null;
            }
        }

        // successCount rises only when a snapshot is actually returned.
        ++this.successCount;

        return new DiskLruSnapshot(this.cache, this);
    }
}
