package unnamed

/** An event on the app's event bus (playback sessions, buffering, errors). */
interface Event : ContentSource
