package in.oblaro.messaging.exception;

// Stands in for in.oblaro.messaging.exception.ValidationException (outside code that can't be had); written from
// its callers in 001, which throw it with a message key.
public class ValidationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ValidationException(String messageKey) {
        super(messageKey);
    }

    public ValidationException(String messageKey, Throwable cause) {
        super(messageKey, cause);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }
}
