package unnamed

// The names Accessibility uses for the parcelable access modes, features and sufficient modes.
typealias AccessMode = Capability

typealias Feature = Restriction

typealias AccessModeSufficient = ProfileOption
