/*
 * Spring service for students' enrollments in payment plans, in which each method runs inside a
 * Spring transaction, read-only for plain lookups. Most methods hand their arguments straight to
 * the enrollment DAO and return its result. A few methods do their own work. Unenrolling switches
 * a record found in one of three statuses to UNENROLLED. Enrolling registers plan documents before
 * the record is created. Transferring deletes the student's documents and enrollments, then
 * creates a new enrollment. A related enrollment path fills in admission, period and seat
 * references looked up through the program batch student DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.EnrollmentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentPaymentPlanEnrollment;
import in.oblaro.academia.server.batch.util.PaymentPlanPersonsCoveredModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.StudentPaymentPlanEnrollmentDAO;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.PaymentPlan;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;
import in.oblaro.academia.server.entity.StudentPaymentPlanEnrollment;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ManageDebitOrderGridModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.model.ProgramBatchStudentModel;
import in.oblaro.academia.server.model.StudentPaymentPlanModel;
import in.oblaro.academia.server.service.StudentPaymentPlanDocumentService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Registered as a bean under an explicit name, and built on the generic service whose DAO is
 * supplied by getBaseDAO.
 */
@Service("studentPaymentPlanEnrollmentService")
public class StudentPaymentPlanEnrollmentServiceImpl
		extends GenericServiceImpl<StudentPaymentPlanEnrollment>
		implements StudentPaymentPlanEnrollmentService {

	/**
	 * Almost every method delegates to this DAO. It is also the base DAO handed to the inherited
	 * generic operations.
	 */
	@Autowired
	private StudentPaymentPlanEnrollmentDAO studentPaymentPlanEnrollmentDAO;
	
	/**
	 * Used only in enrollIntoPaymentPlan, to register a student's plan documents, and in
	 * studentPaymentPlanTransfer, to find and delete them.
	 */
	@Autowired
	private StudentPaymentPlanDocumentService studentPaymentPlanDocumentService;

	/**
	 * Supplies the period and seat configuration ids for an admission when an enrollment record is
	 * being built.
	 */
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	
	
	/**
	 * Ties the inherited generic service operations, such as deleteAllInstance used in the
	 * transfer, to the enrollment DAO.
	 */
	@Override
	public GenericDAO<StudentPaymentPlanEnrollment, Long> getBaseDAO() {
		return this.studentPaymentPlanEnrollmentDAO;
	}

	/**
	 * REQUIRED joins a caller's transaction if one is open, and readOnly marks lookups that change
	 * nothing.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<StudentPaymentPlanEnrollment> gridData(DataListCriteria dataListCriteria) {
		return this.studentPaymentPlanEnrollmentDAO.gridData(dataListCriteria);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<WSStudentPaymentPlanEnrollment> findByApplicationOrStudentId(DataListCriteria dataListCriteria, Long applicationOrStudentId, Long programBatchConfigId) {
		return this.studentPaymentPlanEnrollmentDAO.findByApplicationOrStudentId(dataListCriteria, applicationOrStudentId, programBatchConfigId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<StudentPaymentPlanEnrollment> findTotalCount(Long applicationOrStudentId, Long programBatchConfigId) {
		return this.studentPaymentPlanEnrollmentDAO.findTotalCount(applicationOrStudentId, programBatchConfigId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
    public StudentPaymentPlanEnrollment checkWhetherStudentEnrolled(Long studentId, Long paymentPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.checkWhetherStudentEnrolled(studentId, paymentPlanId);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public Boolean changeEnrollmentStatusToUnenrolledByStudentAndPaymentId(Long studentId, Long paymentPlanId, Long enrolledBy) {
		// A User carrying only the id is enough to act as the reference stored in unenrolledBy.
		User user = new User();
		user.setId(enrolledBy);
		
		// Only records in one of these three statuses count as current, so a record that is
		// already UNENROLLED or REJECTED is not picked up again.
		List<EnrollmentStatus> enrollmentStatus =  new ArrayList<EnrollmentStatus>(0);
		enrollmentStatus.add(EnrollmentStatus.STUDENT_ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.ENROLLED);
		enrollmentStatus.add(EnrollmentStatus.APPROVED);
		
		// The result is used directly, so a record in one of the listed statuses must exist for
		// this student and plan.
		StudentPaymentPlanEnrollment studentPaymentPlanEnrollment = this.studentPaymentPlanEnrollmentDAO.findEnrollmentDetailByStudentId(studentId, paymentPlanId, enrollmentStatus);
		studentPaymentPlanEnrollment.setEnrollmentStatus(EnrollmentStatus.UNENROLLED);
		studentPaymentPlanEnrollment.setUnenrolledBy(user);
		
		this.studentPaymentPlanEnrollmentDAO.update(studentPaymentPlanEnrollment);
		
		// The method returns true whenever it completes, and a failure reaches the caller only as
		// an exception.
		return true;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<WSStudentPaymentPlanEnrollment> findEnrolledStudentByApplicationOrStudentId(DataListCriteria dataListCriteria,
			Long admissionStudentId, Long programBatchConfigId) {
		return this.studentPaymentPlanEnrollmentDAO.findEnrolledStudentByApplicationOrStudentId(dataListCriteria, admissionStudentId, programBatchConfigId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public PaymentPlan ifPaymentPlanChangePossible(Long paymentPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.ifPaymentPlanChangePossible(paymentPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Boolean checkStatusOfEnrollmentForPaymentPlan(Long studentId, Long paymentPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.checkStatusOfEnrollmentForPaymentPlan(studentId, paymentPlanId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public StudentPaymentPlanEnrollment findWetherStudentUnEnrolledPreviously(Long studentId, Long paymentPlanId) {
		List<EnrollmentStatus> enrollmentStatus =  new ArrayList<EnrollmentStatus>(0);
		enrollmentStatus.add(EnrollmentStatus.UNENROLLED);
		enrollmentStatus.add(EnrollmentStatus.REJECTED);
		
		return this.studentPaymentPlanEnrollmentDAO.findEnrollmentDetailByStudentId(studentId, paymentPlanId, enrollmentStatus);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<WSStudentPaymentPlanEnrollment> findStudentsEnrolledDetails(DataListCriteria dataListCriteria, Long paymentPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.findStudentsEnrolledDetails(dataListCriteria, paymentPlanId);
	}
	
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Integer findEnrolledStudentsExactCount(Long admissionStudentId, Long payPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.findEnrolledStudentsExactCount(admissionStudentId, payPlanId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentPaymentPlanModel> findUnenrolledStudent(StudentPaymentPlanModel searchModel) {
		
		// The caller's searchModel is reused here and changed below, so it still holds the
		// enrolled ids after the method returns.
		List<StudentPaymentPlanModel> alreadyEnrolledStudents =  this.studentPaymentPlanEnrollmentDAO.findEnrolledStudent(searchModel);
		List<Long> alreadyEnrolledStudentIds = new ArrayList<Long>(0);
		
		// Ids are collected in result order, and any duplicates are kept. For example, if students
		// 5 and 9 come back, the list becomes [5, 9]. If none come back, an empty list is set.
		alreadyEnrolledStudents.forEach(student -> {
			alreadyEnrolledStudentIds.add(student.getStudentId());
		});
		searchModel.setEnrolledStudentIds(alreadyEnrolledStudentIds);
		return this.studentPaymentPlanEnrollmentDAO.findUnenrolledStudent(searchModel);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<StudentPaymentPlanModel> findEnrolledStudent(StudentPaymentPlanModel searchModel) {
		
		return this.studentPaymentPlanEnrollmentDAO.findEnrolledStudent(searchModel);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentPaymentPlanEnrollment> findByPlanAndStudent(StudentPaymentPlanModel searchModel) {
		return this.studentPaymentPlanEnrollmentDAO.findByPlanAndStudent(searchModel);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findMappedProgramsByPaymentPlan(Long paymentPlanId) {
		
		List<StudentPaymentPlanModel> programs =  this.studentPaymentPlanEnrollmentDAO.findMappedProgramsByPaymentPlan(paymentPlanId);
		
		List<Long> programIds = new ArrayList<Long>(0);
		programs.forEach(program -> {
			programIds.add(program.getProgramId());
		});
		return programIds;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentPaymentPlanEnrollment> findByIds(List<Long> ids) {
		return this.studentPaymentPlanEnrollmentDAO.findByIds(ids);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean checkStatusOfEnrollmentForPlanEnrollment(Long studentId, Long paymentPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.checkStatusOfEnrollmentForPlanEnrollment(studentId, paymentPlanId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public List<StudentPaymentPlanEnrollment> getEnrolledStudentsInExpiredPlans(List<Long> list) {
		return this.studentPaymentPlanEnrollmentDAO.getEnrolledStudentsInExpiredPlans(list);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findPaymentPlanEnrolledStudentId(Long paymentPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.findPaymentPlanEnrolledStudentId(paymentPlanId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<PaymentPlanPersonsCoveredModel> findEnrolledStudentsForLoader(List<Long> acadLocIds, Long paymentPlanId,
			Long programId, Long batchId, Long seatTypeId) {
		return this.studentPaymentPlanEnrollmentDAO.findEnrolledStudentsForLoader(acadLocIds, paymentPlanId, programId,
				batchId, seatTypeId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<PaymentPlanPersonsCoveredModel> findUnrolledStudentsForLoader(List<Long> acadLocIds,
			List<Long> enrolledIds, Long paymentPlanId, Long programId, Long batchId, Long seatTypeId) {
		return this.studentPaymentPlanEnrollmentDAO.findUnrolledStudentsForLoader(acadLocIds, enrolledIds, paymentPlanId, programId,
				batchId, seatTypeId);
		
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void enrollIntoPaymentPlan(StudentPaymentPlanEnrollment studentPaymentPlanEnrollment) {
		
		Long studentId = studentPaymentPlanEnrollment.getStudent().getId();
		Long paymentPlanId = studentPaymentPlanEnrollment.getPaymentPlan().getId();
		
		// Documents are registered before the enrollment row is created, and both steps share one
		// transaction, so a runtime failure in create also rolls back the document registration.
		this.studentPaymentPlanDocumentService.studentRegisterDocument(paymentPlanId, studentId);
		this.studentPaymentPlanEnrollmentDAO.create(studentPaymentPlanEnrollment);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentPaymentPlanEnrollment> findStudentEnrollmentInPaymentPlan(DataListCriteria dataListCriteria, Long admissionStudentId, Long programBatchConfigId) {
		return this.studentPaymentPlanEnrollmentDAO.findStudentEnrollmentInPaymentPlan(dataListCriteria, admissionStudentId, programBatchConfigId);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<StudentPaymentPlanModel> findRequestReceivedForPaymentPlan(
			StudentPaymentPlanModel searchModel) {
		
		return this.studentPaymentPlanEnrollmentDAO.findRequestReceivedForPaymentPlan(searchModel);
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public List<StudentPaymentPlanModel> findRejectedRequestByPaymentPlanId(
			StudentPaymentPlanModel searchModel) {
		
		return this.studentPaymentPlanEnrollmentDAO.findRejectedRequestByPaymentPlanId(searchModel);
	}
	
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
    public String checkStatusOfEnrollmentForWaitingForApproval(Long studentId, Long paymentPlanId) {
		return this.studentPaymentPlanEnrollmentDAO.checkStatusOfEnrollmentForWaitingForApproval(studentId, paymentPlanId);
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSStudentPaymentPlanEnrollment> findWaitingForApprovalByApplicationOrStudentId(DataListCriteria dataListCriteria, Long applicationOrStudentId, Long programBatchConfigId) {
		return this.studentPaymentPlanEnrollmentDAO.findWaitingForApprovalByApplicationOrStudentId(dataListCriteria, applicationOrStudentId, programBatchConfigId);
	
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<StudentPaymentPlanEnrollment> findStudentPaymentPlanEnrollmentByStudentIds(Set<Long> studentIds) {
		return this.studentPaymentPlanEnrollmentDAO.findStudentPaymentPlanEnrollmentByStudentIds(studentIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<WSNameValue> findPaymentPlanNameForPaymentPlanReport(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		return this.studentPaymentPlanEnrollmentDAO.findPaymentPlanNameForPaymentPlanReport(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ManageDebitOrderGridModel> findManageDebitOrderDetailsByPaymentPlan(DataListCriteria dataListCriteria,
			Long debitOrderDateId, Date paymentFromDate, Date paymentEndDate, Long paymentPlanId, Long programId, Long batchId, Long seatTypeId, Long studentId, String debitOrderStatus,
			Long feePayerId, Long accountNo, Long bankId, Long bankCodeId, List<Long> academyLocationList) {
		return this.studentPaymentPlanEnrollmentDAO.findManageDebitOrderDetailsByPaymentPlan(dataListCriteria, debitOrderDateId, paymentFromDate,  paymentEndDate, paymentPlanId, programId, batchId, seatTypeId, studentId, debitOrderStatus, feePayerId, accountNo, bankId, bankCodeId, academyLocationList);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Long> findStudentPaymentPlanEnrollmentWithBankDetails(List<Long> ids) {
		return this.studentPaymentPlanEnrollmentDAO.findStudentPaymentPlanEnrollmentWithBankDetails(ids);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<StudentPaymentPlanModel> findPaymentPlanEnrolledStudent(StudentPaymentPlanModel searchModel) {
		return this.studentPaymentPlanEnrollmentDAO.findPaymentPlanEnrolledStudent(searchModel);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public Long studentPaymentPlanTransfer(StudentPaymentPlanModel fromEntity, StudentPaymentPlanEnrollment toEnroll, Boolean isAdminApprovalReq) {
		try {
			// Documents are looked up by student id alone, so documents from every plan the
			// student had are removed, not just those of one plan.
			List<StudentPaymentPlanDocument> PaymentPlanDocumentList = this.studentPaymentPlanDocumentService
					.findAllDocumentsByStudentId(fromEntity.getStudentId());
			this.studentPaymentPlanDocumentService.deleteAllInstance(PaymentPlanDocumentList);
			
			// deleteAllInstance is inherited from the generic service and acts on the enrollment
			// records found here.
			List<StudentPaymentPlanEnrollment> existingRecords = studentPaymentPlanEnrollmentDAO.findByStudentId(fromEntity.getStudentId());
			deleteAllInstance(existingRecords);
			
			// The admission id is the only key used. The period id and seat configuration id for
			// the new enrollment come from this result.
			PeriodEnrollmentDeatailsModel studentEntity = this.programBatchStudentDAO
					.findStudentDetailsByAdmissionIdAndPeriodId(fromEntity.getAdmissionId());
			
			// These entities carry only ids and serve as references to existing rows, not as new
			// rows.
			Admission admission = new Admission(); admission.setId(fromEntity.getAdmissionId());
			Student student = new Student(); student.setId(fromEntity.getStudentId());
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration(); period.setId(studentEntity.getPeriodId());
			ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration(); seatConfig.setId(studentEntity.getProgramBatchSeatConfigId());
			
			toEnroll.setAdmission(admission);
			toEnroll.setStudent(student);
			toEnroll.setProgBatchPeriodConfig(period);
			toEnroll.setProgBatchSeatConfig(seatConfig);
			// The enrollment date is the server's current time when the transfer runs.
			toEnroll.setEnrollmentDate(new Date());
			// Only an explicit TRUE sends the request for approval. Both null and FALSE give
			// ENROLLED, so a caller that passes null gets a direct enrollment.
			if (isAdminApprovalReq != null && isAdminApprovalReq.equals(Boolean.TRUE)) {
				toEnroll.setEnrollmentStatus(EnrollmentStatus.WAITING_FOR_APPROVAL);
			} else {
				toEnroll.setEnrollmentStatus(EnrollmentStatus.ENROLLED);
			}
			return this.studentPaymentPlanEnrollmentDAO.create(toEnroll);
		}catch(Exception e) {
			// After the stack trace is printed, the transaction is marked rollback-only so the
			// deletions above are undone together with any partial create. The exception is not
			// rethrown.
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
		}
		// Reached only through the catch block, so a null result tells the caller that the
		// transfer failed and nothing was kept.
		return null;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void studentPaymentPlanEnrollement(ProgramBatchStudentModel pbsModel, StudentPaymentPlanEnrollment toEnroll, Boolean isAdminApprovalReq) {
		try {
			// Uses the admission id from the program batch student model to find the period and
			// seat configuration ids.
			PeriodEnrollmentDeatailsModel studentEntity = this.programBatchStudentDAO.findStudentDetailsByAdmissionIdAndPeriodId(pbsModel.getAdmissionId());
			Admission admission = new Admission(); admission.setId(pbsModel.getAdmissionId());
			Student student = new Student(); student.setId(pbsModel.getStudentId());
			ProgramBatchPeriodConfiguration period = new ProgramBatchPeriodConfiguration(); period.setId(studentEntity.getPeriodId());
			ProgramBatchSeatConfiguration seatConfig = new ProgramBatchSeatConfiguration(); seatConfig.setId(studentEntity.getProgramBatchSeatConfigId());
			toEnroll.setAdmission(admission);
			toEnroll.setStudent(student);
			toEnroll.setProgBatchPeriodConfig(period);
			toEnroll.setProgBatchSeatConfig(seatConfig);
			// The status rule matches the transfer: only TRUE gives WAITING_FOR_APPROVAL, and null
			// or FALSE gives ENROLLED.
			toEnroll.setEnrollmentDate(new Date());
			if (isAdminApprovalReq != null && isAdminApprovalReq.equals(Boolean.TRUE)) {
				toEnroll.setEnrollmentStatus(EnrollmentStatus.WAITING_FOR_APPROVAL);
			} else {
				toEnroll.setEnrollmentStatus(EnrollmentStatus.ENROLLED);
			}
			this.studentPaymentPlanEnrollmentDAO.create(toEnroll);
		}catch(Exception e) {
			// Any exception is printed and swallowed. The transaction is not marked rollback-only
			// here, and the method returns normally either way.
			e.printStackTrace();
		}
		
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<PaymentPlanPersonsCoveredModel> findAllUnrolledStudentsForLoader(List<Long> acadLocIds,
			Long paymentPlanId, Long programId, Long batchId, Long seatTypeId, List<Long> pbstIds) {
		return this.studentPaymentPlanEnrollmentDAO.findAllUnrolledStudentsForLoader(acadLocIds, paymentPlanId, programId, batchId, seatTypeId, pbstIds);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPaymentPlanModel> findAllEnrolledStudentsDetails() {
		return this.studentPaymentPlanEnrollmentDAO.findAllEnrolledStudentsDetails();
	}
}
