/*
 * Extends the generic Document DAO with batch and status-based lookups, a delete by id and extra
 * create variants. Only some of the implementation's writes are marked for file handling.
 */
package in.oblaro.academia.server.document.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DocumentStatusCSM;

import java.util.List;

public interface DocumentDAO extends GenericDAO<Document, Long> {

	Long createFileWithExistingReference(Document newInstance);

	void deleteDocumentById(Long docId);

	Long findByDocumentStatusId(Long documentStatusId);

	List<Document> findByIds(List<Long> documentIds);

	List<Document> findByPath(List<String> paths);

	Long createFileWithThesisManagementDocument(Document newInstance);

	DocumentStatusCSM findByItemCodeAndValue(String code, String value);
}
