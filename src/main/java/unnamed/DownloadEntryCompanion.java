package unnamed;

import kotlinx.serialization.KSerializer;

public final class DownloadEntryCompanion {
    /**
     * Every call returns the same shared serializer instance.
     */
    public final KSerializer<ChapterDownload> serializer() {
        return DownloadEntrySerializer.INSTANCE;
    }
}
