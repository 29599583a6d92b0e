package unnamed

/** Where a publication parser reports the warnings it meets (readium's WarningLogger). */
interface ProcessContext
