// Stands in for me.zhanghai.android.libarchive.ArchiveException (native libarchive): the error
// the read calls throw.
package me.zhanghai.android.libarchive;

public class ArchiveException extends java.io.IOException {
    public ArchiveException(String message, Throwable cause) { super(message, cause); }
}
