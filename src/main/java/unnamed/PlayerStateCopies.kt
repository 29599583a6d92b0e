@file:JvmName("PlayerStateCopies")

package unnamed

/** PlayerState.copy for Java callers: the sleep timer's end and the end-of-chapter stop. */
fun PlayerState.withSleep(sleepEndsAt: Long?, sleepEndOfChapter: Boolean): PlayerState =
    copy(sleepEndsAt = sleepEndsAt, sleepEndOfChapter = sleepEndOfChapter)
