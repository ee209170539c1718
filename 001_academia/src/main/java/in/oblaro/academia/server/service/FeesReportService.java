/*
 * Declares fee, bill and payment report queries, each returning a GridData wrapper of a
 * web-service row model. The interface extends no generic entity interface, so it has no inherited
 * operations and no bound entity type. All methods but one take their filters as separate
 * parameters, mostly nullable wrappers and Strings, along with a primitive int offset that cannot
 * be null. The remaining method takes no arguments.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAdvanceFeeReport;
import in.oblaro.academia.common.wsentity.WSAgeingReportModel;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;

public interface FeesReportService {

	/**
	 * Has twenty parameters with offset second. Runs of adjacent Long ids, such as applicationId
	 * through userId, can be swapped without a compile error, so arguments must follow the
	 * declared order exactly.
	 */
	GridData<WSFeeReportModel> findAllStudentFeesDiscountReport(Long academicYear, int offset, String AdmissionCode, Long studentId,
			Long programId, String status, Long applicationId, Long courseId, Long cityId,
			Long feeStageHeadConfig, Long feePlanId, Long feePlanRuleTypeStageId, Long userId, Boolean flag,
			String grCode, Long detailedView, String name, String category, Long organizationUnitId,String billNo);
	
	/**
	 * courseId comes before applicationId here, the reverse of findAllStudentFeesDiscountReport.
	 * Both are Long, so a call copied from that method still compiles with the two swapped.
	 */
	GridData<WSFeeReportModel> findAllApplicantFeesDiscountReport(Long academicYear, int offset, String AdmissionCode, Long applicantId,
			Long programId, String status, Long courseId, Long applicationId, Long cityId,
			Long dueDateRuleId, Long feePlanId, Long feePlanRuleTypeStageId, Boolean flag,
			String grCode, String name, Long userId);

	/**
	 * fromDate and toDate are Strings, so their expected format is set by implementations rather
	 * than by this signature. billStatus is also a String here, while findAllOutstandingForStudent
	 * takes a BillStatus enum.
	 */
	GridData<WSBillAdjustmentGrid> findByCriteriaBillAdjustmentForOnlinePayment(Long feePlanId, int offset,
			String AdmissionCode, Long studentId, String category, String paymentMode, String billStatus, String fromDate, 
			Boolean currentDateVal, String toDate, String feeHead, Boolean billHead); 

	GridData<WSFeeReportModel> findHeadWiseCollectionReport(Long academicYear, int offset, String AdmissionCode, Long studentId,
			Long programId, String status, Long courseId, String category,
			Long feeHeadId, Boolean hasCashPayment, String grCode, String name, Long feePlanId, Long feePlanRuleTypeStageId,
			Long userId, Long bankId, Boolean flag, String paymentMode);

	/**
	 * Takes no filters or offset, so the caller cannot narrow or page the grid it returns.
	 */
	GridData<WSAgeingReportModel> findAllOutstandingForStudentForAgeingReport();

	GridData<WSFeeReportModel> findApplicantFeeHeadWiseFeeReport(Long academicYear, int offset, String AdmissionCode, Long applicantId,
			Long programId, String status, Long courseId, Long applicationId, Long cityId, Boolean flag,
			Long feePlanId, String category, String name,
			Long detailedView, Long bankId);

	/**
	 * Takes both a Long feePlanRuleTypeStageId and a String feePlanRuleTypestageId, whose names
	 * differ only in letter case, and each value must go in its own position.
	 */
	GridData<WSFeeReportModel> findStudentWisePaymentPlanReport(Long academicYear, int offset, String AdmissionCode, String status,
			Long assignedTo, Long programId, Long courseId, Long applicationId, Long cityId,
			Long feePlanId, Long feePlanRuleTypeStageId, Long applicationCourseAllocationId, Long userId,
			String grCode, Long feeHeadId, String name, String category, Long parentId, String feePlanRuleTypestageId,
			String billType, String fromDate, String toDate, Long feePlanRequired);

	/**
	 * grCode is a Long here but a String in the other reports, so the same variable cannot be
	 * passed to both.
	 */
	GridData<WSFeeReportModel> feeRuleAssociationReport(Long academicYear, int offset, String AdmissionCode, Long assignedTo,
			Long cityId, Long feePlanId, Long feeHeadId, String labelPrefix, Long applicationCourseAllocationId,
			Long grCode, Long localityId, Long userId, Long bankId, Boolean flag, Boolean gridFlag);

	/**
	 * Starts with organizationUnitId where most reports here start with academicYear. Both are
	 * Long, so mixing them up positionally still compiles.
	 */
	GridData<WSFeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(Long organizationUnitId, int offset, String AdmissionCode, Long applicantId,
			Long programId, Long courseId, String status, Long applicationId, Long cityId, String category,
			String billType, Long feePlanId, Long feePlanRuleId, Long paymentTermId);
	
	GridData<WSFeeReportModel> findFeeHeadReportByFeeHeadBase(Long academicYear, int offset, String AdmissionCode, Long studentId,
			Long programId, Long courseId, String status, Long applicationId, Long cityId, Boolean flag, String category,
			String feePlanRuleTypestageId, Long feePlanId, Long feePlanRuleId, Boolean useProxy,
			String grCode, String name, Long discountId, Long userId, Long organizationUnitId);

	GridData<WSFeeReportModel> findApplicantConsolidatedFeeReport(Long academicYear, int offset, String AdmissionCode, VoucherMode voucherMode,
			Long applicantId, Long programId, Long courseId, String status, Long applicationId, Long cityId,
			Long feePlanId, String category, String name, Long applicationCourseAllocationId, Long userId,
			Boolean flag);

	GridData<WSFeeReportModel> findAllOutstandingForStudent(Long academicYear, int offset, String AdmissionCode, VoucherMode voucherMode,
			Long applicantId, Long programId, Long courseId, String status, Long applicationId, Long cityId,
			Long feePlanId, Long feePlanRuleTypeStageId, String category, String dueDatePeriodType,
			Boolean applicationforLevyFeesNeeded, String grCode, String name, BillStatus billStatus, String paymentMode,
			Long applicationCourseAllocationId, Long userId, String asOnDate, Long bankId);

	GridData<WSFeeReportModel> findProgramConsolidatedFeeReport(Long academicYear, int offset, String AdmissionCode, Long applicantId,
			Long programId, Long courseId, String status, Long feeHeadId, String category,
			String feePlanRuleTypestageId, Boolean useProxy, Long userId);

	GridData<WSFeeReportModel> findStudentFeeReport(Long organizationUnitId, int offset, String admissionCode, VoucherMode voucherMode,
			Long applicantId, Long programId, Long courseId, String status, Long applicationCourseAllocationId, Long cityId,
			Long feeHeadId, Long feePlanId, String paymentMode, String feePlanRuleTypeStageId, Long bankId, Boolean useProxy,
			String correctionReason, Long feePlanTypeStageId, Long userId, String name, Long admissionFeeStageHeadConfig);

	/**
	 * offset is the third argument here, after admissionCode, rather than the second. Because
	 * admissionCode is a String, a call with the two swapped fails to compile.
	 */
	GridData<WSAdvanceFeeReport> findAdvanceFeeReport(Long academicYear, String admissionCode, int offset, Long userId,
			String name, String advanceAmountType, RaiseBillType billType, String status,String region);
	
	/**
	 * cityId comes before courseId here, while findAllOutstandingForStudent puts courseId first.
	 * Both are Long, so a swap compiles silently.
	 */
	GridData<WSFeeReportModel> findAllDependentFeeHeadCollectionReport(Long academicYear, int offset, String admissionCode, VoucherMode voucherMode,
			Long applicantId, Long programId, Long cityId, Long courseId, String status, Long feePlanId, Long feeHeadId,
			String category, String paymentMode, String grCode, Long organizationUnitId,
			String name, String admissionCodeEmpty);

	/**
	 * Takes the same parameters in the same order as findAllOutstandingForStudent and has the same
	 * return type, so a call site can switch between the two by changing the method name alone.
	 */
	GridData<WSFeeReportModel> findAllOutstandingForStudentOptimized(Long academicYear, int offset, String AdmissionCode,
			VoucherMode voucherMode, Long applicantId, Long programId, Long courseId, String status, Long applicationId,
			Long cityId, Long feePlanId, Long feePlanRuleTypeStageId, String category, String dueDatePeriodType,
			Boolean applicationforLevyFeesNeeded, String grCode, String name, BillStatus billStatus, String paymentMode,
			Long applicationCourseAllocationId, Long userId, String asOnDate, Long bankId);

}
