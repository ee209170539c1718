package in.oblaro.docgen.wstransformer;

import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDynamicDocumentType;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public final class WSDynamicDocumentTransformer {

    private WSDynamicDocumentTransformer() {
    }

    public static WSDynamicDocumentType convertToWS(DynamicDocumentType dynamicDocumentType) {
        if (dynamicDocumentType == null) {
            return null;
        }
        WSDynamicDocumentType ws = new WSDynamicDocumentType();
        ws.setId(dynamicDocumentType.getId());
        ws.setTypeCode(dynamicDocumentType.getTypeCode());
        ws.setName(dynamicDocumentType.getName());
        return ws;
    }
}
