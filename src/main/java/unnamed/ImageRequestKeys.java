/*
 * Defines shared request option keys with their default values, plus two helpers over them: one
 * forces toggleKey to false on a request builder, and one reads the bitmap config option.
 */
package unnamed;

import android.graphics.Bitmap;

public abstract class ImageRequestKeys {
    public static final RequestOption strategyKey = new RequestOption(CacheStrategyFactory.DEFAULT);
    public static final RequestOption bitmapConfigKey = new RequestOption(BitmapConfigs.DEFAULT);
    public static final RequestOption firstNullableKey = new RequestOption(null);
    public static final RequestOption firstTrueKey;
    public static final RequestOption secondNullableKey;
    public static final RequestOption secondTrueKey;
    public static final RequestOption toggleKey;
    public static final RequestOption falseKey;
    /** Whether ImageDecoder keeps a partly decoded image; true, as Coil's own decoder does. */
    public static final coil3.Extras.Key<Boolean> SECURE_OPTION = new coil3.Extras.Key<>(Boolean.TRUE);

    static {
        Boolean trueValue;
        // firstTrueKey, secondTrueKey and toggleKey all default to the same Boolean.TRUE, while
        // secondNullableKey defaults to null.
        firstTrueKey = new RequestOption(trueValue = Boolean.TRUE);
        secondNullableKey = new RequestOption(null);
        secondTrueKey = new RequestOption(trueValue);
        toggleKey = new RequestOption(trueValue);
        falseKey = new RequestOption(Boolean.FALSE);
    }

    public static final void disableToggle(RequestBuilder builder) {
        Object current = builder.sizeSpec;
        ExtrasBuilder extras;
        // The builder's sizeSpec holds either a mutable ExtrasBuilder or a fixed Extras. A fixed
        // one is wrapped and stored back so the put below persists on the builder, and any other
        // value raises AssertionError.
        if (current instanceof ExtrasBuilder) {
            extras = (ExtrasBuilder) current;
        } else {
            if (!(current instanceof Extras)) {
                throw new AssertionError();
            }
            Extras fixed = (Extras) current;
            extras = new ExtrasBuilder(fixed);
            builder.sizeSpec = extras;
        }
        Boolean value = Boolean.FALSE;
        extras.getValues().put(toggleKey, value);
    }

    public static final Bitmap.Config bitmapConfig(ImageRequestOptions options) {
        return (Bitmap.Config) ImageRequestKeyReads.option(options, bitmapConfigKey);
    }
}
