/*
 * Declares the data access contract for BillFeePlanRuleStage. It binds GenericDAO to that entity
 * with Long as the second type argument and adds many reads plus two writes. The reads filter by
 * combinations of bill header ids, student or applicant codes, fee stage head config ids,
 * BillStatus lists, and the RaiseBillCategory and RaiseBillType enums. They return entities, model
 * rows or raw Map rows. Some listing methods take a DataListCriteria and pair with a count method
 * that drops it. Date ranges arrive as Strings in most signatures here but as java.util.Date in
 * one balance lookup, so callers must supply each in the form its signature asks for.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentBillDateDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.model.BillDetailsModel;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeRequestDetailsModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.ReceiptOutStandingModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentCreditNoteSQSModel;
import in.oblaro.academia.server.model.StudentPendingPaymentHeadWiseDetails;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface BillFeePlanRuleStageDAO extends GenericDAO<BillFeePlanRuleStage, Long> {
	
	/**
	 * Returns raw Map rows, so each value comes back as Object and callers must cast it.
	 * isAdjusted is a boxed Boolean, so null is a legal third value beside true and false. Both
	 * dates are Strings.
	 */
	public List<Map> findByCriteriaBillAdjustmentFor(DataListCriteria criteria, Long academyLocationId,
			String studentId,String applicantId, String fromDate, String toDate, Long billingHeadId, Long categoryId, Boolean isAdjusted);

	public List<BillHeader> findTotalRecordsReceiptForStudent(Long studentId, String fromDate, String toDate,
			String receiptNo, String remark);

	/**
	 * Of the two overloads, this one takes the DataListCriteria plus location, category, bill type
	 * and fee stage head filters. Java chooses between the overloads by argument count and types,
	 * eight arguments here against four below.
	 */
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(DataListCriteria criteria,Long academyLocationId,RaiseBillCategory raiseBillCategory, String studentId,String applicantId,RaiseBillType raiseBillType,Long categoryId, List<Long> feeStageHeadId);

	/**
	 * The shorter overload filters by a Long student id and a String date range instead of String
	 * student and applicant codes.
	 */
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(Long studentId, RaiseBillCategory raiseBillCategory, String fromDate, String toDate);

	/**
	 * Paged listing that takes a List of BillStatus values rather than a single status, with fee
	 * stage heads also passed as a List.
	 */
	public List<StudentBillDetails> findAllStudentPendingBills(DataListCriteria dataListCriteria, Long studentId, String billNo, List<BillStatus> billstatus, RaiseBillCategory raiseBillcategory, List<Long> feestageheadId, RaiseBillType billType, String fromDate, String toDate);

	/**
	 * Count companion to the listing above. It drops the DataListCriteria and billNo, adds an
	 * applicantId String, and returns a single Long.
	 */
	public Long findAllStudentPendingBillsTotalCount(Long studentId, String applicantId, List<BillStatus> billStatus,RaiseBillCategory raiseBillcategory, List<Long> feestageheadId, RaiseBillType billType, String fromDate, String toDate);

	/**
	 * Returns the BillHeader rows themselves rather than a number, so a count comes from the size
	 * of the list.
	 */
	public List<BillHeader> findTotalCountStudentPendingBills(Long studentId, String billNo,List<BillStatus> billStatus, RaiseBillCategory raiseBillcategory, List<Long> feeStageHeadId);

	public List<StudentBillDetails> findAllStudentPendingBillFeePlanDetails(Long billHeaderId, DataListCriteria criteria);
	
	public List<FacultyProfileDetails> findFacultyBillPendingPayments(Long facultyId);

	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageDetailsByBillHeaderId(Long billHeaderId);

	public List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails(Long billHeaderId);

	public List<FeeRequestDetailsModel> findByCriteriaForFeerequestDeatils(DataListCriteria criteria,Long academyLocationId, String employeeId, List<BillStatus> billstatus);

	public List<FeeRequestDetailsModel> findTotalCountForFeerequestDeatils(Long academyLocationId,String employeeId, List<BillStatus> billstatus);

	public Long countBillFeePlanRuleStageByBillHeaderId(Long billHeaderId);
	
	/**
	 * Takes a List of statuses and returns the matching rows. The next method answers with a
	 * primitive boolean instead, so its result can never be null.
	 */
	public List<BillFeePlanRuleStage> billIsGeneratedOrNotForperticularFeeStageHead(Long feeStageHeadConfId, List<BillStatus> statusList);

	public boolean isBillGeneratedForFeeStageHead(Long studentFeeStageHeadId);

	public BillFeePlanRuleStage findBillFeePlanRuleStageByFeestageHeadConfig(Long billHeaderId,Long feeStageHeadConfId);

	public List<HostelBillPaymentReportModel> findBillAmountByBillId(Long billHeaderId);

	public List<StudentBillDetails> findMainBillInfoForLateFeeByLateFeeBillId(Long lateFeeBillHeaderId);
	
	/**
	 * Unlike findByCriteriaBillAdjustmentFor, categories arrive as a List, and the two boxed
	 * Boolean flags can each be null. Rows again come back as raw Maps that callers must cast.
	 */
	public List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long academyLocationId, String studentCode, String applicantCode,
			String fromDate, String toDate, Boolean isOnlinePaymentAllowed, List<Long> categoryId, Boolean isNightBilling);

	public List<PendingBillDetail> findPendingBillDetailsForOnlinePayment(DataListCriteria dataListCriteria, Long academyLocationId, String studentId, RaiseBillCategory raiseBillCategory,
			List<Long> categoryId, Boolean isOnlinePayment, Boolean isAdjusted);

	/**
	 * Returns NameValueModel pairs for one academy location and a List of categories. The
	 * InALBaseCurrency variant further down takes a List of locations and a single payment
	 * category instead.
	 */
	public List<NameValueModel> findAllBalanceAmount(Long studentId, List<Long> categoryId, Long programId, Long feeSub, Long batchId, StudentResultStatusEnum resultStatus, Long academyLocationId);

	/**
	 * The boxed Double return type allows null, so callers that unbox it into a double should
	 * check for null first.
	 */
	public Double findFeeHeadSumAmount(Long billFeePlanRuleStageId);

	List<StudentBillDetails> findAllBillsByCriteria(DataListCriteria dataListCriteria, Long academyLocationId, String studentCode,
			RaiseBillType billType, BillFeeStatus status, Long orderBy, Boolean isOnlinePayment);
	
	public List<Map> findByCriteriaBillsHeadSettlementFor(DataListCriteria dataListCriteria, Long academyLocationId, String studentCode, String fromDate, String toDate, String billNo, List<Long> rawBillIds);

	public List<BillFeePlanRuleStageModel> findWithFeeHeadPriorityByBillId(Long billId);

	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustmentByBillIds(DataListCriteria criteria,Long academyLocationId,RaiseBillCategory raiseBillCategory, String studentId,String billNo, List<Long> rawBillsId);

	public List<BillDetailsModel> getBillAmountAndOutstanding(List<Long> studentCodes);

	public List<HostelBillPaymentReportModel> findAmountByHostelRoomAllotmentId(Long hostelRoomAllotmentId);
	
	/**
	 * Settlement reads come in pairs: a payable lookup with no arguments and a receivable lookup
	 * that takes a List of ids. The same shape repeats for applicant, sponsor and SAS settlement.
	 */
	public List<BillFeePlanRuleStage> findPayableForSettlement();
	
	public List<BillFeePlanRuleStage> findReceivableForSettlement(List<Long> receivableCategory);

	/**
	 * Takes a List of bill ids and returns raw Map rows, so callers must cast the balance values
	 * they read.
	 */
	public List<Map> findBalanceByBillIds(List<Long> payableBillIds);

	public List<BillFeePlanRuleStage> findPayableForApplicantSettlement();

	public List<BillFeePlanRuleStage> findReceivableForApplicantSettlement(List<Long> receivableCategoryId);

	public List<BillFeePlanRuleStage>  findBillFeePlanRuleStageByFeePlanSubmissionScheduleIds(List<Long> ids);

	public List<FeeRequestDetailsModel> getAdmissionCommitmentFee(Long admissionId);

	public List<BillFeePlanRuleStage> findPayableForApplicantSettlementByPayableBillId(Long billId);

	public List<BillFeePlanRuleStage> findSponsorsBills();

	public List<BillFeePlanRuleStage> findPayableForSponsorSettlement();
	
	public List<BillFeePlanRuleStage> findReceivableForSponsorSettlement(List<Long> sponsors);

	public List<Currency> findStudentBillCurrenciesByStudentId(Long studentId);

	public List<Admission> findAdmissionsByStudentId(Long studentId);

	public List<NameValueModel> findAllBalanceAmountInALBaseCurrency(Long studentId, List<Long> listOfAcademyLocationId,
			Long paymentCategoryId, Long sessionId, Long programId, StudentResultStatusEnum resultStatus,
			Long overdueBatch);

	/**
	 * Takes a Set, so duplicate academy location ids collapse before the call. The next method
	 * adds a header id to the same Set filter.
	 */
	public List<Currency> findAllAcademyLocationCurrenciesByIds(Set<Long> academyLocationIds);

	public List<Currency> findAllBillCurrencyByAcademyLocationIds(Long headerId, Set<Long> academyLocationIds);

	List<Long> findHeadsCreatedInBillByBillDependantDetails(List<Long> rawFeeHeadIds, Long billId);

	List<BillFeePlanRuleStage> findAdjacentFeeHeadsByBillAndBillFeePlanRuleStage(Long dependantBillId,
			Long billScheduleStageId);

	/**
	 * This method and findBillFeePlanRuleStageById below both take one Long and return a single
	 * entity rather than a list.
	 */
	BillFeePlanRuleStage findByBillFeePlanRuleStageId(Long billFeePlanRuleStageId);

	List<BillFeePlanRuleStage> findDependantHeadsOfBillingHead(Long billId, Long dependantBillingHeadId);

	Long findFeeHeadCountByBillId(Long billId, Long billingHeadId);

	List<BillFeePlanRuleStage> findDiscountBillForCloning(Long billId);

	List<BillFeePlanRuleStage> findPayableDiscountBillsByBillId(Long billHeaderId);

	List<BillFeePlanRuleStage> findByIds(List<Long> ids);

	List<BillFeePlanRuleStage> findBFPRSAsPerFeeHeadSequenceByBillHeaderId(Long billHeaderId);

	List<StudentCreditNoteSQSModel> findStudentCreditNoteForSQSEvent(Long studentId);

	/**
	 * Returns one integration response object for a bill id rather than a list.
	 */
	WSCreditNoteIntegrationResponse findByBillId(Long billId);

	public List<BillFeePlanRuleStage> findByFeeStageHeadConfId(List<Long> feeHeadIds);

	public List<BillFeePlanRuleStage> findByFeeStageHeadConfIdForHostel(List<Long> feeHeadIds);
	
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustmentForAIM(DataListCriteria criteria, Long academyLocationId,
			RaiseBillCategory raiseBillCategory, String studentId, String applicantId, RaiseBillType raiseBillType, 
			Long categoryId, List<Long> feeStageHeadId, Long semesterId);

	public List<BillFeePlanRuleStage> findForBillToBillAdjustment(DataListCriteria criteria, Long academyLocationId,
			RaiseBillCategory raiseBillCategory, String studentId, String applicantId, RaiseBillType raiseBillType, 
			Long categoryId, List<Long> feeStageHeadId, List<Long> billHeaderIds);

	public BillFeePlanRuleStage findBillFeePlanRuleStageById(Long id);

	/**
	 * All six amounts are Double and come in balance and adjusted pairs, so swapped arguments
	 * still compile. Keep this order: id, the plain pair, then the acadLocCurr pair, then the
	 * orgCurr pair.
	 */
	public void updateBillFeePlanRuleStage(Long id, Double balanceAmount, Double adjustedAmount,
			Double acadLocCurrCovertedbalanceAmount, Double acadLocCurrCovertedAdjustedAmount, Double orgCurrCovertedbalanceAmount, Double orgCurrCovertedAdjustedAmount);

	/**
	 * Takes a List of config ids and returns one boxed Double, which callers should check for null
	 * before unboxing.
	 */
	public Double findAdjustedAmountSum(List<Long> studentFeeStageHeadConfig);

	List<StudentBillDetails> findBillsAndBillFeePlanDetails(List<Long> billIds);

	List<ReceiptOutStandingModel> findfeeHeadWiseOutStandingAmount(List<Long> billIds);

	List<ViewSettelementDetailModel> findSetteledCreditNote(Long receiptId);

	List<ViewSettelementDetailModel> findReceiptAmount(Long receiptId, Long creditnoteId);

	List<BillFeePlanRuleStage> findPayableForSASSettlement();

	List<BillFeePlanRuleStage> findReceivableForSASSettlement(List<Long> subAcademyId);

	List<BillFeePlanRuleStage> findBillFeePlanRuleAndHeadsForPaybills(Long rawBillIds);
	
	List<BillFeePlanRuleStage> findFeeStageHeadConfigIdsForReceiveBill(Long rawBillIds);

	BillFeePlanRuleStage findBillFeePlanRuleStageByBillHeaderId(Long billHeaderId);

	List<BillFeePlanRuleStage> findBillFeePlanRuleStageByHeadConfigIdAndSubmissionScheduleIdAndStudentId(Long feeHeadConfigId,Long submissionScheduleId,Long studentId);

	/**
	 * This is the one method here that takes java.util.Date bounds rather than Strings. It returns
	 * a single raw Map whose values callers must cast.
	 */
	public Map findBalanceAmountByBillStudentId(Long billId,Date fromDate,Date todate);

	List<BillFeePlanRuleStageInfoModel> getBillFeePlaRuleStageData(List<Long> billIds, Long programConfigurationId);

	/**
	 * Also returns a single raw Map, here keyed by one bill header id, with values typed as
	 * Object.
	 */
	Map findBalanceAndAdjustedAmountByBillId(Long billHeaderId);

	List<BillDependantDetails> findDependantAmountForManualBill(Long studentReceiptAdjustmentNonRefId);
	
	public List<Map> findFeeHeadNameAndAmount(List<Long> billFeePlanRuleStageIds);

	public BillFeePlanRuleStage findForDiscount(Long billId, Long feeStageHeadConfigId, Long id);

	List<Map> findFeeHeadNameAndAmountById(List<Long> feeStageHeadIds);

	/**
	 * The attendance flag is a primitive boolean, so callers must pass true or false explicitly.
	 */
	WSStudentBillDateDetails findBillViewDates(Long billId, boolean isAttendanceRequired);

	/**
	 * Void write that receives the whole List of BillFeePlanRuleStage entities in one call.
	 */
	void createBatchForBillHeaders(List<BillFeePlanRuleStage> outputList);

	List<WSNameValue> findBillFeePlanRuleStageForDeEnroll(Long studentId);
}
