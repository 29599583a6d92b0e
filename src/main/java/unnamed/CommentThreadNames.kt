package unnamed

import java.time.LocalDateTime

// The comment screens' names for the two thread models.

/** A highlight's comment thread with its comments (the reader's open thread). */
typealias HighlightThread = Thread

/** A row of the comments list: a thread's anchor and its latest activity. */
typealias AnchorRow = CommentThread

/** When the thread last had a comment; the list shows the most recent first. */
val CommentThread.createdAt: LocalDateTime? get() = latestAt
