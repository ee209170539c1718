package in.oblaro.docgen.wstransformer;

import in.oblaro.docgen.domain.DocumentOwnerConfigAcademyLocation;
import in.oblaro.docgen.domain.DocumentOwnerConfiguration;
import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.domain.DynamicDocumentType;
import in.oblaro.docgen.model.ws.WSDocumentTypeEntityMapping;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
public final class WSDocumentTypeEntityMappingTransformer {

    private WSDocumentTypeEntityMappingTransformer() {
    }

    /** A new owner configuration for the template; academyLocationIds (comma-separated) become its academy locations. */
    public static DocumentOwnerConfiguration convertToDocumentOwnerConfiguration(WSDocumentTypeEntityMapping ws,
            DocumentTemplateConf documentTemplateConf) {
        DocumentOwnerConfiguration configuration = new DocumentOwnerConfiguration();
        configuration.setId(ws.getId());
        configuration.setOwnerId(ws.getOwnerId());
        configuration.setOwnerType(ws.getOwnerType());
        configuration.setTemplateId(documentTemplateConf);
        DynamicDocumentType type = documentTemplateConf != null && documentTemplateConf.getDocumentType() != null
                ? documentTemplateConf.getDocumentType() : null;
        if (ws.getDocumentTypeId() != null && (type == null || !ws.getDocumentTypeId().equals(type.getId()))) {
            type = new DynamicDocumentType();
            type.setId(ws.getDocumentTypeId());
        }
        configuration.setDocumentTypeId(type);
        if (ws.getWhetherActive() != null) {
            configuration.setWhetherActive(ws.getWhetherActive());
        }
        if (ws.getUseDefaultTemplate() != null) {
            configuration.setUseDefaultTemplate(ws.getUseDefaultTemplate());
        }
        if (ws.getAcademyLocationIds() != null) {
            for (String id : ws.getAcademyLocationIds().split(",")) {
                if (!id.trim().isEmpty()) {
                    DocumentOwnerConfigAcademyLocation location = new DocumentOwnerConfigAcademyLocation();
                    location.setAcademyLocationId(Long.valueOf(id.trim()));
                    location.setDocumentOwnerConfiguration(configuration);
                    configuration.getDocumentOwnerConfigAcademyLocation().add(location);
                }
            }
        }
        return configuration;
    }
}
