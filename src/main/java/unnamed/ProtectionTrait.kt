package unnamed

/** The protection specifications (LCP) are among the format specifications. */
typealias ProtectionTrait = Group2
