package unnamed

import okhttp3.Request
import okhttp3.RequestBody

/** Prepares a server request; kind 7 posts the body. */
class RequestSetup(val body: RequestBody, val kind: Int) : (Request.Builder) -> Unit {
    override fun invoke(builder: Request.Builder) {
        builder.post(body)
    }
}
