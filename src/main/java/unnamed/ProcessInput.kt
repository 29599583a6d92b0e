package unnamed

/**
 * What a publication parser is given to read: an opened asset (a single resource or a container)
 * with its format.
 */
interface ProcessInput
