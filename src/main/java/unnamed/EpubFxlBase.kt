package unnamed

/** One page of the EPUB pager: a reflowable resource or a fixed-layout spread. */
abstract class EpubFxlBase
