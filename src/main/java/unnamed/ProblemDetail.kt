package unnamed

/** An RFC 7807 problem JSON body from the server. */
class ProblemDetail(val title: String, val type: String?, val status: Int?, val detail: String?, val instance: String?)
