package unnamed

import java.time.ZoneOffset

object OffsetZones {
    /** The zero offset, made on first use. */
    val lazyValue: SerializableZoneOffset by lazy { SerializableZoneOffset(ZoneOffset.UTC) }
}
