package unnamed

/** The last computed sunrise/sunset state of the twilight lookup, filled once a location is known. */
class TwilightInfo
