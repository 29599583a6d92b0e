package unnamed

/** A resource whose users take turns; the holder built on it keeps the mutex they share. */
class LockedResource
