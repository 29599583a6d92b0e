package unnamed

class PageIndexLookup
