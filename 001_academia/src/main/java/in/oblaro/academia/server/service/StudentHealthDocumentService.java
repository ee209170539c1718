/*
 * Declares StudentHealthDocument operations on top of GenericService: list queries shaped by a
 * DataListCriteria, delete by id, and lookup and removal of a single document.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentHealthDocument;

import java.util.List;

public interface StudentHealthDocumentService extends GenericService<StudentHealthDocument> {

	List<StudentHealthDocument> findStudentHealthDocumentByHealthId(Long healthId, DataListCriteria wsDataListCriteria);

	void documentDelete(Long id);

	List<StudentHealthDocument> findStudentHealthDocument(Long id, DataListCriteria defaultDataListCriteria);

	StudentHealthDocument findDocumentByHealthIdDocId(Long healthId, Long healthDocumentId);

	/**
	 * Its parameter type is what findDocumentByHealthIdDocId returns, so a caller can look a
	 * document up by health id and document id and pass the result straight here.
	 */
	void removeHealthDocument(StudentHealthDocument findDocumentByHealthIdDocId);

}
