package unnamed

/** A part of a format that is not itself a concatenation of parts. */
interface FormatElement : FormatStructure
