/*
 * Declares the service contract for StudentSpecializationEnrollment entities. It adds filtered and
 * paged listings, returned as WSStudentSpecializationEnrollment or NameValueModel views, a
 * per-student lookup, and a bulk specialization update driven by section enrollment ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentSpecializationEnrollment;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface StudentSpecializationEnrollmentService extends GenericService<StudentSpecializationEnrollment> {
	/**
	 * Paging and sorting come through DataListCriteria. The section is passed as a Long, and
	 * status as a free String.
	 */
	public List<WSStudentSpecializationEnrollment> findAllSpecializedStudent(Long programBatchId,
			Long specializationId, Long section, DataListCriteria criteria, Long perodId, String status);

	/**
	 * Same return type as findAllSpecializedStudent, but filtered only by program batch and
	 * specialization, with no criteria.
	 */
	public List<WSStudentSpecializationEnrollment> getRecordByprogramBatchSpecialId(Long programBatchId,
			Long specializationId);

	/**
	 * Returns one enrollment for a student, not a list.
	 */
	StudentSpecializationEnrollment findStudentSpecialization(Long studentId);
	
	/**
	 * Takes a list of program batch ids, despite the singular parameter name.
	 */
	List<NameValueModel> findAssignedCoursesAndPeriod(List<Long> programBatchId,DataListCriteria criteria);
    
    /**
     * Filters by a Date in addition to the specialization id.
     */
    List<StudentSpecializationEnrollment> findAllSpecializedStudentBySectionId(Long specializationId, Date date);

	/**
	 * Applies one specialization and course to every section enrollment id in the list, and
	 * returns a String result.
	 */
	String updateStudentSpecialization(List<Long> sectionEnrollmentId, Long specializationId, Long courseId);
}
