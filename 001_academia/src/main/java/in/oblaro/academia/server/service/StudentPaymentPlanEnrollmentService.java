/*
 * Service contract for StudentPaymentPlanEnrollment on top of GenericService. Its methods fall
 * into four groups: enrollment status checks, grid and report queries that take DataListCriteria,
 * loader queries, and write operations such as enrolling and transferring. The loader queries
 * return PaymentPlanPersonsCoveredModel rows filtered by program, batch, course and period.
 * Several queries take StudentPaymentPlanModel as input and also return it, so that model serves
 * both as filter and as result row.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlanEnrollment;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ManageDebitOrderGridModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface StudentPaymentPlanEnrollmentService extends GenericService<StudentPaymentPlanEnrollment> {

    List<StudentPaymentPlanEnrollment> gridData(DataListCriteria dataListCriteria);

    List<WSStudentPaymentPlanEnrollment> findByApplicationOrStudentId(DataListCriteria dataListCriteria, Long applicationId, Long studentId);

    /**
     * Despite the name, it returns the matching enrollments as a list rather than a number, keyed
     * by payment plan id and application id.
     */
    List<StudentPaymentPlanEnrollment> findTotalCount(Long paymentPlanId, Long applicationId);

    StudentPaymentPlanEnrollment checkWhetherStudentEnrolled(Long studentId, Long paymentPlanId);

    /**
     * Takes the enrollment id together with the student and plan ids, and reports the outcome as a
     * Boolean.
     */
    Boolean changeEnrollmentStatusToUnenrolledByStudentAndPaymentId(Long studentPaymentEnrollmentId, Long studentId, Long paymentPlanId);

    List<WSStudentPaymentPlanEnrollment> findEnrolledStudentByApplicationOrStudentId(DataListCriteria dataListCriteria, Long applicationId,
                                                                                     Long studentId);

    /**
     * Takes only a student id and answers with a PaymentPlan object, not a flag.
     */
    PaymentPlan ifPaymentPlanChangePossible(Long studentId);

    /**
     * Takes the same student and plan ids as checkStatusOfEnrollmentForPlanEnrollment further
     * down, and both return Boolean.
     */
    Boolean checkStatusOfEnrollmentForPaymentPlan(Long studentId, Long paymentPlanId);

    StudentPaymentPlanEnrollment findWetherStudentUnEnrolledPreviously(Long studentId, Long programId);

    List<WSStudentPaymentPlanEnrollment> findStudentsEnrolledDetails(DataListCriteria dataListCriteria, Long paymentPlanId);

    /**
     * Unlike findTotalCount, this returns an Integer, and it narrows by payment term id as well as
     * plan id.
     */
    Integer findEnrolledStudentsExactCount(Long paymentPlanId, Long paymentTermId);

    /**
     * Takes a StudentPaymentPlanModel as the filter and returns rows of the same model type;
     * findEnrolledStudent below has the same shape.
     */
    List<StudentPaymentPlanModel> findUnenrolledStudent(StudentPaymentPlanModel studentPaymentPlanModel);

    public List<StudentPaymentPlanModel> findEnrolledStudent(StudentPaymentPlanModel studentPaymentPlanModel);

    public List<StudentPaymentPlanEnrollment> findByPlanAndStudent(StudentPaymentPlanModel studentPaymentPlanModel);

    List<Long> findMappedProgramsByPaymentPlan(Long paymentPlanId);

    List<StudentPaymentPlanEnrollment> findByIds(List<Long> ids);

    Boolean checkStatusOfEnrollmentForPlanEnrollment(Long studentId, Long paymentPlanId);

    List<StudentPaymentPlanEnrollment> getEnrolledStudentsInExpiredPlans(List<Long> individualExpiredPlanIds);

    List<Long> findPaymentPlanEnrolledStudentId(Long paymentPlanId);

    /**
     * Filters by a list of plan ids plus program, batch, course and period ids; the two unrolled
     * variants take the same filters plus a list of student or person ids.
     */
    List<PaymentPlanPersonsCoveredModel> findEnrolledStudentsForLoader(List<Long> paymentPlanIds, Long programId, Long batchId, Long courseId,
                                                                       Long periodId);

    /**
     * Takes the same filters as the enrolled loader query above, plus a list of student ids placed
     * second.
     */
    List<PaymentPlanPersonsCoveredModel> findUnrolledStudentsForLoader(List<Long> paymentPlanIds, List<Long> studentIds, Long programId, Long batchId,
                                                                       Long courseId, Long periodId);

    void enrollIntoPaymentPlan(StudentPaymentPlanEnrollment studentPaymentPlanEnrollment);

    List<WSStudentPaymentPlanEnrollment> findStudentEnrollmentInPaymentPlan(DataListCriteria dataListCriteria, Long paymentPlanId, Long studentId);

    List<StudentPaymentPlanModel> findRequestReceivedForPaymentPlan(StudentPaymentPlanModel studentPaymentPlanModel);

    List<StudentPaymentPlanModel> findRejectedRequestByPaymentPlanId(StudentPaymentPlanModel studentPaymentPlanModel);

    /**
     * The other checkStatus methods return Boolean, but this one returns a String.
     */
    String checkStatusOfEnrollmentForWaitingForApproval(Long studentId, Long paymentPlanId);

    List<WSStudentPaymentPlanEnrollment> findWaitingForApprovalByApplicationOrStudentId(DataListCriteria dataListCriteria, Long applicationId,
                                                                                        Long studentId);

    /**
     * Takes a Set, so the argument carries no duplicate student ids.
     */
    List<StudentPaymentPlanEnrollment> findStudentPaymentPlanEnrollmentByStudentIds(Set<Long> studentIds);

	List<WSNameValue> findPaymentPlanNameForPaymentPlanReport(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria);

	/**
	 * Takes fifteen arguments: criteria, plan id, a date range, program, batch, course and period
	 * ids, a student id, a status String, four bank-related ids and a list of person ids.
	 */
	List<ManageDebitOrderGridModel> findManageDebitOrderDetailsByPaymentPlan(DataListCriteria dataListCriteria, Long paymentPlanId, Date dateFrom,
			Date dateTo, Long programId, Long batchId, Long courseId, Long periodId, Long studentId, String status, Long companyBankDetailsId,
			Long bankId, Long accountTypeId, Long branchId, List<Long> personIds);

    List<Long> findStudentPaymentPlanEnrollmentWithBankDetails(List<Long> personIds);

	List<StudentPaymentPlanModel> findPaymentPlanEnrolledStudent(StudentPaymentPlanModel makeEnrollmentModel);

    /**
     * Takes both the model and an existing enrollment entity, plus a Boolean named
     * reverseLastEvent, and returns a Long.
     */
    Long studentPaymentPlanTransfer(StudentPaymentPlanModel studentPaymentPlanModel, StudentPaymentPlanEnrollment studentPaymentPlanEnrollment,
                                        Boolean reverseLastEvent);

    /**
     * Returns nothing. It takes a ProgramBatchStudentModel, an enrollment entity and a Boolean
     * named paymentReverse.
     */
    void studentPaymentPlanEnrollement(ProgramBatchStudentModel programBatchStudentModel, StudentPaymentPlanEnrollment enrollment, Boolean paymentReverse);

	/**
	 * Differs from findUnrolledStudentsForLoader in taking person ids as the last argument, where
	 * that method takes student ids as the second.
	 */
	List<PaymentPlanPersonsCoveredModel> findAllUnrolledStudentsForLoader(List<Long> individualPaymentPlanIds, Long programId, Long batchId, Long courseId, Long periodId, List<Long> personIds);

	/**
	 * Takes no arguments, so it carries no plan, student or criteria filter.
	 */
	List<StudentPaymentPlanModel> findAllEnrolledStudentsDetails();

}
