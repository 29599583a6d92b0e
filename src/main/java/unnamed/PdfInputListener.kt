package unnamed

/**
 * Receives the input events (taps, drags, keys) of a navigator's pages; the PDF navigator takes one
 * in its fragment input and the reader hands its listener over through it.
 */
interface PdfInputListener
