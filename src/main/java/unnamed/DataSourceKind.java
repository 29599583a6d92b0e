package unnamed;

import coil3.decode.DataSource;

/**
 * Where an image came from, under the name the transition factory reads it by.
 */
public final class DataSourceKind {
    public static final DataSource MEMORY_CACHE = DataSource.MEMORY_CACHE;

    private DataSourceKind() {
    }
}
