package unnamed

/** A pager page showing one reflowable resource: its link, URL and number of positions. */
class EpubReflowable(
    @JvmField val link: ChapterRef,
    @JvmField val url: Entry2,
    @JvmField val positionCount: Int,
) : EpubFxlBase()
