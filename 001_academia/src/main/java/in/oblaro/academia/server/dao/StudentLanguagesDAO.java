/*
 * Declares persistence for StudentLanguage entities with Long keys, adding lookups by student and
 * by person and document.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentLanguage;

import java.util.List;

public interface StudentLanguagesDAO extends GenericDAO<StudentLanguage, Long> {

	List<StudentLanguage> findStudentLanguageDetails(Long studentId, DataListCriteria criteria);

	List<DocumentModel> getDocumentsByStudentId(Long studentId, Long id);

	/**
	 * Takes a person id with a document id and yields one StudentLanguage rather than a list.
	 */
	StudentLanguage findLanguagesDetailByPersonIdDocId(Long PersonId, Long documentId);
}
