package unnamed;

import java.io.IOException;

/**
 * Resolves a response for the given argument; may throw IOException.
 */
public interface RequestResolver {
   Response2 resolve(BookmarkSink issuerInfo) throws IOException;
}
