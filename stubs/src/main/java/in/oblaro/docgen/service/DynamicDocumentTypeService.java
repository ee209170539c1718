package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;
import in.oblaro.docgen.domain.DynamicDocumentType;

import java.util.List;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public interface DynamicDocumentTypeService {

    List<DynamicDocumentType> findAll();

    DynamicDocumentType findById(Long id);

    /** Document types with the code; a level (and owner) keeps those with an active template mapping there. */
    List<DynamicDocumentType> findAll(String typeCode, DocumentTypeConfigLevelEnum level, Long ownerId);
}
