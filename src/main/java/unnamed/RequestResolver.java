/*
 * Single-method contract turning an OkHttp interceptor chain into a response, possibly throwing
 * IOException.
 */
package unnamed;

import java.io.IOException;

public interface RequestResolver {
   okhttp3.Response resolve(okhttp3.Interceptor.Chain issuerInfo) throws IOException;
}
