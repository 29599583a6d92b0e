package unnamed

/** The URL an href resolves to. */
typealias Template = Entry2
