package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;

import java.util.Collection;
import java.util.List;
import java.util.Map;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public interface DocumentTemplateConfService {

    DocumentTemplateConf findById(Long id);

    /** The active template mapped to the owner for the document type, else the type's default template; null if none. */
    DocumentTemplateConf findDocumentTemplateConf(String documentTypeCode, Long ownerId, String ownerType);

    /** As findDocumentTemplateConf (the lookup the bulk status loader makes). */
    DocumentTemplateConf findDocumentTemplateConfLoder(String documentTypeCode, Long ownerId, String ownerType);

    /** The template of the given owner configuration when it is of the document type and active; null otherwise. */
    DocumentTemplateConf findDocumentTemplateConfByOwnerConf(String documentTypeCode, Long documentOwnerConfigurationId, Long ownerId);

    /** Owner id to its template (as findDocumentTemplateConf). */
    Map<Long, DocumentTemplateConf> findDocumentTemplateConfByOwnerIds(String documentTypeCode, Collection<Long> ownerIds, String ownerType);

    /** Owner configurations by template, document type and owner ids; a null argument does not filter. */
    List<DocumentOwnerConfiguration> findByCriteria(Long templateId, Long documentTypeId, Collection<Long> ownerIds);

    /** Owner ids mapped to the template for the document type. */
    List<Long> findDOCByDocumentTypeAndTemplate(Long documentTypeId, Long templateId);
}
