package unnamed;

import androidx.media3.common.ParserException;

/** A media container parse failure: media3's ParserException with its message, cause, malformed flag and data type. */
public class ContainerParseException extends ParserException {
    public ContainerParseException(String message, Throwable cause, boolean contentIsMalformed, int dataType) {
        super(message, cause, contentIsMalformed, dataType);
    }
}
