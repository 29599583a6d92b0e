package unnamed

/** A WebVTT style rule (from a STYLE block) that cue text may match; Mp4Webvtt cues carry none. */
class CssColor(val selector: String)
