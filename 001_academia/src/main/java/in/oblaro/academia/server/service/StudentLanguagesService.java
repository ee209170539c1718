/*
 * Declares StudentLanguage queries on top of GenericService: a criteria-shaped list for a user,
 * plus a DocumentModel list and a single record, both of which take personId first and userId
 * second.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.server.entity.StudentLanguage;

import java.util.List;

public interface StudentLanguagesService extends GenericService<StudentLanguage> {

	List<StudentLanguage> findStudentLanguageDetails(Long userId, DataListCriteria wsDataListCriteria);

	List<DocumentModel> getDocumentsByStudentId(Long personId, Long userId);

	StudentLanguage findLanguagesDetailByPersonIdDocId(Long personId, Long userId);

}
