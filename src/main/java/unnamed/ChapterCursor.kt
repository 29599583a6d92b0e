package unnamed

/** An absolute resource URL (file:, content:, http:), as the resource readers name it. */
typealias ChapterCursor = ResourceUrls
