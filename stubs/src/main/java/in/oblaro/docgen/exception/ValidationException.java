package in.oblaro.docgen.exception;

import java.util.ArrayList;
import java.util.List;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public class ValidationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final List<ErrorMessageModel> messages = new ArrayList<>();

    public ValidationException(String key) {
        super(key);
        messages.add(new ErrorMessageModel(key));
    }

    public List<ErrorMessageModel> getMessages() {
        return messages;
    }
}
