package unnamed

/** The manga reader's region picker result: the page region as an anchor (see RegionPayload). */
typealias RegionData = Anchor

/** Closes the region picker and keeps the picked region of the page (DrawAction's tag 0). */
typealias RegionPick = DrawAction
