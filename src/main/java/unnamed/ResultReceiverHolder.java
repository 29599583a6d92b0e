package unnamed;

import android.os.Handler;
import android.os.ResultReceiver;

/** Where a browser client waits for the answer to one request. */
public class ResultReceiverHolder extends ResultReceiver {
    public ResultReceiverHolder(Handler handler) {
        super(handler);
    }
}
