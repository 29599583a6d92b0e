/*
 * Relays each MediaDrm event to the event handler of the owner's DrmManager target, as a message
 * whose what is the event type and whose obj is the session id; a null handler throws.
 */
package unnamed;

import android.media.MediaDrm;
import android.os.Handler;

public final class DrmEventForwarder implements MediaDrm.OnEventListener {
    public final DragEventWrapper owner;

    public DrmEventForwarder(PlatformDrm platformDrm, DragEventWrapper owner) {
        this.owner = owner;
    }

    @Override
    public final void onEvent(MediaDrm mediaDrm, byte[] bArr, int i, int i2, byte[] bArr2) {
        Handler handler = ((DrmManager) this.owner.target).eventHandler;
        handler.getClass();
        handler.obtainMessage(i, bArr).sendToTarget();
    }
}
