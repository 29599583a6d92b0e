package unnamed

import android.graphics.PointF

/**
 * A drag event with its type, start position and offset.
 */
public data class DragEvent(
    /**
     * The type of event.
     */
    val type: DragEventType,

    val start: PointF,

    val offset: PointF
)
