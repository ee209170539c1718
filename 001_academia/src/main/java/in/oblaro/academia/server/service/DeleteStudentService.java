/*
 * Serves student deletion with a code-or-name search, a paged criteria list and a dropdown list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DeleteStudent;

import java.util.List;

public interface DeleteStudentService extends GenericService<DeleteStudent> {

	List<WSNameValue> findByStudentCodeOrName(String searchText, Long studentId);

	/**
	 * Returns full WSDeleteStudentModel rows paged by criteria, and filters by semester, which the
	 * dropdown lookup does not take.
	 */
	List<WSDeleteStudentModel> findDeleteStudentsByCriteria(Long nextAcademicYear, Long programId, Long batchId,
			Long departmentId, Long courseId, Long academyLocationId, Long semesterId, Boolean activeStatus,
			Long studentTypeId, DataListCriteria criteria);

	/**
	 * Uses the paged list's filters except semester, adds free search text and an alpha sequence
	 * string, and returns name/value pairs.
	 */
	List<WSNameValue> findDeleteStudentDropDownByCriteria(Long nextAcademicYear, Long programId, Long batchId,
			Long departmentId, Long courseId, Long academyLocationId, Boolean activeStatus, Long studentTypeId,
			String searchText, String alphaSequence);

}
