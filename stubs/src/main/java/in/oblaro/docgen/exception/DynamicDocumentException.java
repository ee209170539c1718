package in.oblaro.docgen.exception;

import java.util.ArrayList;
import java.util.List;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// Raised when a document cannot be generated; getMessages() holds the message keys.
public class DynamicDocumentException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final List<ErrorMessageModel> messages = new ArrayList<>();

    public DynamicDocumentException(String key) {
        super(key);
        messages.add(new ErrorMessageModel(key));
    }

    public DynamicDocumentException(Throwable cause) {
        super(cause);
        if (cause instanceof DynamicDocumentException) {
            messages.addAll(((DynamicDocumentException) cause).getMessages());
        } else {
            messages.add(new ErrorMessageModel("document_generation_failed"));
        }
    }

    public DynamicDocumentException(String key, Throwable cause) {
        super(key, cause);
        messages.add(new ErrorMessageModel(key));
    }

    public List<ErrorMessageModel> getMessages() {
        return messages;
    }
}
