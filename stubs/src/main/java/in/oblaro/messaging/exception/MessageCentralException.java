package in.oblaro.messaging.exception;

// Stands in for in.oblaro.messaging.exception.MessageCentralException (outside code that can't be had); written from
// its callers in 001, which throw it with a message key.
public class MessageCentralException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public MessageCentralException(String messageKey) {
        super(messageKey);
    }

    public MessageCentralException(String messageKey, Throwable cause) {
        super(messageKey, cause);
    }

    public MessageCentralException(Throwable cause) {
        super(cause);
    }
}
