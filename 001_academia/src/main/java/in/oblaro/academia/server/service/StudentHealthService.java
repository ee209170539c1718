/*
 * Declares StudentHealth operations on top of GenericService: create and update from a
 * WSStudentHealth, list queries shaped by DataListCriteria, and document lookups that take a
 * health id and a person id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.wsentity.WSStudentHealth;
import in.oblaro.academia.server.entity.StudentHealth;
import in.oblaro.academia.server.entity.StudentHealthDocument;

import java.util.List;
import java.util.Map;

public interface StudentHealthService extends GenericService<StudentHealth> {

	StudentHealth createStudentHelthDetails(WSStudentHealth wsStudentHealth);

	/**
	 * Update also takes a Map from Long to StudentHealthDocument, so the documents it works with
	 * arrive indexed by a Long key.
	 */
	StudentHealth updateStudentHelthDetails(WSStudentHealth wsStudentHealth,
			Map<Long, StudentHealthDocument> healthDocumentMap);

	void deleteAll(String importFileStorageKey);

	List<StudentHealth> findStudentHealthDetails(Long userId, DataListCriteria wsDataListCriteria);

	/**
	 * Returns a List<Long>, the type findStudentHealthDetailsByHealthId takes, so the two calls
	 * can be chained.
	 */
	List<Long> findHealthIdList(Long personId);

	List<StudentHealth> findStudentHealthDetailsByHealthId(List<Long> healthIdList, DataListCriteria wsDataListCriteria);

	List<DocumentModel> getDocumentsByStudentId(Long healthId, Long personId);

	StudentHealth findHealthDetailByPersonIdDocId(Long healthId, Long personId);

}
