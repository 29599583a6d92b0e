// Stands in for me.zhanghai.android.libarchive.ArchiveEntry (native libarchive): the called
// members, answering from the Commons Compress entry that the handle names.
package me.zhanghai.android.libarchive;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ArchiveEntry {
    /** libarchive's AE_IFREG and AE_IFDIR. */
    public static final int AE_IFREG = 0100000;
    public static final int AE_IFDIR = 0040000;

    private static final Map<Long, org.apache.commons.compress.archivers.ArchiveEntry> ENTRIES = new ConcurrentHashMap<>();

    private ArchiveEntry() {}

    static long register(org.apache.commons.compress.archivers.ArchiveEntry entry) {
        long handle = Archive.NEXT_HANDLE.getAndIncrement();
        ENTRIES.put(handle, entry);
        return handle;
    }

    static void release(long entry) { ENTRIES.remove(entry); }

    public static String pathnameUtf8(long entry) {
        org.apache.commons.compress.archivers.ArchiveEntry e = ENTRIES.get(entry);
        return e == null ? null : e.getName();
    }

    public static byte[] pathname(long entry) {
        String name = pathnameUtf8(entry);
        return name == null ? null : name.getBytes(StandardCharsets.UTF_8);
    }

    /**
     * This stub gives only AE_IFDIR or AE_IFREG, and 0 for an unknown handle, where libarchive
     * also reports links and other types.
     */
    public static int filetype(long entry) {
        org.apache.commons.compress.archivers.ArchiveEntry e = ENTRIES.get(entry);
        if (e == null) return 0;
        return e.isDirectory() ? AE_IFDIR : AE_IFREG;
    }
}
