/*
 * Declares the operations of a document-service client: listing documents and templates, creating
 * documents from recipient requests, sending, checking status, deleting and downloading. Only
 * method signatures appear here; results come back as strings, template lists, id-keyed maps,
 * booleans or raw bytes.
 */
package in.oblaro.academia.server.pandadoc.rest;

import in.oblaro.academia.server.pandadoc.model.DocumentCreateRequestRecipients;
import in.oblaro.academia.server.pandadoc.model.PandaDocTemplate;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public interface PandaDocRestClient {
		
	
	public String getListDocuments();

	public List<PandaDocTemplate> getTemplateUuidDocuments();

	public String sendDocument(String id, String message);

	public String createDocument(DocumentCreateRequestRecipients request);

	public Map<String, String> getDocumentStatus(List<String> documentIds);

	public Boolean deleteDocument(String documentId);

	public byte[] downloadDocument(String documentId);

	public String createDocumentStudentList(DocumentCreateRequestRecipients request);

}
