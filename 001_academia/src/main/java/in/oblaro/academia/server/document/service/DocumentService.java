/*
 * Service contract for documents that repeats DocumentDAO's lookups, creates and deletes on top of
 * the generic service. It also creates a document from a web-service document, using a local file
 * handler supplied by the caller.
 */
package in.oblaro.academia.server.document.service;

import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;
import in.oblaro.academia.server.service.GenericService;
import in.oblaro.academia.server.file.handler.impl.LocalFileHandler;

import java.util.List;

public interface DocumentService extends GenericService<Document> {

	public abstract Long createFileWithExistingReference(Document document);

	public abstract void deleteDocumentById(Long docId);

	public abstract Long findByDocumentStatusId(Long documentStatusId);
	
	public List<Document> findByIds(List<Long> documentId);

	public List<Document> findByPath(List<String> paths);

	public Long createFileWithThesisManagementDocument(Document document);

	public DocumentStatusCSM findByItemCodeAndValue(String code, String value);

	Long createDocumentForNPF(WSDocument document, LocalFileHandler localFileHandler);

}
