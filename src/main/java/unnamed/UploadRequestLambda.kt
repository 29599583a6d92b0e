package unnamed

import okhttp3.Request
import okhttp3.RequestBody

/** Makes an authorised request a POST of [body] (a multipart file upload). */
class UploadRequestLambda(private val body: RequestBody, private val kind: Byte) : (Request.Builder) -> Unit {
    override fun invoke(builder: Request.Builder) {
        builder.post(body)
    }
}
