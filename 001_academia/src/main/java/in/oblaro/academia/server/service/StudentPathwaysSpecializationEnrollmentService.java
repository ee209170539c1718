/*
 * Service contract for student pathway specialization enrollment requests. A request can be read
 * as a web-service object or as an entity, and its child rows are listed by parent id. Approval is
 * done by id and returns a String. One enrollment can be found by student and specialization.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollmentChild;

import java.util.List;

public interface StudentPathwaysSpecializationEnrollmentService
		extends GenericService<StudentPathwaysSpecializationEnrollment> {

	public WSStudentPathwaysSpecializationEnrollment findByRequestId(Long requestId);

	public String approvedById(Long id);

	/**
	 * Lists enrolled students under the data-list criteria, narrowed by batch, pathway,
	 * specialization, student name, censor number, status, academy location and faculty.
	 */
	public List<WSStudentSpecializationEnrollment> findAllPathwaysSpecializedStudent(Long batchId, Long id,
			Long pathwaysId, DataListCriteria dataListCriteria, Long specializationId, String studentName,
			String censorNo, String status, Long academyLocationId, Long facultyId);

	public StudentPathwaysSpecializationEnrollment findStudentSpecialization(Long studentId, Long specializationId);

	public StudentPathwaysSpecializationEnrollment findAllRequestById(Long requestId);

	public List<StudentPathwaysSpecializationEnrollmentChild> findAllStudentPathwaysSpecializationEnrollmentChildRequestById(
			Long parentId);
}
