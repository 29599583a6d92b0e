package unnamed

import okhttp3.Request

/**
 * Kind 2: the default of a composition local with no provided value (null).
 * Kinds 18 and 19: the request setup of a plain GET (JSON read, file download); the builder is
 * left as it is, so OkHttp's default GET is sent.
 */
class ResponseCallbackLambda(val kind: Byte) : () -> Any?, (Request.Builder) -> Any? {
    override fun invoke(): Any? = null

    override fun invoke(builder: Request.Builder): Any? = Unit
}
