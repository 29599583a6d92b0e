/*
 * Collects written characters into lines and sends each completed line to the Android debug log
 * under the tag "FragmentManager". A newline, flush or close emits pending text.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    @Override
    public final void close() {
        flushBuffer();
    }

    @Override
    public final void flush() {
        flushBuffer();
    }

    public final void flushBuffer() {
        // An empty buffer logs nothing, so blank lines are dropped.
        if (this.buffer.length() > 0) {
            Log.d("FragmentManager", this.buffer.toString());
            StringBuilder sb = this.buffer;
            sb.delete(0, sb.length());
        }
    }

    @Override
    public final void write(char[] cArr, int i, int i2) {
        // write() never appends the newline itself; it only triggers output of the text before it.
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            if (c != '\n') {
                this.buffer.append(c);
            } else {
                flushBuffer();
            }
        }
    }
}
