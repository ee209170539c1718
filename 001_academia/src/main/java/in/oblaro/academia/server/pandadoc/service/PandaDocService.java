/*
 * Declares the document operations the HTTP resource calls: listing templates, creating documents
 * for an application or a student, sending, syncing status, deleting and downloading the PDF.
 */
package in.oblaro.academia.server.pandadoc.service;

import in.oblaro.academia.server.entity.ApplicantPandadocDocumentDetails;
import in.oblaro.academia.server.pandadoc.model.DocumentCreateRequestRecipients;
import in.oblaro.academia.server.pandadoc.model.PandaDocTemplate;

import java.util.List;

public interface PandaDocService {
	List<PandaDocTemplate> getTemplateUuidDocuments();

	Boolean syncDocumentStatus(List<String> documentIds);

	Boolean deleteDocument(String documentId, Long id);

	ApplicantPandadocDocumentDetails createPandaDocumentUsingTemplate(DocumentCreateRequestRecipients documentCreateRequestRecipients);

	/**
	 * createdDocId is the local record key, and the result is the remote document id.
	 */
	String sendPandaDocumentToUser(String documentId, Long createdDocId, String content);

	Boolean createAndsendPandaDocumentToUser(DocumentCreateRequestRecipients documentCreateRequestRecipients);

	byte[] downloadDocument(String documentId);

	/**
	 * Student variant, chosen when the request carries a stuId.
	 */
	ApplicantPandadocDocumentDetails createPandaDocumentUsingTemplateStudentList(DocumentCreateRequestRecipients documentCreateRequestRecipients);
}
