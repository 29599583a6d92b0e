package unnamed;

import androidx.media3.session.SessionResult;
import com.google.common.util.concurrent.ListenableFuture;

/** A session command's result, delivered when the command completes. */
public interface PendingResult extends ListenableFuture<SessionResult> {
}
