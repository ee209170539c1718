package in.oblaro.academia.server.cas.dto;

import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.Document;

/**
 * The unsaved document and its application-required-document row built from one CAS document
 * line (convertToAppDocDetail), saved together by preserveAppDocDetail.
 */
public class AcademiaDocumentObjects {

	private Document document;
	private ApplicationRequiredDocuments applicationRequiredDocuments;

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public ApplicationRequiredDocuments getApplicationRequiredDocuments() {
		return applicationRequiredDocuments;
	}

	public void setApplicationRequiredDocuments(ApplicationRequiredDocuments applicationRequiredDocuments) {
		this.applicationRequiredDocuments = applicationRequiredDocuments;
	}
}
