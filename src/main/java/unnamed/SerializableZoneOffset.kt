/*
 * Wraps a ZoneOffset so it can go through ZoneOffsetSerializer and Java serialization, with
 * equality, hash and text taken from the offset.
 */
package unnamed

import java.time.ZoneOffset

import kotlinx.serialization.Serializable

@Serializable(with = ZoneOffsetSerializer::class)
class SerializableZoneOffset(
  val offset: ZoneOffset
) : java.io.Serializable {
  override fun equals(other: Any?) = other is SerializableZoneOffset && offset == other.offset

  override fun hashCode() = offset.hashCode()

  override fun toString(): String = offset.toString()

  companion object {
    val UTC = SerializableZoneOffset(ZoneOffset.UTC)
  }
}
