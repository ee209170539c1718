package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTypeConfigLevelEnum;

import java.util.List;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public interface DocumentTypeEntityMappingService {

    Long create(DocumentOwnerConfiguration documentOwnerConfiguration);

    void createAll(List<DocumentOwnerConfiguration> documentOwnerConfigurations);

    DocumentOwnerConfiguration update(DocumentOwnerConfiguration documentOwnerConfiguration);

    void updateAll(List<DocumentOwnerConfiguration> documentOwnerConfigurations);

    void delete(DocumentOwnerConfiguration documentOwnerConfiguration);

    DocumentOwnerConfiguration findWithTypeById(Long id);

    /** Whether an application programme refers to the owner configuration. */
    boolean checkWhetherInUse(Long documentOwnerConfigurationId);

    /** Owner configurations by template, owner, level and document type; a null argument does not filter. */
    List<DocumentOwnerConfiguration> findAllMappingDocTempObjectByTempId(Long templateId, Long ownerId,
            DocumentTypeConfigLevelEnum level, Long documentTypeId);

    /** Owner configurations of the document type code for the owner at the level. */
    List<DocumentOwnerConfiguration> findAllDocumentMappingByType(String typeCode, Long ownerId, DocumentTypeConfigLevelEnum level);

    /** Active owner configurations of the level that apply to the academy location. */
    List<DocumentOwnerConfiguration> findAlMappedDocs(Long academyLocationId, DocumentTypeConfigLevelEnum level, Long documentTypeId);
}
