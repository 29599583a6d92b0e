// Stands in for me.zhanghai.android.libarchive.Archive (native libarchive, which can't load on the
// JVM): the called read members, reading archives through Apache Commons Compress. Handles are
// ids into a table, as the native pointers are.
package me.zhanghai.android.libarchive;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import org.apache.commons.compress.archivers.ArchiveInputStream;
import org.apache.commons.compress.archivers.ArchiveStreamFactory;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.compressors.CompressorStreamFactory;

public final class Archive {
    static final AtomicLong NEXT_HANDLE = new AtomicLong(1);
    static final Map<Long, Archive> ARCHIVES = new ConcurrentHashMap<>();

    private InputStream stream;
    private ArchiveInputStream<?> archiveStream;
    private SevenZFile sevenZ;
    private long currentEntry;

    private Archive() {}

    public static long readNew() {
        long handle = NEXT_HANDLE.getAndIncrement();
        ARCHIVES.put(handle, new Archive());
        return handle;
    }

    // Commons Compress detects formats and filters itself, so there is nothing to enable.
    public static void readSupportFilterAll(long archive) { get(archive); }

    public static void readSupportFormatAll(long archive) { get(archive); }

    public static void readOpenFileName(long archive, byte[] fileName, long blockSize) throws ArchiveException {
        Archive a = get(archive);
        File file = new File(new String(fileName, StandardCharsets.UTF_8));
        try {
            byte[] head = new byte[6];
            int n;
            try (InputStream in = new FileInputStream(file)) { n = in.read(head); }
            if (n == 6 && SevenZFile.matches(head, 6)) {
                a.sevenZ = SevenZFile.builder().setFile(file).get();
                return;
            }
            InputStream in = new BufferedInputStream(new FileInputStream(file), (int) Math.max(8192, Math.min(blockSize, 1 << 20)));
            a.stream = in;
            try {
                // A compressed tar (.tar.gz, .tar.xz...) is unwrapped first.
                in = new BufferedInputStream(new CompressorStreamFactory().createCompressorInputStream(in));
            } catch (Exception notCompressed) {
                // Not a compressed stream: read the archive directly.
            }
            a.archiveStream = new ArchiveStreamFactory().createArchiveInputStream(in);
        } catch (Exception e) {
            throw new ArchiveException("Cannot open " + file, e);
        }
    }

    /** Returns the next entry's handle, or 0 at the end of the archive. */
    public static long readNextHeader(long archive) throws ArchiveException {
        Archive a = get(archive);
        ArchiveEntry.release(a.currentEntry);
        a.currentEntry = 0;
        try {
            org.apache.commons.compress.archivers.ArchiveEntry next;
            if (a.sevenZ != null) {
                next = a.sevenZ.getNextEntry();
            } else {
                next = a.archiveStream.getNextEntry();
            }
            if (next == null) return 0;
            a.currentEntry = ArchiveEntry.register(next);
            return a.currentEntry;
        } catch (IOException e) {
            throw new ArchiveException("Cannot read the next entry", e);
        }
    }

    /** Reads the current entry's data into the buffer from its position; returns the bytes read. */
    public static int readData(long archive, ByteBuffer buffer) throws ArchiveException {
        Archive a = get(archive);
        byte[] chunk = new byte[buffer.remaining()];
        try {
            int n = a.sevenZ != null ? a.sevenZ.read(chunk) : a.archiveStream.read(chunk);
            if (n <= 0) return 0;
            buffer.put(chunk, 0, n);
            return n;
        } catch (IOException e) {
            throw new ArchiveException("Cannot read entry data", e);
        }
    }

    // The next readNextHeader skips what is left of the entry.
    public static void readDataSkip(long archive) { get(archive); }

    public static void readFree(long archive) throws ArchiveException {
        Archive a = ARCHIVES.remove(archive);
        if (a == null) return;
        ArchiveEntry.release(a.currentEntry);
        try {
            if (a.sevenZ != null) a.sevenZ.close();
            if (a.archiveStream != null) a.archiveStream.close();
            if (a.stream != null) a.stream.close();
        } catch (IOException e) {
            throw new ArchiveException("Cannot close the archive", e);
        }
    }

    private static Archive get(long archive) {
        Archive a = ARCHIVES.get(archive);
        if (a == null) throw new IllegalArgumentException("Unknown archive handle " + archive);
        return a;
    }
}
