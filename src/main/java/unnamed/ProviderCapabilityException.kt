package unnamed

/** A content provider does not offer what was asked (e.g. the length of a URI). */
class ProviderCapabilityException(message: String) : Exception(message)
