package in.oblaro.docgen.exception;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// A message key with its arguments.
@Getter
@Setter
public class ErrorMessageModel {
    private String key;
    private Object[] args;

    public ErrorMessageModel() {
    }

    public ErrorMessageModel(String key, Object... args) {
        this.key = key;
        this.args = args;
    }
}
