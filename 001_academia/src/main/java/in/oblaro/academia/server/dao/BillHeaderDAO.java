package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSBillNumberModel;
import in.oblaro.academia.common.wsentity.WSCreditNotes;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WStudentInvoiceDetails;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.PostGLSummarizationRunningNumber;
import in.oblaro.academia.server.entity.PostGlInvoiceReceiptView;
import in.oblaro.academia.server.entity.PostGlPoetView;
import in.oblaro.academia.server.entity.WSNetsuiteCancelInvoiceModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCreditNoteModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroCreditNoteModel;
import in.oblaro.academia.server.entity.WSXeroInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroReceiptModel;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.AgeingReportModel;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundFeeHeadDetailsModel;
import in.oblaro.academia.server.model.AutoBillDuplicateCheckingModel;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.BillHeaderByFeePlanTypeModel;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.model.DiscountEntryModel;
import in.oblaro.academia.server.model.DuplicateBillCheckingModel;
import in.oblaro.academia.server.model.EvaluationGroupBillDetailsModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeHeadModelDit;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.HostelFeeReportModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.LateFeeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.ProformaBillingModel;
import in.oblaro.academia.server.model.SageCancelledInvoiceDataModel;
import in.oblaro.academia.server.model.SageDiscountDataModel;
import in.oblaro.academia.server.model.SageInvoiceDataModel;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.model.StudentBillDetailModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPendingPaymentDetailModel;
import in.oblaro.academia.server.model.SunsuccessFeeDataModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.TransStatementAccountModelDIT;
import in.oblaro.academia.server.model.TransactionDetailsForBlackBaud;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.WSSOAChildViewModel;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * BillHeaderDAO<br/>
 * This interface is a dao layer interface and used to execute database related queries.
 */

public interface BillHeaderDAO extends GenericIDGenDAO<BillHeader, Long> {

	/**
	 * Raw Map. Key names and value types come from the implementation's query, so callers must
	 * cast every value they read.
	 */
	public Map findBillHeaderDetailsById(Long billHeaderId);

	public List<BillNoSmartSearchDetails> findAllBillNo(String billNo, String studentCode, List<Long> programIds,
			Long batchId, Long periodId, String categoryStr, Long academyLocationId);

	/**
	 * This method will return list of BillHeader according to BillHeaderParameter
	 * parameters.
	 * 
	 * @param criteria
	 * @param parameters
	 * @return List of BillHeader
	 */
	public List<Map> findByCriteria(DataListCriteria criteria, BillHeaderParameters parameters);

	/**
	 * This method will return list of BillHeader according to BillHeaderParameter
	 * parameters.
	 * 
	 * @param criteria
	 * @param parameters
	 * @return List of BillHeader
	 */
	public List<Map> findByCriteriaForSponsors(DataListCriteria criteria, BillHeaderParameters parameters);

	/**
	 * This method will return list of student bill according to BillHeaderParameter
	 * parameters.
	 * 
	 * @param parameters
	 * @return List of BillHeader
	 */
	public List<BillHeader> findTotalRecords(BillHeaderParameters parameters);

	/**
	 * This method will return list of student bill according to BillHeaderParameter
	 * parameters.
	 * 
	 * @param parameters
	 * @return List of BillHeader
	 */
	public List<BillHeader> findTotalRecordsForSponsor(BillHeaderParameters parameters);

	/**
	 * Rows are raw Maps, so column keys are defined by the query, not by a model class.
	 */
	public List<Map> findByCriteriaForDependentBillType(DataListCriteria criteria, BillHeaderParameters parameters);

	/**
	 * Returns BillHeader rows, not a count. findByCriteriaForDependentBillTypeTotalCount is the
	 * Long-returning counterpart.
	 */
	public List<BillHeader> findTotalRecordsForDependentBillType(BillHeaderParameters parameters);

	public List<Map> findByCriteriaForScholarship(DataListCriteria criteria, BillHeaderParameters parameters);

	/**
	 * Returns rows. The numeric count for the same filter comes from
	 * findByCriteriaForScholarshipTotalCount.
	 */
	public List<BillHeader> findTotalRecordsForScholarship(BillHeaderParameters parameters);

	public List<Map> findByCriteriaForServiceReceived(DataListCriteria criteria, BillHeaderParameters parameters);

	/**
	 * Returns rows. findByCriteriaForServiceReceivedTotalCount gives the count as a Long.
	 */
	public List<BillHeader> findTotalRecordsForServiceReceived(BillHeaderParameters parameters);
	
	public List<Map> findByCriteriaForUsers(DataListCriteria criteria, BillHeaderParameters parameters);
	
	/**
	 * Returns rows. findByCriteriaForUsersTotalCount gives the count as a Long.
	 */
	public List<BillHeader> findTotalRecordsForUsers(BillHeaderParameters parameters);

	/**
	 * Returns rows. findByCriteriaForApplicantTotalCount gives the count as a Long.
	 */
	public List<BillHeader> findTotalRecordsForApplicant(BillHeaderParameters parameters);

	public List<Map> findByCriteriaForApplicant(DataListCriteria criteria, BillHeaderParameters parameters);

	/**
	 * Returns a boxed Integer. Unboxing it for arithmetic throws NullPointerException if null
	 * comes back, so check before incrementing.
	 */
	public Integer findMaxBillUniqueNumber();

	/**
	 * Date bounds and bill number are Strings, not Date, so their text format must match what the
	 * implementation compares against.
	 */
	public List<Map> findByCriteriaBillAdjustmentFor(DataListCriteria dataListCriteria, Long studentId, String dateFrom,
			String dateTo, String billNo);

	/**
	 * Row counterpart of findByCriteriaBillAdjustmentFor, with the same String date filter and no
	 * DataListCriteria.
	 */
	public List<BillHeader> findTotalRecordsReceiptForStudent(Long studentId, String dateFrom, String dateTo,
			String billNo);

	/**
	 * Status is a free String here, while sibling methods take List<BillStatus>. The value is
	 * therefore not checked at compile time.
	 */
	List<BillHeader> findByTotalPendingBills(Long studentId, String status,RaiseBillCategory billCategory);

	/**
	 * Same String status and category pattern as findByTotalPendingBills. Only the status text
	 * distinguishes the query.
	 */
	List<BillHeader> findByTotalPendingBillingAmount(Long studentId, String status,RaiseBillCategory category);

	List<StudentBillDetails> findAllStudentBillDetails(Long studentId, String status,RaiseBillCategory category,List<BillStatus> billStatuses);

	/**
	 * Integer count paired with findAllStudentBillDetails, with the same four filter arguments.
	 * Change both together so counts and lists agree.
	 */
	Integer noOfPendingBillCount(Long studentId, String status, RaiseBillCategory category,List<BillStatus> billStatuses);

	/**
	 * Raw Map keyed by the query's column names. Values come back as Object and need casting.
	 */
	Map findTheBillingAmount(Long studentId);

	/**
	 * Paged list for a faculty. The count method above uses the same filter, so keep both filters
	 * in step or page totals will not match.
	 */
	List<StudentBillDetails> findAllPendingBillsForFacultyPayment(Long facultyId, String status,
			RaiseBillCategory billCategory, DataListCriteria dataListCriteria, List<BillStatus> billStatuses);

	/**
	 * Despite "Count" in the name, returns BillHeader rows. It takes the same faculty, status,
	 * category and statuses filter as findAllPendingBillsForFacultyPayment, without paging.
	 */
	List<BillHeader> findByTotalCountForFacultyPayment(Long facultyId, String status, RaiseBillCategory billCategory,List<BillStatus> billStatuses);

	/**
	 * Parameter order is userId, serviceId, category. The count method below takes userId,
	 * category, serviceId, so keep the two calls matched when changing either.
	 */
	List<ServiceRequestBillDetailsModel> findAllServiceRequestBillDetails(DataListCriteria dataListCriteria,
			Long userId, Long serviceId,RaiseBillCategory billCategory);

	/**
	 * Count counterpart of findAllServiceRequestBillDetails. Here category comes before serviceId,
	 * unlike the list method.
	 */
	Long findTotalCountServiceRequestBillDetails(Long userId,RaiseBillCategory billCategory, Long serviceId);

	/**
	 * Takes the applicant id first, then the application id. findAllApplicantRefundFeeHeadDetails
	 * below takes them the other way round. Both are Long, so a swapped call compiles and queries
	 * the wrong rows.
	 */
	ApplicationFeeRefundDetailsModel findAllApplicantRefundBillDetails(Long applicantId, Long applicationId);

	/**
	 * Takes the application id first, then the applicant id, the reverse of
	 * findAllApplicantRefundBillDetails above.
	 */
	public List<ApplicationPaymentRefundFeeHeadDetailsModel> findAllApplicantRefundFeeHeadDetails(Long applicationId, Long applicantId);

	/**
	 * Three Long arguments in the order sponsor, academy location, sponsor fee plan.
	 */
	public List<BillHeader> checkingBillGeneratedForSponsor(Long sponsorId, Long academyLocationId, Long sponsorFeePlanId);

	List<InvoicePrintingModel> findByIdsByInvoicePrintig(List<Long> billHeaderIds);

	/**
	 * Has two separate List<Long> batch parameters, batchIds and batchIds2. They are positional,
	 * so passing them in the wrong slot compiles unnoticed.
	 */
	public List<EvaluationGroupBillDetailsModel> findAllEvaluationGroupBillDetails(Long facultyProfileId, List<Long> batchIds, Long programId, List<Long> batchIds2);
	
	/**
	 * This method will return the no. of bills generated and total amount of bills for an applicant
	 * @param applicantId - Id of the applicant
	 * @return
	 */
	public Map findApplicantBillDetails(Long applicantId);

	/**
	 * This method will return the pending amount of the student
	 * 
	 * @param studentId    Id of student
	 * @param billStatuses Statuses of Bill
	 * @return pending amount
	 */
	Double studentPendingAmount(Long studentId,List<BillStatus> billStatuses);

	/**
	 * @param studentId
	 * @param billStatuses
	 * @return
	 */
	public Double studentPendingRefundAmount(Long studentId,List<BillStatus> billStatuses);

	/*
	 * This method will return the list of the student pending payment details.
	 */
	public List<StudentPendingPaymentDetailModel> findAllStudentPendingPaymentDetails(Long studentId, DataListCriteria dataListCriteria,
			List<BillStatus> billStatuses, RaiseBillCategory category);

	/**
	 * This method will return total number of student pending payment bill
	 * 
	 * @param studentId
	 * @param billStatuses
	 * @param category
	 */
	public Long totalCountOfStudentPendingPayments(Long studentId, List<BillStatus> billStatuses, RaiseBillCategory category);

	/**
	 * This method will return the list of the student repetition bill details.
	 */
	List<StudentPendingPaymentDetailModel> findAllStudentRepetitionBillDetails(Long studentId, Long courseId,
			DataListCriteria dataListCriteria, List<BillStatus> billStatuses, RaiseBillCategory category);

	/**
	 * This method will return total number of student repetition bill
	 */
	Long totalCountOfStudentRepetitionBill(Long studentId, Long courseId,List<BillStatus> billStatuses, RaiseBillCategory category);

	/**
	 * This method will return findAllApplicantForApplicationFeePlan
	 */
	List<BillHeaderByFeePlanTypeModel> findAllApplicantForApplicationFeePlan(Long feePlanTypeId,Long feePlanId,DataListCriteria dataListCriteria);

	/**
	 * This method will return totalCountOfApplicantForApplicationFeePlan
	 */
	List<BillHeader> totalCountOfApplicantForApplicationFeePlan(Long feePlanTypeId, Long feePlanId);

	/**
	 * This method will return findAllStudentForProgramFeePlan
	 */
	List<BillHeaderByFeePlanTypeModel> findAllStudentForProgramFeePlan(Long programId, Long feePlanId, DataListCriteria dataListCriteria);

	/**
	 * This method will return totalCountOfStudentForProgramFeePlan
	 */
	List<BillHeader> totalCountOfStudentForProgramFeePlan(Long featureRuleId, Long feePlanId);

	/**
	 * Paged list. totalCountOfUsersForServiceFeePlan uses the same feature rule id without paging.
	 */
	List<BillHeaderByFeePlanTypeModel> findAllUsersForServiceFeePlan(Long featureRuleId, DataListCriteria dataListCriteria);

	/**
	 * Despite the name, returns List<BillHeader>, not a number. It filters like
	 * findAllUsersForServiceFeePlan but takes no paging criteria.
	 */
	List<BillHeader> totalCountOfUsersForServiceFeePlan(Long featureRuleId);

	/**
	 * This method will return bills of the applicant
	 */
	List<BillHeader> admissionCommitmentFeePaidForAppliacnt(Long applicantId,Long feePlanRuleId);

	/**
	 * This method will return total pending amount 
	 */
	public Double studentPendingAmountForCompletion(List<Long> studentIds,List<BillStatus> billStatuses);

	/**
	 * This method will return total pending refund amount 
	 */
	public Double studentPendingRefundAmountForCompletion(List<Long> studentIds,List<BillStatus> billStatuses);
	
	
	public Long checkDuplicateBill(AutoBillDuplicateCheckingModel autoBillDuplicateCheckingModel);
	
	/**
	 * This method will call to check whether personService Bill Generated Or Not.
	 */
	public Long wheatherPersonServiceBillGeneratedOrNot(Long personId, Long serviceId, List<BillStatus> billStatuses);

	public List<BillNoSmartSearchDetails> findAllBillNoForVoucher(Long academyLocationId, String studentCode,
			Long programFeePlanRuleId);

	public BillHeader findBillGeneratedFeePlan(Long feePlanRuleId);
	
	/**
	 * Single summary model for the criteria.
	 */
	public FeeDashletModel findBillingCount(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria);

	/**
	 * Grid form of findBillingCount, with the same criteria type.
	 */
	public List<FeeDashletModel> findBillingCountGrid(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria);

	/**
	 * Student dashboard summary. Its criteria parameter name ends in 1 but has the same type as
	 * the others.
	 */
	public FeeDashletModel findBillingCountForStudent(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria1);

	/**
	 * Applicant dashboard counterpart.
	 */
	public FeeDashletModel findBillingCountForApplicant(ProgSlctnProcessSearchCriteria applicantSearchCriteria);

	public List<BillHeader> findBillHeaderByApplicantIds(List<Long> applicantIds);

	public List<FeeReportModel> findAllStudentBill(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

	public List<FeeReportModel> findAllProgramWiseBill(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

	/**
	 * Report list. The ageing variant takes the same model and criteria.
	 */
	public List<FeeReportModel> findAllOutstandingForStudent(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

	public List<FeeReportModel> findAllStudentFeesDiscountReport(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

	public List<FeeReportModel> findAllApplicantBill(FeeReportModel model, DataListCriteria dataListCriteria);

	/**
	 * The service id comes first and the logged-in user id second.
	 */
	public List<BillHeader> findServiceLevelBillStatus(Long serviceId, Long loggedUserId);

	List<FeeReportModel> findAllOutstandingForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

	List<BillNoSmartSearchDetails> findAllBillNoByAcademyLocations(String billNo,List<Long> academyLocationIds);
	
	List<HostelBillPaymentReportModel> findHostelBillReport(DataListCriteria dataListCriteria, HostelFeeSearchModel hostelFeeSearchModel);

	/**
	 * Ageing counterpart of findAllOutstandingForStudent, with the same inputs.
	 */
	List<FeeReportModel> findAllOutstandingForStudentForAgeingReport(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

	List<ParentDetailModel> findStudentInvoiceFatherInfo(Long studentId, Relationship relationship);

	/**
	 * Overloaded by the Set<Long> form further down. An untyped null first argument is ambiguous
	 * and must be cast. This form takes a single application id; the Set form's parameter is named
	 * applicantIds.
	 */
	public List<ParentDetailModel> findApplicantInvoiceFatherInfo(Long applicationId, Relationship relationship);

	/**
	 * Takes a list even though the parameter is named billHeaderId in the singular.
	 */
	public List<LateFeeModel> findLateFeeModelByBillHeaderId(List<Long> billHeaderId);


	
	/**
	 * The reference date is passed in rather than read from the clock, so callers decide which day
	 * counts as current.
	 */
	List<BillHeader> findAllBillsWhoseDueDateIsPassed(Date currentDate);
	 

	/**
	 * This method will return whether late fee Bill Generated Or Not for bills of one time periodicity.
	 */
	Boolean whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(Long studentId, Long lateFeeId,Long billHeaderId);


	/**
	 * This method will check for a bill of per day basis periodicity whether late fee for it has been generated on current date or not.
	 * @param studentId
	 * @param lateFeeId
	 * @param bilHeaderId
	 * @param currentDate
	 * @return
	 */
	Boolean whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(Long studentId, Long lateFeeId,
			Long bilHeaderId, Date currentDate);

	/**
	 * This method will get Previously generated late fee of a bill of per day basis periodicity.
	 * @param studentId
	 * @param lateFeeId
	 * @param bilHeaderId
	 * @return
	 */
	List<BillHeader> findPreviouslyGeneratedLateFeeBillOfPerDayBasisPeriodicity(Long studentId, Long lateFeeId,Long bilHeaderId);

	/**
	 * All four owner ids are Long and positional, in the order student, applicant, user, sponsor.
	 */
	List<Map> findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(Long studentId, Long applicantId, Long userId, Long sponsorId);

	/**
	 * 
	 * @param model
	 * @param dataListCriteria
	 * @return
	 */
	List<FeeReportModel> findAllApplicantFeesDiscountReport(FeeReportModel model, DataListCriteria dataListCriteria);

	List<FeeReportModel> findAllProgramWiseBillForApplicant(FeeReportModel feeReportModel,DataListCriteria dataListCriteria) ;

	/**
	 * Overloaded by findBills(String, Long, String), which returns NameValueModel rows instead of
	 * BillHeader entities.
	 */
	List<BillHeader> findBills(Long studentId, List<RaiseBillType> billTypes);

	/**
	 * Differs from findBillingCountsForUser by one letter. This form takes a user id and statuses;
	 * the other takes a search criteria object.
	 */
	public FeeDashletModel findBillingCountForUser(Long loggedUserId, List<BillStatus> billStatuses);

	/**
	 * Same String-typed date range as findByCriteriaBillAdjustmentFor, so the same text format
	 * applies.
	 */
	List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long studentId,
			String dateFrom, String dateTo, String billNo);

	List<FeeReportModel> findHeadWiseBillAmount(FeeReportModel feeReportModel,DataListCriteria dataListCriteria);

	/**
	 * Integer count for the head-wise report model.
	 */
	public Integer findHeadWiseStudentCount(FeeReportModel responseModel);

	List<FeeReportModel> findFeeHeadReportByFeeHeadBase(FeeReportModel responseModel, List<BillStatus> billStatuses, DataListCriteria dataListCriteria);

	List<FeeReportModel> findApplicantFeeHeadWiseFeeReport(FeeReportModel responseModel, DataListCriteria dataListCriteria);

	/**
	 * Applicant counterpart of findHeadWiseStudentCount.
	 */
	Integer findHeadWiseApplicantCount(FeeReportModel reportModel);

	List<FeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(FeeReportModel responseModel, DataListCriteria dataListCriteria);

	/**
	 * Double pending amount for one bill.
	 */
	Double findPendingAmountOfBillByBillId(Long billHeaderId);
	
	/**
	 * String dates plus program and batch id lists. There is no DataListCriteria, so the result is
	 * not paged.
	 */
	List<Map> findByCriteriaBillsSettlementFor(Long studentId, String dateFrom, String dateTo,
			String billNo,List<Long> programIds,List<Long> batchIds);

	List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria, Long roomId);

	List<FeeHeadWiseReportModel> findFeeHeadWiseBillAmount(FeeHeadWiseReportModel reportModel);
	
	List<FeeHeadWiseReportModel> findRefundFeeHeadDetails(FeeHeadWiseReportModel reportModel);

	List<HostelBillPaymentReportModel> findAllOutstandingBillForHostelFeeReport(HostelFeeReportModel hostelFeeReportModel, DataListCriteria dataListCriteria);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	List<BillHeader> findBillsDiscountNotGenerated(List<Long> billHeaderIds);

	/**
	 * @param applicantIds
	 * @return
	 */
	List<BillHeader> findApplicantBillsForDiscount(List<Long> applicantIds);

	List<BillHeader> billsForStudentDiscountMaster(Long studentId);

	/**
	 * Takes no filter and no paging arguments.
	 */
	public List<BillHeader> findAllDiscountBill();

	public FeeDashletModel findDiscountCountForStudent(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria);

	/**
	 * Raw Map rows, one list per call for the given bill header ids.
	 */
	public List<Map> findTypeAndStage(List<Long> billHeaderIds);

	public List<FeeReportModel> findAdmissionByStudentIdAndProgBatchSeatConfigId(FeeReportModel totalOutstandingModel);


	/**
	 * @param studentIds
	 */
	public List<StudentModel> findPendingBillForStudents(List<Long> studentIds);

	/**
	 * @param billFeePlanRuleStagesId
	 * @return
	 */
	public List<InvoicePrintingModel> findBillDiscountDetailsByBillFeePlanRuleStagesId(Long billFeePlanRuleStagesId);


	/**
	 * Applicant counterpart of findTypeAndStage, with the same id list input and raw Map rows.
	 */
	public List<Map> findTypeAndStageForApplicant(List<Long> billHeaderIds);

	public List<BillHeader> findByStudentId(Long studentId);


	/**
	 * Id-list lookup. See findByIds for the sibling methods with the same input.
	 */
	public List<BillHeader> findByBillIds(List<Long> billIds);
	
	/**
	 * Method to fetch the data for voucher activity form.
	 * the fetched data consist of bills for which voucher has not been generated
	 * @return
	 */
	public List<BillHeader> findVoucherNotGenerated();

	/**
	 * @param reportsCriteriaModal
	 */
	public List<FeeReportModel> findStudentFeeRuleAssociationReport(FeeReportModel reportsCriteriaModal , DataListCriteria dataListCriteria);

	/**
	 * Sponsor dashboard counterpart.
	 */
	public FeeDashletModel findBillingCountForSponsor(
			ProgSlctnProcessSearchCriteria sponsorSearchCriteria);

	/**
	 * Sponsor discount summary, with the same criteria type as findBillingCountForSponsor.
	 */
	public FeeDashletModel findDiscountCountForSponsor(ProgSlctnProcessSearchCriteria sponsorSearchCriteria);

	/**
	 * Checks whether late fee has been generated for bills of one time periodicity
	 * @param lateFeeBills
	 * @return
	 */
	Map<LateFeeModel,BillHeader> whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(Map<LateFeeModel,BillHeader> lateFeeBills);

	/**
	 * Batch form of the four-argument check above. It takes the late fee and bill pairs as one map
	 * plus a shared current date.
	 */
	Map<LateFeeModel,BillHeader> whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(
			Map<LateFeeModel,BillHeader> lateFeeBills, Date currentDate);

	/**
	 * Batch overload of the three-argument form, reading student, late fee and bill from each map
	 * entry.
	 */
	List<BillHeader> findPreviouslyGeneratedLateFeeBillOfPerDayBasisPeriodicity(
			Map<LateFeeModel,BillHeader> lateFeeBills);

	List<BillHeader> checkDuplicateBillandShowAlert(DuplicateBillCheckingModel duplicateBillCheckingModel);

	public List<BillHeader> findBillsByUserId(DuplicateBillCheckingModel model);

	/**
	 * @param studentId
	 * @return
	 */
	public Map<Long,String> findActiveAdmissionCodeByStudentIds(List<Long> studentId);	
	
	/**
	 * @param studentId
	 * @return
	 */
	public Map<Long,Date> findActiveAdmissionDateByStudentIds(List<Long> studentId);	
	
	/**
	 * @param students
	 * @return
	 */
	public Map<Long,String> findActiveProgramsByStudentIds(List<Long> students);

	/**
	 * @param billNo
	 * @return
	 */
	public Boolean checkDuplicateBillNo(String billNo);
	
	/**
	 * The name says ByBillId, but the only parameter is studentId. Pass a student id.
	 */
	public List<BillHeader> findPayableDiscountBillsByBillId(Long studentId);

	/**
	 * @param statementOfAccountReportModel
	 * @param dataListCriteria
	 * @param studentIds
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportView(
			TransStatementAccountModel statementOfAccountReportModel, DataListCriteria dataListCriteria, List<Long> studentIds);

	/**
	 * Takes studentIds separately from the model, unlike the applicant and sponsor BillPayable
	 * methods, which take only the model.
	 */
	public Map<Long, Double> fetchTransStatementAccountReportViewBillPayable(
			TransStatementAccountModel model, List<Long> studentIds);

	/**
	 * @param model
	 * @return
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountView(	TransStatementAccountModel model);

	/**
	 * @param model
	 * @return
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewApplicant(TransStatementAccountModel model);

	/**
	 * @param model
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewCancelBill(TransStatementAccountModel model);

	/**
	 * @param model
	 * @param dataListCriteria
	 * @return
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportViewApplicant(
			TransStatementAccountModel model, DataListCriteria dataListCriteria);

	/**
	 * @param model
	 * @return
	 */
	public Map<Long, Double> fetchTransStatementAccountReportViewBillPayableApplicant(	TransStatementAccountModel model);

	/**
	 * @param model
	 * @return
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewCancelBillApplicant(
			TransStatementAccountModel model);

	/**
	 * @param hostelRoomAllotmentId
	 * @return
	 */
	List<BillHeader> findAllBillsByAllotmentId(Long hostelRoomAllotmentId);

	/**
	 * @param model
	 * @param criteria
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportViewSponsor(
			TransStatementAccountModel model, DataListCriteria criteria);

	/**
	 * @param model
	 * @return
	 */
	public Map<Long, Double> fetchTranscationalStatementOfAccountReportViewSponsorBillPayable(TransStatementAccountModel model);

	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewBillSponsor(TransStatementAccountModel model);
	
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewCancelBillSponsor(TransStatementAccountModel model);

	/**
	 * Input is a FeeReportModel, not an id.
	 */
	public List<BillHeader> applicantStageBillByPBST(FeeReportModel model);

	/**
	 * Result keyed by Long with Double amounts.
	 */
	public Map<Long, Double> findTuitionFee(FeeReportModel model);

	/**
	 * The student id comes first here, but second in findBillIdByPbstAndStudentId. Both are Long,
	 * so a swapped call compiles silently.
	 */
	public List<BillHeader> findStudentBillsByStudentIdAndFeePlanRuleId(Long studentId, Long PBSTId);

	/**
	 * @param dataListCriteria
	 * @param feePlanRuleServeOnlinePaymentBFPRId
	 * @param loggedInUserId
	 * @param raiseBillCategory
	 */
	List<PendingBillDetail> pendingBillForMobileOnlinePayment(DataListCriteria dataListCriteria,
			Long feePlanRuleServeOnlinePaymentBFPRId, String loggedInUserId, RaiseBillCategory raiseBillCategory);
	
	/**
	 * Takes a single bill header id but returns a list.
	 */
	public List<BillHeader> findBillsAtSubmissionStageForApplicant(Long billHeaderId);

	/**
	 * Overload of findBills(Long, List<RaiseBillType>). This form searches by transaction type, id
	 * and text and returns name/value pairs.
	 */
	public List<NameValueModel> findBills(String transactionType, Long transactionId,
			String searchText);

	/**
	 * Declares ValidationException in its throws clause and returns the key as a Long.
	 */
	public Long save(BillHeader billHeader) throws ValidationException;

	/**
	 * Bills are filtered by the passed cutoff date, so callers choose the boundary.
	 */
	public StudentModel findTotalAmountOfBillsGeneratedAfterDate(Long studentId, Date coreReleaseFeeDate);
	
	/**
	 * @param studentIds
	 * @return
	 */
	public List<StudentModel> findLatestOutstandingAmountForStudents(List<Long> studentIds);
	

	/**
	 * @param studentIds
	 * @return
	 */
	public Map<Long,String> findActiveInactiveAdmissionCodeByStudentIds(List<Long> studentIds);
	
	/**
	 * @param progSlctnProcessSearchCriteria
	 * @return
	 */
	public FeeDashletModel findBillingCountsForUser(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria);

	/**
	 * @param studentIds
	 */
	public List<StudentModel> findPendingBillForStudentsForBaseCurrency(List<Long> studentIds);

	/**
	 * One of several methods that map a list of bill ids to BillHeader entities: findByBillIds,
	 * findAllBillDetailsByIds, findBillHeaderByIds. They are separate queries, so a change to one
	 * does not carry to the others.
	 */
	public List<BillHeader> findByIds(List<Long> billHeaderIds);

	/**
	 * @param model
	 * @param dataListCriteria
	 * @return
	 */
	public List<FeeReportModel> findAllStudentBillsForMultiCurrency(FeeReportModel model, DataListCriteria dataListCriteria);
	
	/**
	 * @param model
	 * @return
	 */
	public Map<Long, Double> fetchTransStatementAccountReportViewBillPayableSponsor(	TransStatementAccountModel model);

	/**
	 * Takes no arguments. Its scope is fixed entirely by the query.
	 */
	public List<BillHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation();

	public List<AgeingReportModel> findAdmissionByStudentIdAndProgBatchSeatConfigIdForAgeingReport(AgeingReportModel model);

	public List<Map> findApplicantAmount(Long applicantId);

	/**
	 * @param progSlctnProcessSearchCriteria
	 * @return
	 */
	public FeeDashletModel findDiscountCountForApplicant(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria);

	/**
	 * @param progSlctnProcessSearchCriteria
	 * @return
	 */
	public FeeDashletModel findDiscountAmountForStudent(ProgSlctnProcessSearchCriteria progSlctnProcessSearchCriteria);

	public List<FeeReportModel> findStudentScholarship(FeeReportModel model);

	/**
	 * @param model 
	 */
	public List<FeeReportModel> findStudentScholarshipDisbursed(FeeReportModel model);

	public List<FeeReportModel> findGroupingFeeHeadWiseByFeeHead(FeeReportModel reportModel);

	public List<FeeReportModel> findGroupingFeeHeadWiseByFeeHeadForApplicant(FeeReportModel reportModel);

	/**
	 * Returns one BillHeader for a bill number. checkDuplicateBillNo tests the same number for
	 * existence.
	 */
	public BillHeader findByBillNo(String billNo);

	public Double studentPendingRefund(Long studentId, List<BillStatus> billStatus, FeeReportModel reportsCriteriaModal);

	/**
	 * @param reportModel
	 * @param studentId
	 */
	public List<FeeHeadWiseReportModel> findunsettledBillAmountList(FeeHeadWiseReportModel reportModel, Long studentId);

	/**
	 * The FeeReportModel parameter is named progSlctnProcessSearchCriteria, but it is a
	 * FeeReportModel, not the dashboard criteria type.
	 */
	public Double studentPendingBillAmount(FeeReportModel progSlctnProcessSearchCriteria, Long studentId, List<BillStatus> billStatus);

	/**
	 * @param studentId
	 * @return
	 */
	public List<BillHeader> findAllBillIdsByStudentIdForCourseType(Long studentId);

	/**
	 * 
	 * @param totalOutstandingModel
	 * @param finalList
	 * @param dataListCriteria
	 */
	public List<FeeReportModel> findNonFeeRuleAssociateStudents(FeeReportModel totalOutstandingModel, List<Long> finalList,DataListCriteria dataListCriteria);

	/**
	 * @param billHeaderParameter
	 */
	public Long findByCriteriaForTotalCount(BillHeaderParameters billHeaderParameter);

	/**
	 * @param billHeaderParameter
	 * @return
	 */
	public Long findByCriteriaForSponsorsTotalCount(BillHeaderParameters billHeaderParameter);

	/**
	 * @param billHeaderParameter
	 * @return
	 */
	public Long findByCriteriaForDependentBillTypeTotalCount(BillHeaderParameters billHeaderParameter);

	/**
	 * @param billHeaderParameter
	 * @return
	 */
	public Long findByCriteriaForScholarshipTotalCount(BillHeaderParameters billHeaderParameter);

	/**
	 * @param billHeaderParameter
	 * @return
	 */
	public Long findByCriteriaForUsersTotalCount(BillHeaderParameters billHeaderParameter);

	/**
	 * @param billHeaderParameter
	 * @return
	 */
	public Long findByCriteriaForApplicantTotalCount(BillHeaderParameters billHeaderParameter);

	/**
	 * @param billHeaderParameter
	 */
	public Long findByCriteriaForServiceReceivedTotalCount(BillHeaderParameters billHeaderParameter);

	/**
	 * @param applicantIds
	 * @param relationship
	 * @return
	 */
	public List<ParentDetailModel> findApplicantInvoiceFatherInfo(Set<Long> applicantIds, Relationship relationship);

	/**
	 * @param model
	 * @param criteria
	 * @param studentIds
	 * @return
	 */
	public List<TransStatementAccountModel> fetchTranscationSOAForStudent(TransStatementAccountModel model,	DataListCriteria criteria, List<Long> studentIds);
	
	/**
	 * @param model
	 * @param criteria
	 * @param applicantIds
	 * @return
	 */
	public List<TransStatementAccountModel> fetchTranscationSOAForApplicant(TransStatementAccountModel model,	DataListCriteria criteria, List<Long> applicantIds);

	/**
	 * @param model
	 * @param criteria
	 * @param sponsorIds
	 * @return
	 */
	public List<TransStatementAccountModel> fetchTranscationSOAForSponsor(TransStatementAccountModel model,	DataListCriteria criteria, List<Long> sponsorIds);

	/**
	 * KRMU variant of the statement-of-account bill view, taking the same model type.
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewBillForKRMU(TransStatementAccountModel model);

	/**
	 * @param feePlanRuleId
	 * @param studentId
	 * @return
	 */
	public List<BillHeader> findAutomaticBillsOfStudentByFeePlanRuleIdAndStudentId(Long feePlanRuleId, Long studentId);

	/**
	 * @param reportsCriteriaModal
	 * @return
	 */
	public List<FeeHeadWiseReportModel> findFeeHeadWiseDetails(FeeHeadWiseReportModel reportsCriteriaModal);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	public List<FeeHeadWiseReportModel> findBillHeaderForDiscount(Set<Long> billHeaderIds);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	public List<FeeHeadWiseReportModel> findAdjustmentDetails(Set<Long> billHeaderIds);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	public List<FeeHeadWiseReportModel> findBillAmountDetails(Set<Long> billHeaderIds);

	/**
	 * @param statementOfAccountModel
	 * @param dataListCriteria
	 */
	public List<TransStatementAccountModel> studentMultipleAdmissionToSingleList(TransStatementAccountModel statementOfAccountModel, DataListCriteria dataListCriteria);

	public List<BillHeader> findCreditNoteForSchoolLeavingStudent(Long studentId);

	public List<Map> findBillDetailsForStudentByCoursePBSTandStudentId(List<Long> applicationIds, Long batchId, Long facultyProfileId, List<Long> seatConfigIds);

	public List<FeeReportModel> findAllStudentFeeRuleAssociationReport(FeeReportModel model, DataListCriteria dataListCriteria);

	/**
	 * Takes ids of auto late fee bills and returns their BillHeader rows.
	 */
	public List<BillHeader> findAllBillsOfCourseEnrollWithCourseRegLateFee(List<Long> autoLateFeesBillIds);
	
	/**
	 * Returns a list, since one bill may have several credit notes.
	 */
	public List<BillHeader> findCreditNoteBybillId(Long billId);

	/**
	 * Raw Map rows, like findTypeAndStage, with fee stage head config data added.
	 */
	public List<Map> findTypeAndStageAndFeeStageHeadConfig(List<Long> billIds);

	/**
	 * Returns plain Strings, one list for all the given students.
	 */
	public List<String> findStudentFinacialSummaryBillDetails(List<Long> studentIds);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	public List<WSNameValue> getSectionByBillHeader(List<Long> billHeaderIds);

	/**
	 * Raw Map rows. Callers read values by key and cast them.
	 */
	public List<Map> findBillDetails(List<Long> billHeaderIds);

	/**
	 * @param filterModel
	 * @param billStatuses
	 * @param dataListCriteria
	 */
	public Long findFeeHeadReportCount(FeeReportModel filterModel,	List<BillStatus> billStatuses, DataListCriteria dataListCriteria);

	/**
	 * @param voucherId
	 * @return
	 */
	public VoucherDetailsGridModel findStudentDetailbyBillVoucher(Long voucherId);

	/**
	 * Date range for the SageX3 invoice export. Both bounds are required parameters.
	 */
	public List<WStudentInvoiceDetails> fetchStudentInvoiceDetailsForSageX3(Date fromDate, Date toDate);

	/**
	 * Long count of bills for a student code.
	 */
	public Long findCountOfBillForStudentByStudentCode(String studentCode);
	
	/**
	 * Another id-list to BillHeader lookup, separate from findByIds and findBillHeaderByIds.
	 */
	public List<BillHeader> findAllBillDetailsByIds(List<Long> billHeaderIds);

	/**
	 * Double outstanding amount for one student.
	 */
	public Double findOutstandingAmountByStudentId(Long studentId);

	/**
	 * List form. findStudentBillDetail returns one model for the same code.
	 */
	List<StudentBillDetailModel> findStudentBillDetails(String studentCode);

	/**
	 * Named for one bill but returns a list of models.
	 */
	List<ServiceRequestBillDetailsModel> findBillDetailById(Long billId);
	
	public List<BillFeePlanRuleStage> findFeeHeadsByBillId(Long billId);
	
	/**
	 * @param studentId
	 * @param applicantId
	 * @param userId
	 * @param sponsorId
	 * @return
	 */
	public List<Map> findPayableAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(Long studentId, Long applicantId, Long userId, Long sponsorId);

	/**
	 * @param studentIds
	 * @param applicantIds
	 * @param userIds
	 * @param sponsorIds
	 * @param billHeaderIds
	 * @return
	 */
	public List<Map> findlateFeeAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(List<Long> studentIds,	List<Long> applicantIds, List<Long> userIds, List<Long> sponsorIds, List<Long> billHeaderIds);

	/**
	 * 
	 * @param fromDate
	 * @param toDate
	 */
	List<PostGlInvoiceReceiptView> findPostGlDataFromView(Date fromDate, Date toDate);

	/**
	 * Get last summarization running number
	 */
	PostGLSummarizationRunningNumber getPostGlRunningNumber();
	
	/**
	 * Insert new summarization id in db 
	 */
	void insertPostGLRunningNumber(Long summarizationId, Long startVoucherNo);

	/**
	 * This method will return list of bill with bill id and it's current status is not cancel
	 */
	public List<BillHeader> findByBillIdWithNoCancelStatus(List<Long> billIds);
	
	/**
	 * Takes a Set, so duplicate student ids collapse before the query.
	 */
	List<BillHeader> findByStudentIds(Set<Long> studentIds);

	/**
	 * @param studentId
	 * @param feePlanRuleIds
	 * @return
	 */
	Map<Long, Double> findPendingOutstandingAmountOfAdmissionCommitmentFee(Long studentId, List<Long> feePlanRuleIds);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	Double findBillAmountByBillIds(List<Long> billHeaderIds);

	/**
	 * @param billIds
	 * @return
	 */
	List<BillHeader> findMappedFeeStageHeadConfigByBillIdsList(List<Long> billIds);

	/**
	 * Returns ids rather than entities. findByBillIdWithNoCancelStatus is the form that returns
	 * BillHeader rows.
	 */
	public List<Long> findNonCancelledBill(List<Long> billIds);

	/**
	 * @param studentId
	 * @param feePlanRuleId
	 */
	public BillHeader findWhetherBillIsGeneratedOrNot(Long studentId, Long feePlanRuleId);

	/**
	 * @param studentId
	 * @param admissionCommitmentFeePlan
	 * @return
	 */
	Map<Long ,Double> findPendingOutstandingAmountOfLateFeeBill(Long studentId, List<Long> admissionCommitmentFeePlan);

	/**
	 * Raw Map. Cast values by the keys the implementation sets.
	 */
	public Map findBillAmountByStudentAndPBSTId(Long studentId, Long pbstId);

	/**
	 * Boxed Boolean. Test with Boolean.TRUE.equals so a null result does not throw on unboxing.
	 */
	public Boolean findWhetherBillIsSettledOrNot(Long studentId,Long billHeaderId);

	/**
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	List<WSCreditNotes> getCreditNotesList(String fromDate, String toDate);

	/**
	 * @param applicantId
	 * @param admissionCommitmentFeePlan
	 * @return
	 */
	Map<Long, Double> findPendingOutstandingAmountOfAdmissionCommitmentFeeForApplicantId(Long applicantId,
			List<Long> admissionCommitmentFeePlan);

	/**
	 * @param studentIds
	 * @return
	 */
	Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIds(List<Long> studentIds);

	/**
	 * Boxed Boolean, same null caution as findWhetherBillIsSettledOrNot.
	 */
	public Boolean findWhetherBillIsSettledOrNotForHostelFeeRefund(Long refundFeeRuleId);

	/**
	 * Fee head ids arrive as one String, not a list. The caller must format them the way the
	 * implementation splits them.
	 */
	public List<NameValueModel> findMerchantItemCodeWithAmountByApplicationIdAndFeeHeadIds(Long applicationId, String feeHeadIds);

	/**
	 * This method will return the partially settled bills for checking whether the bills are actually settled or not
	 * @return
	 */
	List<BillHeader> findPartiallySettledBillsForCancellation();

	List<Map> findReceivableBillByCreditNoteId(Long billHeaderId);

	/**
	 * Overloads findBillsDiscountNotGenerated(List<Long>). A bare null argument matches both forms
	 * and will not compile, so cast it to Long or to List<Long>.
	 */
	public List<BillHeader> findBillsDiscountNotGenerated(Long studentId);

	/**
	 * Single-result form of findStudentBillDetails for the same student code.
	 */
	public StudentBillDetailModel findStudentBillDetail(String studentCode);

	/**
	 * @param studentCode
	 * @return
	 */
	Map<String, Object> findStudentDetailForReceipt(String studentCode);
	

	/**
	 * Bill and discount rows for one student within the given dates.
	 */
	public List<FeeHeadModelDit> findAllBillAndDiscountWithFeeHead(Long studentId, Date fromDate, Date toDate);

	/**
	 * Same student and date-range inputs as findAllBillAndDiscountWithFeeHead, limited to
	 * automatic discounts.
	 */
	public List<FeeHeadModelDit> findAllAutomaticDiscountWithFeeHead(Long studentId, Date fromDate, Date toDate);

	/**
	 * Same student and date-range inputs as the other statement-of-account sums.
	 */
	public TransStatementAccountModelDIT findAllStudentDetailForStatementOfAccount(Long studentId, Date fromDate, Date toDate);

	/**
	 * Double total over the date range. The automatic credit note sum is a separate method.
	 */
	public Double findManualCreditNoteSumStatementOfAccount(Long studentId, Date fromDate, Date toDate);

	/**
	 * Counterpart of findManualCreditNoteSumStatementOfAccount, with the same inputs.
	 */
	public Double findAutomaticCreditNoteSumStatementOfAccount(Long studentId, Date fromDate, Date toDate);

	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param includeCancelled 
	 * @param academyLocationId 
	 * @return
	 */
	public Double findSumOfReceiptStatementOfAccount(Long studentId, Date fromDate, Date toDate, Boolean includeCancelled, Long academyLocationId);

	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param includeCancelled 
	 * @param academyLocationId 
	 * @return
	 */
	public Double findRefundToStudentsStatementOfAccount(Long studentId, Date fromDate, Date toDate, Boolean includeCancelled, Long academyLocationId);

	/**
	 * @param studentId
	 * @param effectiveFromDate
	 * @param startDate 
	 * @return
	 */
	public TransStatementAccountModelDIT findStudentDetailsAlternate(Long studentId, Date effectiveFromDate, Date startDate);

	/**
	 * @param studentId
	 * @param id
	 * @return
	 */
	public Long findBillIdByStudentIdAndServiceRequestId(Long studentId, Long id);
	
	/**
	 * Returns the sum of invoices
	 * @param fromDate
	 * @param toDate
	 * @param studentId
	 * @param programId
	 * @param batchId
	 * @param feePlanId
	 * @param nationality
	 * @param nationality2
	 * @param nationality3
	 * @param includeCancelled 
	 * @return
	 */
	public double findSumOfInvoice(Date fromDate, Date toDate, Long studentId, Long programId, Long batchId, Long feePlanId, Long nationality, Long nationality2, Long nationality3, Boolean includeCancelled);
	
	/**
	 * Returns the sum of credit notes
	 * @param fromDate
	 * @param toDate
	 * @param studentId
	 * @param programId
	 * @param batchId
	 * @param feePlanId
	 * @param nationality
	 * @param nationality2
	 * @param nationality3
	 * @param includeCancelled 
	 * @return
	 */
	public double findSumOfCreditNote(Date fromDate,Date toDate, Long studentId, Long programId, Long batchId, Long feePlanId, Long nationality, Long nationality2, Long nationality3, Boolean includeCancelled);

	/**
	 * The id is a String that the isNationalCode flag selects how to match.
	 */
	public List<StudentDocumentDMSModel> fetchActiveStudentByALAndCode(Long loginUserRoleACADLocationId,String id, Boolean isNationalCode);

	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param status
	 * @return
	 */
	public double findSumOfCancelReceipt(Long studentId, Date fromDate, Date toDate, String status);


	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param status
	 */
	public double findCancelRefundToStudents(Long studentId, Date fromDate, Date toDate, String status);

	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param raiseBillCategory
	 * @param status
	 * @return
	 */
	public double findSumOfCancelInvoice(Long studentId, Date fromDate, Date toDate, RaiseBillCategory raiseBillCategory, String status);

	/**
	 * Get discount detail by bill
	 * @param billHeaderId
	 * @return
	 */
	public List<BillFeePlanRuleStageModel> findDiscountCodeAndAmountByBillId(Long billHeaderId);

	/**
	 * @param billFeePlanRuleStageId
	 * @return
	 */
	public Map findBFPRSAdjustedAmount(Long billFeePlanRuleStageId);

	/**
	 * @param billHeaderId
	 * @return
	 */
	public Long findCourseRepFeeDefIdByBillId(Long billHeaderId);

	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param raiseBillCategory
	 * @param status
	 * @return
	 */
	public double findSumOfCancelInvoiceForOpeningBalance(Long studentId, Date fromDate, Date toDate, RaiseBillCategory raiseBillCategory, String status);

	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param status
	 * @return
	 */
	public double findSumOfCancelReceiptForOpeningBalance(Long studentId, Date fromDate, Date toDate, String status);

	/**
	 * @param studentId
	 * @param fromDate
	 * @param toDate
	 * @param status
	 * @return
	 */
	public double findCancelRefundToStudentsForOpeningBalance(Long studentId, Date fromDate, Date toDate, String status);
	
	/**
	 * @param studentIds
	 * @param category
	 * @param billNo
	 * @param types
	 * @param status
	 * @param limit
	 * @return
	 */
	public List<WSBillNumberModel> findBillNo(List<Long> studentIds, RaiseBillCategory category, String billNo, List<RaiseBillType> types, String status, int limit);
	
	/**
	 * 
	 * @param applicantId
	 * @return
	 */
	public double findSumOfInvoiceForApplicant(Long applicantId);
	
	/**
	 * 
	 * @param applicantId
	 * @return
	 */
	public double findSumOfCreditNoteForApplicant(Long applicantId);
			
	/**
	 * 
	 * @param billHeaderId
	 * @param config
	 * @return
	 */
	public BillFeePlanRuleStageModel findRecurringDiscountCodeAndAmountByBillId(Long billHeaderId, Boolean config);
	
	/**
	 * Has exactly the same signature as fetchAllTransectionForBillPayble below. Calling one in
	 * place of the other compiles without complaint, so check which name is used at each call
	 * site.
	 */
	public List<StatementEmailTabFilterModel> fetchAllTransectionForBillReceiable(Date fromDate, Date toDate, List<Long> studentIds);
	/**
	 * Payable counterpart of fetchAllTransectionForBillReceiable, with an identical parameter
	 * list: date range, then student ids.
	 */
	public List<StatementEmailTabFilterModel> fetchAllTransectionForBillPayble(Date fromDate, Date toDate, List<Long> studentIds);

	/**
	 * @param applicationIds
	 * @param batchId
	 * @param facultyProfileId
	 * @param seatConfigIds
	 * @param studentEnrollmentStatuses2 
	 * @return
	 */
	public List<Map> findBillDetailsForStudentByCoursePBSTandStudentIdAndEnrollemtStatus(List<Long> applicationIds,
			Long batchId, Long facultyProfileId, List<Long> seatConfigIds, List<String> studentEnrollmentStatuses2);

	/**
	 * @param discountEntryParameters
	 * @return
	 */
	public List<DiscountEntryModel> billsForDiscountEntryLoader(DiscountEntryParameters discountEntryParameters);

	/**
	 * Takes bill header ids and returns ids, not entities.
	 */
	public List<Long> findInternationalStudentsFeesSunshineBills(List<Long> billHeaders);

	/**
	 * Patch variant of the statement view. It takes student ids in addition to the model.
	 */
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPatch(TransStatementAccountModel model, List<Long> studentIds);

	/**
	 * @param studentId
	 * @param sponsorPaymentPlanId
	 * @return
	 */
	Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIdsPatch(List<Long> studentId, Long sponsorPaymentPlanId);

	/**
	 * Separate id-list lookup from findByIds. Keep callers on the method whose query they rely on.
	 */
	public List<BillHeader> findBillHeaderByIds(List<Long> billIds);

	/**
	 * The parameter is named applicantId but is a List<Long> of applicant ids.
	 */
	List<BillHeader> findBillHeaderByApplicantIdsForCommitmentFees(List<Long> applicantId);

	List<AdmissionApprovalAutomationJobModel> findBillHeaderByPbscForSetteledCommitmentFees(List<Long> pbscIds);
	
	
	/**
	 * Takes bill ids and returns name/value pairs.
	 */
	public List<NameValueModel> getDataForWhatsapp(List<Long> billIds) ;

	/**
	 * @param CurrentDate
	 * @return
	 */
	List<HashMap<String, Object>> getCreditNotesAndInvoices(Date CurrentDate);

	/**
	 * @param studentIds
	 * @param progBatchSeatConfigIds
	 * @return
	 */
	public Map<Long, List<FeeReportModel>> findAdmissionByStudentIdAndProgBatchSeatConfigIdModel(List<Long> studentIds, List<Long> progBatchSeatConfigIds);

	/**
	 * To show credit note amount on Student dashboard
	 */
	public FeeDashletModel findCreditNoteForStudent(ProgSlctnProcessSearchCriteria studentSearchCriteria);
	/**
	 * To show credit note amount on Applicant dashboard
	 */
	public FeeDashletModel findCreditNoteForApplicant(ProgSlctnProcessSearchCriteria applicantSearchCriteria);
	/**
	 * To show credit note amount on sponsor dashboard
	 */
	public FeeDashletModel findCreditNoteForSponsor(ProgSlctnProcessSearchCriteria sponsorSearchCriteria);

	/**
	 * User counterpart of the credit note dashboard methods above.
	 */
	public FeeDashletModel findCreditNoteForUser(ProgSlctnProcessSearchCriteria userSearchCriteria);
	/**
	 * 
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	List<PostGlPoetView> findPostGlPoetDataFromView(Date fromDate, Date toDate);

	/**
	 * @param billHeaderId
	 * @return
	 */
	Long findFeeplanByBillId(Long billHeaderId);
	
	/**
	 * @param billHeaderId
	 * @return
	 */
	public Long findCourseFeeDefIdByBillId(Long billHeaderId);

	/**
	 * @param fromDate
	 * @param toDate
	 * @return List of model for API
	 */
	List<WSXeroInvoiceModel> fatchInvoiceToBePushXero(Date fromDate, Date toDate);

	/**
	 * @param studentId
	 * @return
	 */
	public StudentModel findLatestOutstandingAmountForStudent(Long studentId);

	/**
	 * @param studentId
	 * @param sponsorPaymentPlanId
	 * @return
	 */
	public Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIdsPatchWithoutSettlement(List<Long> studentId, Long sponsorPaymentPlanId);

	/**
	 * The parameter named initialValueOf is the List<Long> of ids. This is the Patch form without
	 * the sponsorPaymentPlanId argument.
	 */
	public Map<Long, List<BillHeader>> findDiscountPayableBillForStudentBystudentIdsWithoutSettlement(List<Long> initialValueOf);

	/**
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXero(Date fromDate, Date toDate);

	/**
	 * @param fromDate
	 * @param toDate
	 * @return
	 */
	List<WSXeroReceiptModel> fatchReceiptToBePushXero(Date fromDate, Date toDate);

	
	/**
	 * Overloaded by fetchInvoiceForStudentFinanceHold(Long, Date), which returns StudentModel
	 * values instead of Double totals. Calling with null for both arguments is ambiguous and needs
	 * a cast.
	 */
	Map<Long, Double> fetchInvoiceForStudentFinanceHold(List<Long> studentIds, Boolean includeCancelled);
	/**
	 * Same name as the one-argument fetchCreditNoteForStudentFinanceHold further down. That form
	 * has no includeCancelled flag and returns StudentModel values rather than Double totals.
	 */
	Map<Long, Double> fetchCreditNoteForStudentFinanceHold(List<Long> studentIds, Boolean includeCancelled);

	/**
	 * 
	 * @return
	 */
	List<XeroInvoiceMapping> fatchCanceledInvToBeSyncInXero();

	/**
	 * @return
	 */
	List<XeroCreditNoteMapping> fatchCanceledCrNoteToBeSyncInXero();

	/**
	 * @param studentId
	 * @param currentDate
	 * @return
	 */
	Map<Long, StudentModel> fetchInvoiceForStudentFinanceHold(Long studentId, Date currentDate);
	/**
	 * One-argument form. It returns a StudentModel per Long key, not the Double totals of the
	 * two-argument form, and takes no includeCancelled flag.
	 */
	Map<Long, StudentModel> fetchCreditNoteForStudentFinanceHold(List<Long> studentId);

	/**
	 * Takes the BillHeader entity itself rather than its id.
	 */
	public List<BillHeader> findCreditNoteAssociatedWithBill(BillHeader billHeader);

	/**
	 * Same entity argument as findCreditNoteAssociatedWithBill.
	 */
	public List<BillHeader> findLateFeeBillsAssociatedWithBill(BillHeader billHeader);

	/**
	 * @param billHeader
	 * @return
	 */
	Boolean findWeatherLateFeeConfigured(BillHeader billHeader);

	/**
	 * @param wsSoaFilter
	 * @return
	 */
	public List<WSSOAViewModel> fetchSOAOpeningBalanceTransactions(WSSoaFilter wsSoaFilter);
	
	/**
	 * Takes the same WSSoaFilter as fetchSOAOpeningBalanceTransactions.
	 */
	public List<WSSOAViewModel> fetchSOATransactions(WSSoaFilter wsSoaFilter);

	/**
	 * @param wsSoaFilter
	 * @return
	 */
	public List<WSSOAChildViewModel> getChildGridSOAAllTransactions(WSSoaFilter wsSoaFilter);

	/**
	 * @param studentId
	 * @param email
	 * @return
	 */
	public List<WSSOAViewModel> fetchStudentDetails(List<Long> studentId, String email);

	/**
	 * @param applicationId
	 * @return
	 */
	List<AdmissionApprovalAutomationJobModel> findBillHeaderByApplicationIdForSetteledCommitmentFees(Long applicationId);

	/**
	 * @param studentId
	 * @param serviceRequestId
	 * @return
	 */
	Double findPendingAmountOfBillByStudentIdAndServiceRequestId(Long studentId, Long serviceRequestId);

	/**
	 * @param applicantIds
	 * @return
	 */
	List<Long> findSetteledCommitmentFeesForApplicant(List<Long> applicantIds);
	
	
	/**
	 * @param fromDate
	 * @param toDate
	 * @return List of model for API
	 */
	List<WSXeroInvoiceModel> fatchInvoiceToBePushXeroForSponsor(Date fromDate, Date toDate);

	/**
	 * @param fromDate
	 * @param toDate
	 * @return List of model for API
	 */
	List<WSXeroReceiptModel> fatchReceiptToBePushXeroForSponsor(Date fromDate, Date toDate);

	/**
	 * @param fromDate
	 * @param toDate
	 * @return List of model for API
	 */
	List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXeroForSponsor(Date fromDate, Date toDate);

	/**
	 * Same date-range inputs as fatchInvoiceToBePushXero, restricted by the query to service-type
	 * invoices.
	 */
	List<WSXeroInvoiceModel> fatchServiceTypeInvoiceToBePushXero(Date fromDate, Date toDate);

	/**
	 * @param studentId
	 * @param planEndDate
	 * @param roundOff
	 * @return
	 */
	List<BillHeader> findBillsByStudentIdAndDateRange(Long studentId, Date planEndDate, Boolean roundOff);

	/**
	 * enrollmentDate and date are both Date, so the compiler does not check their order.
	 */
	List<BillHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date enrollmentDate, Date date, Boolean roundOff);

	/**
	 * @param studentId
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	public List<BillHeader> findInterestBillByStudentIdAndStartDateAndEndDate(Long studentId, Date startDate, Date endDate);

	/**
	 * @param studentId
	 * @param planPeriodOfBill
	 * @param getCurrentDate
	 * @param status
	 * @return
	 */
	List<BillHeader> findCancelledBillByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planPeriodOfBill, Date getCurrentDate, String status);

	/**
	 * @param currentDate
	 * @return
	 */
	public List<TransactionDetailsForBlackBaud> fetchDataForBlackBaud(Date currentDate);

	/**
	 * @param studentId
	 * @param enrollmentDate
	 * @param date
	 * @param validDate
	 * @param string
	 * @return
	 */
	List<BillHeader> findCancelledBillsBeforePaymentPlanStartDate(Long studentId, Date enrollmentDate, Date date, Date validDate, String string);

	/**
	 * @param studentId
	 * @param string
	 * @param enrollmentDate
	 * @param planPeriodOfBill
	 * @param enrollmentDate2
	 * @param date
	 * @param cutoffDate
	 * @param endDate
	 * @return
	 */
	List<SageInvoiceDataModel> findInvoicesForSage200(Long studentId, String string, Date enrollmentDate,
			Date planPeriodOfBill, Date enrollmentDate2, Date date, Date cutoffDate, Date endDate);

	/**
	 * @param studentId
	 * @param string
	 * @param enrollmentDate
	 * @param planPeriodOfBill
	 * @param enrollmentDate2
	 * @param date
	 * @param cutoffDate
	 * @param endDate
	 * @return
	 */
	List<SageCancelledInvoiceDataModel> findCancelledInvoicesForSage200(Long studentId, String string,
			Date enrollmentDate, Date planPeriodOfBill, Date enrollmentDate2, Date date, Date cutoffDate,
			Date endDate);

	/**
	 * @param studentId
	 * @param string
	 * @param enrollmentDate
	 * @param planPeriodOfBill
	 * @param enrollmentDate2
	 * @param enrollmentDate3
	 * @param cutoffDate
	 * @param endDate
	 * @return
	 */
	List<SageDiscountDataModel> findDiscountsForSage200(Long studentId, String string, Date enrollmentDate,
			Date planPeriodOfBill, Date enrollmentDate2, Date enrollmentDate3, Date cutoffDate, Date endDate);

	/**
	 * @param studentId
	 * @param string
	 * @param enrollmentDate
	 * @param planPeriodOfBill
	 * @param enrollmentDate2
	 * @param enrollmentDate3
	 * @param cutoffDate
	 * @param endDate
	 * @return
	 */
	List<SageCancelledInvoiceDataModel> findCancelledDiscountsForSage200(Long studentId, String string, Date enrollmentDate,
			Date planPeriodOfBill, Date enrollmentDate2, Date enrollmentDate3, Date cutoffDate, Date endDate);
	
	/**
	 * Count counterpart of findAllOutstandingForStudent. It takes only the model, with no
	 * DataListCriteria.
	 */
	public Long findAllOutstandingForStudentTotalCount(FeeReportModel model);

	/**
	 * @param studentId
	 * @param invoiceEndDate
	 * @param enrolled
	 * @param enrollmentDate
	 * @return
	 */
	public List<BillHeader> findInterestBillsBeforeCurrentDate(Long studentId, Date invoiceEndDate, String enrolled, Date enrollmentDate);
	
	/**
	 * @param fromDate
	 * @param toDate
	 * @param studentId
	 * @param includeCancelled
	 * @return
	 */
	public List<Currency> findCurrencyOfBill(Date fromDate, Date toDate, Long studentId, Boolean includeCancelled);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	List<NameValueModel> findFeeHeadForSOSKRMU(List<Long> billHeaderIds);

	
	/**
	 * Returns the prorata bills for the given bill ids.
	 * @param billHeaderIds
	 * @return
	 */
	public List<BillHeader> findStudentProrataBillinByIds(Set<Long> billHeaderIds);
	
	/**
	 * Boxed Boolean. Compare with Boolean.TRUE rather than unboxing directly.
	 */
	public Boolean whetherProrataBillById(Long billHeaderId);

	/**
	 * @param PBSTId
	 * @param studentId
	 * @return
	 */
	public Long findBillIdByPbstAndStudentId(Long PBSTId, Long studentId);

	/**
	 * @param studentId
	 * @param PBSTId
	 */
	public List<BillHeader> findPendingBillsOfStudentByFeePlanRuleIdAndStudentId(Long studentId, Long PBSTId);

	

	/**
	 * Takes three Long ids in a fixed order: seat config rule, period config, then student. Any
	 * reordering still compiles.
	 */
	public List<BillHeader> findStudentProrataBillinByprogramBatchSeatConfigIdAndprogramBatchPeriodConfigId(
			Long ppeaProgramBatchSeatConfRuleId, Long ppeaProgramBatchPeriodConfigId, Long studentId);

	/**
	 * Returns a single name/value pair for one bill.
	 */
	public NameValueModel findBillHeaderForEnrollment(Long billHeaderId);

	/**
	 * @param billHeaderIds
	 * @return
	 */
	public Map<Long, Long> findCourseRepFeeDefIdsByBillIds(List<Long> billHeaderIds);

	/**
	 * Map from bill id to course fee definition id, the batch form of findCourseFeeDefIdByBillId.
	 */
	public Map<Long, Long> findCourseFeeDefIdsByBillIds(List<Long> billHeaderIds);

	/**
	 * Returns one BillHeader per application id.
	 */
	public BillHeader findByApplicationId(Long applicationId);

	/**
	 * Same inputs as studentMultipleAdmissionToSingleList.
	 */
	public List<TransStatementAccountModel> studentMultipleAdmissionForCollectionReport(
			TransStatementAccountModel statementOfAccountModel, DataListCriteria dataListCriteria);

	/**
	 * Student id and applicant id are adjacent Long parameters, so a swap compiles.
	 */
	public List<BillHeader> findBillGeneratedByFeePlanIds(List<Long> feePlanRuleIds, Long studentId, Long applicantId);

	/**
	 * @param applicantId
	 * @param loggedInUserId
	 * @param sponsorId
	 * @return
	 */
	List<ProformaBillingModel> findServiceTypeBillsForProforma(Long applicantId, Long loggedInUserId, Long sponsorId);

	/**
	 * @param applicantId
	 * @param loggedInUserId
	 * @param sponsorId
	 * @return
	 */
	List<ProformaBillingModel> findModuleBillDataForProforma(Long applicantId, Long loggedInUserId, Long sponsorId);

	/**
	 * @param studentCode
	 * @return
	 */
	public List<SunsuccessFeeDataModel> findSunsuccessStudentFeeData(String studentCode);

	/**
	 * @param applicantId
	 * @return
	 */
	List<Currency> findCurrencyOfBillForApplicant(Long applicantId);
	
	/**
	 * Takes one date, not a range.
	 */
	public List<WSNetsuiteCreateInvoiceModel> netsuiteFetchInvoiceToBePushed(Date date);

	/**
	 * No date argument, unlike netsuiteFetchInvoiceToBePushed.
	 */
	public List<WSNetsuiteCancelInvoiceModel> netsuiteFetchCancelInvoiceToBePushed();

	/**
	 * @param studentId
	 * @return
	 */
	public List<BillHeader> findStudentProrataBillsByStudentId(Long studentId);

	/**
	 * Single date, matching netsuiteFetchInvoiceToBePushed.
	 */
	public List<WSNetsuiteCreateCreditNoteModel> netsuiteFetchCreditNoteToBePushed(Date date);

	/**
	 * @param studentIds
	 * @param currentDate
	 * @return
	 */
	public Map<Long, List<BillHeader>> findHostelDroolDiscountPayableBillForStudentBystudentIds(List<Long> studentIds, Date currentDate);
	
	/**
	 * Finds discount bills in batches
	 * @param startIndex
	 * @param batchSize
	 */
	public List<BillHeader> findDiscountBillsInBatch(int startIndex,int batchSize);

	/**
	 * Boxed Boolean despite the findAll name. It answers a yes/no question for one student.
	 */
	Boolean findAllPendingBillsForStudent(Long studentId);
	
}
