/*
 * Callback that receives each element with its index and may throw ExoPlaybackException.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;

public interface IndexedConsumer {
    void accept(int index, Object element) throws ExoPlaybackException;
}
