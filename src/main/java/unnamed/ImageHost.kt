package unnamed

import kotlinx.coroutines.Job

// An image view's running load; cancelled when the view is detached.
class ImageHost(@JvmField val loader: Job)
