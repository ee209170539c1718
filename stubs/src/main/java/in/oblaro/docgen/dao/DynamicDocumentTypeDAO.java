package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.messaging.dao.MsgGenericDAO;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public interface DynamicDocumentTypeDAO extends MsgGenericDAO<DynamicDocumentType, Long> {

    /** The document type with its data providers loaded. */
    DynamicDocumentType loadDocumentTypeWithProviders(Long id);
}
