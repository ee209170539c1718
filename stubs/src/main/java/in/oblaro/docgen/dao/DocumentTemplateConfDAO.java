package in.oblaro.docgen.dao;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.messaging.dao.MsgGenericDAO;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public interface DocumentTemplateConfDAO extends MsgGenericDAO<DocumentTemplateConf, Long> {

    /** The active template mapped to the owner for the document type, else the type's default; null if none. */
    DocumentTemplateConf findDocumentTemplateConf(String documentTypeCode, Long ownerId, String ownerType);
}
