/*
 * Holds one PlaybackState2, fixed at construction and exposed as a plain Java field.
 */
package unnamed

class PlaybackOwner(@JvmField val state: PlaybackState2)
