/*
 * Wraps another DataSource. When a request's URI starts with a prefix supplied by the API client,
 * open adds a token query parameter to it; every other call passes straight through. The prefix
 * and the token come through the playback controller held as tokenProvider's target, and close
 * reaches upstream only after open has been called.
 */
package unnamed;

import android.net.Uri;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import kotlin.text.StringsKt;

public final class CipherDataSource implements DataSource {
    public boolean opened;
    public final DataSource upstream;
    public final LoadCallback tokenProvider;

    public CipherDataSource(DataSource upstream, LoadCallback tokenProvider) {
        this.upstream = upstream;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        Uri uri = dataSpec.uri;
        SyncServerApi api = ((PlotHavenPlaybackController) this.tokenProvider.target).getApiClient();
        // The string from getAccessToken serves as a URL prefix here; when it is null the request
        // is not changed.
        String serverUrl = api.getAccessToken();
        if (serverUrl != null) {
            String uriString = uri.toString();
            uriString.getClass();
            // Case-sensitive prefix test on the whole URI string.
            if (StringsKt.startsWith(uriString, serverUrl, false)) {
                AuthSession session = api.getCredentialHolder().readAccount();
                String token = null;
                if (session != null) {
                    token = session.getAccessToken();
                }
                // Without a saved session or a token, the request goes out unchanged.
                if (token != null) {
                    uri = uri.buildUpon().appendQueryParameter("token", token).build();
                    dataSpec = dataSpec.withUri(uri);
                }
            }
        }
        // Set before upstream.open, so close is still forwarded to upstream when that open throws.
        this.opened = true;
        return this.upstream.open(dataSpec);
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final Uri getUri() {
        Uri uri = this.upstream.getUri();
        return uri != null ? uri : null;
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final void close() throws IOException {
        // Only the first close after an open reaches upstream; further closes do nothing.
        if (this.opened) {
            this.opened = false;
            this.upstream.close();
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        return this.upstream.read(buffer, offset, length);
    }
}
