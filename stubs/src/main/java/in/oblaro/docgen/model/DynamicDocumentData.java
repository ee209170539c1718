package in.oblaro.docgen.model;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// A generated document: its bytes, file name and, for HTML templates, the HTML text.
@Getter
@Setter
public class DynamicDocumentData {
    private byte[] data;
    private String fileName;
    private String contentType;
    private String htmlContent;
}
