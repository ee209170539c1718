package in.oblaro.docgen.service;

import in.oblaro.docgen.domain.DocumentTemplateConf;
import in.oblaro.docgen.model.DynamicDocumentData;

import java.util.Map;

// Stands in for in.oblaro.docgen (the document generation library, outside code that can't be had); written from its callers in 001.
// Generates a document from a template and the request parameters. Beans: jasperDocGenService
// (JasperTemplateConf) and htmlTemplateDocGenService (HTMLTemplateConf).
public interface DocumentGeneratorService {

    DynamicDocumentData generateDocument(DocumentTemplateConf documentTemplateConf, Map<String, Object> templateReportParams);

    DynamicDocumentData generateDocumentForPassOut(DocumentTemplateConf documentTemplateConf, Map<String, Object> templateReportParams);

    byte[] generateDocumentWithByteContents(DocumentTemplateConf documentTemplateConf, Map<String, Object> templateReportParams);

    /** The named formatters (DataFormatter) and other shared data handed to the templates. */
    void setTranslationData(Map<String, Object> translationData);

    Map<String, Object> getTranslationData();
}
