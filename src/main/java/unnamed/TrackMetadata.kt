/*
 * Gives media3's MediaMetadata a second name; both names denote one type.
 */
package unnamed

typealias TrackMetadata = androidx.media3.common.MediaMetadata
