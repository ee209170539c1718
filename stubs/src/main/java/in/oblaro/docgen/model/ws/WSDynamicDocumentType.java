package in.oblaro.docgen.model.ws;

import lombok.Getter;
import lombok.Setter;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
@Getter
@Setter
public class WSDynamicDocumentType {
    private Long id;
    private String typeCode;
    private String name;
}
