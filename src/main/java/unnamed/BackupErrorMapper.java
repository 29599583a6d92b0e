/*
 * Turns a caught Throwable into an updated state object, and the byte id picks the target. Id 0
 * writes a backup error message into AppSettings. Id 1 marks an ImportItem for a single file as
 * FAILED, and any other id does the same for a folder. Each branch takes its message from the
 * Throwable and falls back to a fixed text when getMessage() returns null.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class BackupErrorMapper implements Function1 {
  public final byte id;
  public final Throwable error;

  public BackupErrorMapper(Throwable th, byte b) {
    this.id = b;
    this.error = th;
  }

  @Override
  public final Object invoke(Object obj) {
    switch (id) {
      case 0: {
        AppSettings settings = (AppSettings) obj;
        String message;
        // A SecurityException always gets a fixed prompt to choose the backup folder again,
        // whatever its own message says.
        if (error instanceof SecurityException) {
          message = "PlotHaven lost access to the backup folder. Choose it again.";
        } else {
          message = error.getMessage();
          if (message == null) {
            message = "The backup failed.";
          }
        }
        // Every other setting is copied unchanged; only the last argument, the error message, is
        // new.
        return settings.copy(settings.getOnboarded(), settings.getStartScreen(), settings.getEbook(), settings.getManga(),
            settings.getMangaSeries(), settings.getComicDirections(), settings.getMangaModeDefaults(), settings.getAccount(),
            settings.getAutoUpdateApp(), settings.getReduceMotion(), settings.getLastUpdateCheck(), settings.getLastReleaseCheck(),
            settings.getMangaSettingsUpdatedAt(), settings.getChapterFilters(), settings.getAutoBackup(), settings.getBackupFolder(),
            settings.getBackupIncludeFiles(), settings.getLastBackupAt(), message);
      }
      case 1: {
        ImportItem item = (ImportItem) obj;
        String message = error.getMessage();
        // The key, name and book id are kept; only the state and the message change.
        return item.copy(item.getKey(), item.getName(), ImportState.FAILED, item.getBookId(),
            message == null ? "This file couldn't be added." : message);
      }
      default: {
        ImportItem item = (ImportItem) obj;
        String message = error.getMessage();
        return item.copy(item.getKey(), item.getName(), ImportState.FAILED, item.getBookId(),
            message == null ? "This folder couldn't be added." : message);
      }
    }
  }
}
