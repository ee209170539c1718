/*
 * Data access for DebarmentServiceRequest with generated ids. It declares lookups by request id,
 * record id and service request id, and the request detail. It also declares existence checks for
 * a student in a year, period and course, and a list of LeaveOfAbsenceModel rows.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;

import java.util.List;
import java.util.Set;

public interface DebarmentServiceRequestDAO extends GenericIDGenDAO<DebarmentServiceRequest, Long> {

	DebarmentRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	DebarmentServiceRequest findByRequestId(Long requestId);

	DebarmentServiceRequest findDebarmentRequestById(Long id);

	DebarmentServiceRequest findByServiceRequestId(Long serviceRequestId);

	/**
	 * The existence checks return a boxed Boolean.
	 */
	Boolean findDebarmentServiceRequestIsExist(Long studentId,
			Long currentAcademicYearId,Long academicPeriodId, Long academicCourseId);
	
	List<LeaveOfAbsenceModel> getStudentStudentDebarmentRequest();

	DebarmentServiceRequest findDebarmentServiceRequest(Long studentId, Long currentAcademicYearId,
			Long academicPeriodId, Long academicCourseId);

	Boolean findLOARequestIsExist(Long studentId, Long currentAcademicYearId, Long academicPeriodId, Long academicCourseId);

	/**
	 * This check takes a Set of course ids, where the other checks take a single id.
	 */
	Boolean isDebarmentServiceRequest(Long studentId, Long currentAcademicYearId, Long academicPeriodId,
			Set<Long> academicCourseId);

}
