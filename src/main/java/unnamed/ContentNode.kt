package unnamed

/** A node of parsed content; TextNode holds the text leaves. */
abstract class ContentNode
