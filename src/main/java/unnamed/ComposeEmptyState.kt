package unnamed

class ComposeEmptyState(val tag: Byte)
