package unnamed

/** Progress of one import row: the file is copied, then read, and ends added, duplicate or failed. */
enum class ImportState { COPYING, READING, DONE, DUPLICATE, FAILED }
