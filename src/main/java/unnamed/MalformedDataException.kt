package unnamed

import androidx.media3.common.C
import androidx.media3.common.ParserException

// Media3's parser error for data whose contents do not match its format.
class MalformedDataException(message: String?, cause: Throwable?) :
    ParserException(message, cause, true, C.DATA_TYPE_MEDIA) {
    companion object {
        fun create(message: String?, cause: Throwable?): MalformedDataException = MalformedDataException(message, cause)
    }
}
