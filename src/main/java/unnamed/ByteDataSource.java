package unnamed;

import android.net.Uri;
import java.util.Map;

/** A data source: add a transfer listener (m), open (b), read, uri (l), response headers (h), close. */
public interface ByteDataSource {
    void m(CountryState transferListener);

    long b(ReadSpec dataSpec);

    int read(byte[] buffer, int offset, int length);

    Uri l();

    Map h();

    void close();
}
