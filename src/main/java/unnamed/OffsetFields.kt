package unnamed

/** The parts of a UTC offset as a format reads them; each may be missing. */
class OffsetFields(
    var negative: Boolean? = null,
    var hours: Int? = null,
    var minutes: Int? = null,
    var seconds: Int? = null,
) : FieldContainer
