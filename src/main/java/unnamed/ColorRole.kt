package unnamed

/** The color-scheme roles that theme tokens refer to. */
enum class ColorRole {
    Primary, Secondary, Error, OnSurface, OnSurfaceVariant, Outline, SurfaceContainer, SurfaceContainerHigh
}
