package unnamed

/** The fields a format reads into or prints from, any of them possibly missing. */
interface FieldContainer
