/*
 * Declares StudentPeriodEnrollment persistence with Long keys and lookups that tie a student or
 * admission to periods, payment terms and programs. Results range from single entities to
 * enrollment, name-value and detail models, id lists, a Boolean check, a count and a map.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.PeriodEnrollmentStatus;
import in.oblaro.academia.server.entity.StudentPeriodEnrollment;
import in.oblaro.academia.server.model.EnrollmentModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OptionalPeriodEnrollmentModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.model.StudentEnrollmentModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentPeriodEnrollmentDAO extends GenericDAO<StudentPeriodEnrollment, Long> {

	/**
	 * Parameter order is studentId then crsCompId, the reverse of the order in the method name.
	 */
	StudentPeriodEnrollment findByPeriodIdAndStudentId(Long studentId, Long crsCompId);
	
	StudentPeriodEnrollment findByAdmissionIdAndPeriodId(Long admissionId, Long periodId);

	StudentPeriodEnrollment findByAdmissionIdAndPeriodIdWithoutPaymentTerm(Long admissionId, Long periodId);

	/**
	 * Takes a list of period ids for one person and returns NameValueModel pairs;
	 * findPaymentTermByPeriodIdAndStudentId handles a single period and returns an
	 * EnrollmentModel.
	 */
	List<NameValueModel> findPaymentTermIdByPeriodIdAndStudentId(List<Long> periodIds, Long personId);

	EnrollmentModel findPaymentTermByPeriodIdAndStudentId(Long periodId, Long personId);

	List<Long> findPeriodIdByAdmissionAndPeriod(Long admissionId, Long periodId, List<Long> studentPeriodIds, List<Long> paymentTermStudentPeriodIds);

	/**
	 * Overloaded with the list-based findByProgramId below, which takes lists of programs, String
	 * statuses, batches and branches and has no applicationId; countByProgramId takes the same
	 * filters as this form.
	 */
	List<OptionalPeriodEnrollmentModel> findByProgramId(Long academicProgramId, PeriodEnrollmentStatus status, Long batchId, Long branchId, Long sessionId, Long studentStatusId, Long applicationId);

	/**
	 * Returns a map keyed by Long whose values are Map instances without type parameters.
	 */
	Map<Long, Map> findPaymentTermByAdmissionStudentAndPeriodIds(Long admissionDetailsId, Long personId, List<Long> studentPeriodIds, Boolean noPaymentPlan);

	List<PeriodEnrollmentDeatailsModel> findAllPeriodEnrollmentsByAdmissionId(Long admissionDetailsId, Long personId);

	Boolean isStudentEnrollenrdInAcadmicTerm(Long personId, Long programId, Long studentAcademicTermTakenId);
	
	StudentPeriodEnrollment findByPeriodIdAndStudentIdAndAdmissionID(Long studentId, Long crsCompId, Long admissionId);

	List<StudentEnrollmentModel> findStudentFuturePeriodEnrollmentEvent(Set<Long> periodIds, Set<Long> studentIds);

	List<OptionalPeriodEnrollmentModel> findByProgramId(List<Long> academicProgramIds, List<String> statuses, List<Long> batchIds, List<Long> branchIds, Long sessionId, Long studentStatusId);

	Long countByProgramId(Long academicProgramId, PeriodEnrollmentStatus status, Long batchId, Long branchId, Long sessionId, Long studentStatusId, Long applicationId);

}
