/*
 * Declares the persistence contract for StudentPaymentPlanEnrollment entities with Long keys,
 * grouping queries that link students or applicants to payment plans. Results come in several
 * shapes: entities, WSStudentPaymentPlanEnrollment and WSNameValue models, grid and report models,
 * PaymentPlanPersonsCoveredModel rows for the loader, bare id lists, Boolean or String status
 * checks and a Date. Several lookups take an applicationId and a studentId side by side, and
 * several others take a StudentPaymentPlanModel that carries the filters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlanEnrollment;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ManageDebitOrderGridModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface StudentPaymentPlanEnrollmentDAO extends GenericDAO<StudentPaymentPlanEnrollment, Long> {

	List<StudentPaymentPlanEnrollment> gridData(DataListCriteria dataListCriteria);

	/**
	 * Returns web-service models, not entities, for the given application or student id under
	 * DataListCriteria.
	 */
	List<WSStudentPaymentPlanEnrollment> findByApplicationOrStudentId(DataListCriteria dataListCriteria,
			Long applicationId, Long studentId);

	/**
	 * Returns the enrollment entities for a plan and program as a list;
	 * findEnrolledStudentsExactCount gives an Integer for the same pair of ids.
	 */
	List<StudentPaymentPlanEnrollment> findTotalCount(Long paymentPlanId, Long programId);

	StudentPaymentPlanEnrollment checkWhetherStudentEnrolled(Long applicationId, Long studentId);

	StudentPaymentPlanEnrollment findEnrollmentDetailByStudentId(Long studentId, Long paymentPlanId);

	List<WSStudentPaymentPlanEnrollment> findEnrolledStudentByApplicationOrStudentId(DataListCriteria dataListCriteria,
			Long applicationId, Long studentId);

	/**
	 * Returns a PaymentPlan, not a Boolean, for the given plan id.
	 */
	PaymentPlan ifPaymentPlanChangePossible(Long paymentPlanId);

	/**
	 * Three status checks share the applicationId and studentId pair: this one and
	 * checkStatusOfEnrollmentForPlanEnrollment return Boolean, while
	 * checkStatusOfEnrollmentForWaitingForApproval returns a String.
	 */
	Boolean checkStatusOfEnrollmentForPaymentPlan(Long applicationId, Long studentId);

	List<WSStudentPaymentPlanEnrollment> findStudentsEnrolledDetails(DataListCriteria dataListCriteria,
			Long paymentPlanId);

	List<StudentPaymentPlanModel> findUnenrolledStudent(StudentPaymentPlanModel model);

	List<StudentPaymentPlanModel> findEnrolledStudent(StudentPaymentPlanModel model);

	List<StudentPaymentPlanEnrollment> findByPlanAndStudent(StudentPaymentPlanModel model);

	List<StudentPaymentPlanModel> findMappedProgramsByPaymentPlan(Long paymentPlanId);

	List<StudentPaymentPlanEnrollment> findByIds(List<Long> enrollmentIds);

	Integer findEnrolledStudentsExactCount(Long paymentPlanId, Long programId);

	StudentPaymentPlanEnrollment findPaymentPlanIdByStudentId(Long studentId);

	Boolean checkStatusOfEnrollmentForPlanEnrollment(Long applicationId, Long studentId);

	/**
	 * Takes a list of payment plan ids and returns the enrollment entities for them.
	 */
	List<StudentPaymentPlanEnrollment> getEnrolledStudentsInExpiredPlans(List<Long> paymentPlanIdList);

	List<Long> findPaymentPlanEnrolledStudentId(Long studentId);

	/**
	 * Loader query over person ids within program, branch, batch and session; the two unrolled
	 * loader queries take applicant ids and previous plan ids instead.
	 */
	List<PaymentPlanPersonsCoveredModel> findEnrolledStudentsForLoader(List<Long> personIds, Long programId, Long branchId, Long batchId,
			Long sessionId);

	List<PaymentPlanPersonsCoveredModel> findUnrolledStudentsForLoader(List<Long> applicantIds, List<Long> previousPaymentPlans,Long programId, Long branchId,
														  Long batchId, Long sessionId);
	
	List<WSStudentPaymentPlanEnrollment> findStudentEnrollmentInPaymentPlan(DataListCriteria dataListCriteria, Long applicationId, Long studentId);

	List<StudentPaymentPlanModel> findRequestReceivedForPaymentPlan(StudentPaymentPlanModel model);

	List<StudentPaymentPlanModel> findRejectedRequestByPaymentPlanId(StudentPaymentPlanModel model);

	String checkStatusOfEnrollmentForWaitingForApproval(Long applicationId, Long studentId);

	List<WSStudentPaymentPlanEnrollment> findWaitingForApprovalByApplicationOrStudentId(DataListCriteria criteria, Long applicationId, Long studentId);

	/**
	 * Takes a Set of student ids, unlike the List-based lookups elsewhere in this contract.
	 */
	List<StudentPaymentPlanEnrollment> findStudentPaymentPlanEnrollmentByStudentIds(Set<Long> stdIds);

	List<WSNameValue> findPaymentPlanNameForPaymentPlanReport(FeeReportModel model, DataListCriteria criteria);

	/**
	 * Takes fifteen arguments by position, most of them Long ids (account type, enrollment status
	 * and plan type among them), plus a request date range, a holder name and a student id list;
	 * swapped Long arguments still compile, so callers must keep the order exactly.
	 */
	List<ManageDebitOrderGridModel> findManageDebitOrderDetailsByPaymentPlan(DataListCriteria crit, Long academicLevelId, Date requestFromDate, Date requestToDate, Long academicProgramId, Long batchId, Long branchId, Long sessionId, Long bankId, String bankAccountHolderName, Long accoutType, Long enrollmentStatus, Long paymentPlanType,Long accountModeId, List<Long> studentIds);

	List<Long> findStudentPaymentPlanEnrollmentWithBankDetails(List<Long> studentIds);
	
	List<Long> findAllEnrolledStudentInPaymentPlan(List<Long> personIds, List<Long> previousPaymentPlan);

	List<StudentPaymentPlanModel> findPaymentPlanEnrolledStudent(StudentPaymentPlanModel model);

	/**
	 * Overload of findEnrollmentDetailByStudentId that also filters by a list of EnrollmentStatus
	 * values.
	 */
	StudentPaymentPlanEnrollment findEnrollmentDetailByStudentId(Long studentId, Long paymentPlanId,List<EnrollmentStatus> enrollmentStatus);

	List<StudentPaymentPlanEnrollment> findByStudentId(Long studentId);

	/**
	 * Same parameters as findUnrolledStudentsForLoader but in another order, with
	 * previousPaymentPlans last, so positional arguments must follow this order.
	 */
	List<PaymentPlanPersonsCoveredModel> findAllUnrolledStudentsForLoader(List<Long> applicantIds, Long programId,
			Long branchId, Long batchId, Long sessionId, List<Long> previousPaymentPlans);

	List<StudentPaymentPlanModel> findAllEnrolledStudentsDetails();

	/**
	 * Returns a single Date for one student.
	 */
	Date findIntrestApplicableStartDateByStudentId(Long studentId);

}
