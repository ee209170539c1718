/*
 * Declares queries over DeleteStudent records: a name-value search by student code or name within
 * an academy, a filtered list of WSDeleteStudentModel rows, and a drop-down variant of the same
 * filters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDeleteStudentModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DeleteStudent;

import java.util.List;

public interface DeleteStudentDAO extends GenericDAO<DeleteStudent, Long> {

	List<WSNameValue> findByStudentCodeOrName(String studentCodeOrName, Long academyId);

	List<WSDeleteStudentModel> findDeleteStudentsByCriteria(Long deleteStudentId, Long personId, Long departmentId, Long batchId,
			Long programId, Long courseId, Long sectionId, Boolean active, Long type, DataListCriteria dataListCriteria);
	
	/**
	 * Differs from findDeleteStudentsByCriteria by taking academic and section names instead of a
	 * section id and a DataListCriteria.
	 */
	List<WSDeleteStudentModel> findDeleteStudentDropDownByCriteria(Long deleteStudentId, Long personId, Long departmentId, Long batchId,
			Long programId, Long courseId, Boolean active, Long type, String academicName, String sectionName);

}
