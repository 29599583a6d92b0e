/*
 * Gives reflective read and write access to SecondsOffsetHolder's nullable offsetMinutesOfHour.
 */
package unnamed

import kotlin.reflect.KMutableProperty1

internal val OFFSET_MINUTES_PROPERTY: KMutableProperty1<SecondsOffsetHolder, Int?> =
    SecondsOffsetHolder::offsetMinutesOfHour
