package in.oblaro.cb.exception;

// Stands in for in.oblaro.cb (the criteria-builder search engine, outside code that can't be had); written from its callers in 001.
public class AcademiaDuplicationApplicationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public AcademiaDuplicationApplicationException(String message) {
        super(message);
    }

    public AcademiaDuplicationApplicationException(String message, Throwable cause) {
        super(message, cause);
    }
}
