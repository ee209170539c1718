package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentDataProvider;

import java.util.List;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public interface DocumentDataProviderService {

    /** The data providers of the document types. */
    List<DocumentDataProvider> getDataProvidersByDocumentTypeIds(List<Long> documentTypeIds);

    /** The inactive-admission data providers of the document types. */
    List<DocumentDataProvider> getInactiveAdmissionDataDataProvidersByDocumentTypeIds(List<Long> documentTypeIds);
}
