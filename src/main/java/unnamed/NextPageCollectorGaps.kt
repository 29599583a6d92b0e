package unnamed

/** The page-turn animation as the page-event collector takes it: OFF (reduced motion) turns as plainly as SIMPLE. */
fun PageAnimation.asTurnAnimation(): PageTurnAnimation =
    if (this == PageAnimation.LIFELIKE) PageTurnAnimation.LIFELIKE else PageTurnAnimation.SIMPLE

/** The Flags2 an IntCell made from an int keeps its value in, so the reader's cells reach Flags2 callers as the same state. */
fun IntCell.asFlags2(): Flags2 = (state as Flags2IntState).flags
