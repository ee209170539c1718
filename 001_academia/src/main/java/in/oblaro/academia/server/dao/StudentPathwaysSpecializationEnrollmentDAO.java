/*
 * Data access for StudentPathwaysSpecializationEnrollment requests keyed by Long. Beyond
 * GenericDAO it declares lookups that return entities (one request, the requests of an admission,
 * a request's child rows) and lookups that return web-service views (one request by id, a filtered
 * list of specialized students).
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.common.wsentity.WSStudentSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollment;
import in.oblaro.academia.server.entity.StudentPathwaysSpecializationEnrollmentChild;

import java.util.List;

public interface StudentPathwaysSpecializationEnrollmentDAO
		extends GenericDAO<StudentPathwaysSpecializationEnrollment, Long> {

	WSStudentPathwaysSpecializationEnrollment findByRequestId(Long id);

	/**
	 * Paging and sorting come in through DataListCriteria, alongside period, admission, student,
	 * specialization, status, pathways name and request-for filters.
	 */
	List<WSStudentSpecializationEnrollment> findAllPathwaysSpecializedStudent(Long periodId, Long admissionId,
			Long studentId, DataListCriteria dataListCriteria, Long specializationId, String status,
			String pathwaysName, String requestFor);

	List<StudentPathwaysSpecializationEnrollment> findAllRequestByAdmissionId(Long admissionId, Long id);

	StudentPathwaysSpecializationEnrollment findStudentSpecialization(Long admissionId, Long id);

	StudentPathwaysSpecializationEnrollment findAllRequestById(Long id);

	List<StudentPathwaysSpecializationEnrollmentChild> findAllStudentPathwaysSpecializationEnrollmentChildRequestById(
			Long id);
}
