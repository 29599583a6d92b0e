package unnamed

/** The base of the app's brushes (Compose's Brush is sealed, so ShaderBrush needs its own base). */
abstract class BrushType
