package unnamed

/** Value type of a smart-shelf rule field; decides which operators and editors a field gets. */
enum class SmartLibraryValueType { TEXT, NUMBER, DECIMAL, DATE, BOOLEAN }
