/*
 * Declares queries and operations on bill fee plan rule stages: pending, adjustment and settlement
 * searches for students, fee-head breakdowns per bill header, credit note lookups and events, and
 * discount, sponsor and hostel variants. Many searches pair a paged method taking DataListCriteria
 * with a companion taking the same filters minus the criteria; some companions return a Long count
 * and others return the matching rows as a List. Dates are passed as Strings, so their format is
 * set by the implementation.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentBillDateDetails;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeRequestDetailsModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.ReceiptOutStandingModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentPendingPaymentHeadWiseDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;

import java.util.List;
import java.util.Map;

public interface BillFeePlanRuleStageService extends GenericService<BillFeePlanRuleStage> {

	/**
	 * Returns raw Map rows. findTotalRecordsReceiptForStudent takes the leading student, date,
	 * receipt and ndas filters, but not applicationType, academicLevelId or the student-specific
	 * flag, and returns BillHeader entities rather than a number.
	 */
	List<Map> findByCriteriaBillAdjustmentFor(DataListCriteria dataListCriteria, Long studentId, String fromDate,
			String toDate, String receiptNo, String ndasStudentId, Long applicationType, Long academicLevelId,
			Boolean enableStudentSpecificBills);

	List<BillHeader> findTotalRecordsReceiptForStudent(Long studentId, String fromDate, String toDate, String receiptNo,
			String ndasStudentId);

	List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(DataListCriteria dataListCriteria, Long studentId,
			RaiseBillCategory billCategory, String fromDate, String toDate);

	/**
	 * Companion to findByCriteriaForBillToBillAdjustment with the same filters minus the criteria;
	 * it returns the entities as a List, not a Long.
	 */
	List<BillFeePlanRuleStage> findTotalCountForBillToBillAdjustment(Long studentId, RaiseBillCategory billCategory,
			String fromDate, String toDate);

	void createBillFeePlanRuleStage(Long studentId, List<BillFeePlanRuleStage> advanceFeePlan);

	List<StudentBillDetails> findAllStudentPendingBills(DataListCriteria dataListCriteria, Long billHeaderId,
			String applicationType, RaiseBillCategory billCategory, RaiseBillType billType, String fromDate, String toDate,
			String receiptNo);

	/**
	 * Takes the filters of findAllStudentPendingBills in the same order without the criteria and
	 * returns a Long count.
	 */
	Long findAllStudentPendingBillsTotalCount(Long billHeaderId, String applicationType, RaiseBillCategory billCategory,
			RaiseBillType billType, String fromDate, String toDate, String receiptNo);

	/**
	 * Takes only the first three of those filters and returns BillHeader entities.
	 */
	List<BillHeader> findTotalCountStudentPendingBills(Long billHeaderId, String applicationType, RaiseBillCategory billCategory);

	List<StudentBillDetails> findAllStudentPendingBillFeePlanDetails(Long billHeaderId, DataListCriteria dataListCriteria);


	List<FacultyProfileDetails> findFacultyBillPendingPayments(Long billHeaderId);

	List<BillFeePlanRuleStage> findBillFeePlanRuleStageDetailsByBillHeaderId(Long billHeaderId);

	List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails(Long billHeaderId);

	List<FeeRequestDetailsModel> findByCriteriaForFeerequestDeatils(DataListCriteria dataListCriteria, Long studentId, String batchName);

	/**
	 * Takes the same studentId and batchName as the paged search above and returns the matching
	 * rows as a List.
	 */
	List<FeeRequestDetailsModel> findTotalCountForFeerequestDeatils(Long studentId, String batchName);

	Long countBillFeePlanRuleStageByBillHeaderId(Long billHeaderId);

	List<BillFeePlanRuleStage> billIsGeneratedOrNotForperticularFeeStageHead(Long feeStageHeadConfigId);

	/**
	 * Primitive boolean result, so it never yields null;
	 * billIsGeneratedOrNotForperticularFeeStageHead takes the same id and returns the matching
	 * rows instead.
	 */
	boolean isBillGeneratedForFeeStageHead(Long feeStageHeadConfigId);

	BillFeePlanRuleStage findBillFeePlanRuleStageByFeestageHeadConfig(Long id, Long studentId);

	List<StudentBillDetails> findMainBillInfoForLateFeeByLateFeeBillId(Long lateFeeBillId);

	/**
	 * Adds a list of student ids and a hostel flag to the single studentId of the adjustment
	 * search; both Boolean flags are boxed and may be passed as null, with the outcome left to the
	 * implementation.
	 */
	List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long studentId,
			String fromDate, String toDate, String receiptNo, String ndasStudentId, Boolean enableStudentSpecificBills,
			List<Long> studentIds, Boolean enableHostelIntegration);
	
	List<PendingBillDetail> findPendingBillDetailsForOnlinePayment(DataListCriteria dataListCriteria, Long billHeaderId,
			String applicationType, RaiseBillCategory billCategory, List<Long> studentIds, Boolean enableStudentSpecificBills, Boolean enableHostelIntegration);

	List<StudentBillDetails> findAllBillsByCriteria(DataListCriteria dataListCriteria, Long billHeaderId,
			String applicationType, RaiseBillType billType, BillFeeStatus advanceFee, Long admissionTimelineId, Boolean enableOnlinePayment);

	List<Map> findByCriteriaBillsHeadSettlementFor(DataListCriteria dataListCriteria, Long studentId, String fromDate,
			String toDate, String receiptNo, String ndasStudentId, List<Long> studentIds);
 
	List<BillFeePlanRuleStageModel> findWithFeeHeadPriorityByBillId(Long billHeaderId); 

	/**
	 * Maps Long keys to BillStatus for a list of bill header ids.
	 */
	Map<Long, BillStatus> findStatusByBillIds(List<Long> billHeaderIds);

	List<BillFeePlanRuleStage> findBillFeePlanRuleStageByFeePlanSubmissionScheduleIds(List<Long> schedulerIds);

	FeeRequestDetailsModel getAdmissionCommitmentFee(Long studentId);

	List<Currency> findStudentBillCurrenciesByStudentId(Long admittedStudentId);

	/**
	 * Takes billHeaderId, then a Long named id, and returns a boxed Double, so arithmetic on a
	 * null result would throw NullPointerException.
	 */
	Double findDependantHeadsAmountOfBillingHead(Long billHeaderId, Long id);

	Long findFeeHeadCountByBillId(Long billHeaderId, Long feeHeadId);

	List<BillFeePlanRuleStage> findPayableDiscountBillsByBillId(Long billHeaderId);

	List<BillFeePlanRuleStage> findSponsorsBills();

	List<BillFeePlanRuleStage> findByIds(List<Long> billFeePlanStageIDS);

	List<BillFeePlanRuleStage> findBFPRSAsPerFeeHeadSequenceByBillHeaderId(Long billHeaderId);

	void callStudentCreditNoteSQSEvent(Long billHeaderId, String creditNoteNo, String type);

	WSCreditNoteIntegrationResponse findByBillId(Long epcBillHeaderId);

	List<BillFeePlanRuleStage> findByFeeStageHeadConfId(List<Long> ruleStageHeadId);

	/**
	 * Hostel variant with the same argument and return types as findByFeeStageHeadConfId.
	 */
	List<BillFeePlanRuleStage> findByFeeStageHeadConfIdForHostel(List<Long> ruleStageHeadId);

	List<StudentBillDetails> findBillsAndBillFeePlanDetails(List<Long> billHeaderIds);

	List<ReceiptOutStandingModel> findfeeHeadWiseOutStandingAmount(List<Long> billHeaderIds);

	List<ViewSettelementDetailModel> findSetteledCreditNote(Long billHeaderId);

	List<ViewSettelementDetailModel> findReceiptAmount(Long billHeaderId, Long studentId);

	/**
	 * Its three Long arguments share one type and carry no distinct names, so the compiler cannot
	 * catch them in the wrong order; the method name lists head config, submission schedule and
	 * student.
	 */
	List<BillFeePlanRuleStage> findBillFeePlanRuleStageByHeadConfigIdAndSubmissionScheduleIdAndStudentId(Long id, Long id2, Long id3);

	List<BillFeePlanRuleStageInfoModel> getBillFeePlaRuleStageData(List<Long> studentIds, Long programBatchId);

	/**
	 * Raw Map result, so keys and values need unchecked reads.
	 */
	Map findBalanceAndAdjustedAmountByBillId(Long billFeePlanRuleStageId);

	List<BillDependantDetails> findDependantAmountForManualBill(Long billFeePlanRuleStageId);

	/**
	 * Takes three Long arguments, bill header, fee head and student, in that order; swapping any
	 * two still compiles.
	 */
	BillFeePlanRuleStage findForDiscount(Long billHeaderId, Long feeHeadId, Long studentId);

	List<Map> findFeeHeadNameAndAmountByIds(List<Long> passrIDS);

	/**
	 * The flag is a primitive boolean, so it must always be supplied and cannot be null.
	 */
	WSStudentBillDateDetails findBillViewDates(Long feeReferenceId, boolean isEpcApplicationBill);

	List<WSNameValue> findBillFeePlanRuleStageForDeEnroll(Long feeReferenceId);

}
