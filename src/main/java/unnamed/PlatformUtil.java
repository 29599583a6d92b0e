package unnamed;

import androidx.media3.common.util.Util;

/** media3's Util: the shrunk build still reads one of its static fields where Util's helpers were inlined (so Util is initialised). */
public final class PlatformUtil {
    public static final String info = Util.DEVICE_DEBUG_INFO;
    public static final String sharedText = info;

    private PlatformUtil() {}
}
