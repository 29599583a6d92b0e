/*
 * Answers ImageDecoder's partial-image callback with the Boolean stored under
 * ImageRequestKeys.SECURE_OPTION in the job's options. True keeps the partial image and false
 * fails the decode.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class PartialImageDecodeListener implements ImageDecoder.OnPartialImageListener {
    public final ImageDecodeJob listener;

    public PartialImageDecodeListener(ImageDecodeJob job) {
        this.listener = job;
    }

    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        return (Boolean) Defaults.get(this.listener.options, ImageRequestKeys.SECURE_OPTION);
    }
}
