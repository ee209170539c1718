/*
 * Declares the queries for PaymentHeader records, keyed by Long, with generic persistence and id
 * generation inherited from GenericIDGenDAO. Most grid lookups come in pairs. One finder takes a
 * DataListCriteria and returns a page of rows, and a companion takes the same filters without it
 * and reports the total. Both calls must get identical filter values, or the page and the total
 * can disagree. Several finders return raw Maps whose keys the types do not fix, while others
 * return typed report models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.common.wsentity.PostDisbursementDetailModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PaymentHeaderListModel;
import in.oblaro.academia.server.model.PaymentNoSmartSearchDetails;
import in.oblaro.academia.server.model.PaymentVoucherPrintingModel;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPaymentRefundDetails;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * DAO Interface for model handler object PaymentHeader
 *
 */
public interface PaymentHeaderDAO extends GenericIDGenDAO<PaymentHeader, Long> {

    /**
     * Pairs with findTotalCountForPaymentDetails, which takes the same four filters without the
     * criteria. The page here and the total there match only when those filters are passed
     * unchanged.
     */
    public List<PaymentHeaderListModel> findByCriteriaForPaymentDetails(DataListCriteria criteria, Long billHeaderId, String SmartSearch, Long studentId, String resolveType);

    /**
     * Returns the matching entities rather than a number, so the total is the size of the returned
     * list.
     */
    public List<PaymentHeader> findTotalCountForPaymentDetails(Long billHeaderId, String SmartSearch, Long studentId, String resolveType);

    /**
     * Rows come back as untyped Maps, so callers read columns by key. The total comes from
     * findTotalRecordsForPCAndServiceReceived, called with the same parameters object.
     */
    public List<Map> findByCriteriaPCAndServiceProvidedForStudent(DataListCriteria criteria, PaymentHeaderparameters paymentHeaderparameters);

    /**
     * Unlike the sibling count methods that return entity lists, this one returns the total
     * directly as a Long.
     */
    public Long findTotalRecordsForPCAndServiceReceived(PaymentHeaderparameters paymentHeaderparameters);

    public List<Map> findByCriteriaPAndCForSponsor(DataListCriteria criteria, PaymentHeaderparameters paymentHeaderparameters);

    /**
     * Count companion of findByCriteriaPAndCForSponsor, and like the other companions here it
     * returns entities whose list size is the total. Pass the same PaymentHeaderparameters
     * instance so both calls see the same filters.
     */
    public List<PaymentHeader> findTotalRecordsPAndCForSponsor(PaymentHeaderparameters pphp);

    public List<Map> findByCriteriaForFeeThirdparties(DataListCriteria criteria, PaymentHeaderparameters paymentHeaderparameters);

    public List<PaymentHeader> findTotalRecordsForFeeThirdparties(PaymentHeaderparameters pphp);

    public List<Map> findByCriteriaServiceReceivedForUser(DataListCriteria criteria, PaymentHeaderparameters paymentHeaderparameters);

    public List<PaymentHeader> findTotalRecordsServiceReceivedForUser(PaymentHeaderparameters pphp);

    public List<Map> findByCriteriaScholarshipForstudent(DataListCriteria criteria, PaymentHeaderparameters paymentHeaderparameters);

    public List<PaymentHeader> findTotalRecordsScholarshipForstudent(PaymentHeaderparameters pphp);

    public List<Map> findByCriteriaPAndCForApplicant(DataListCriteria criteria, PaymentHeaderparameters paymentHeaderparameters);

    public List<PaymentHeader> findTotalRecordsPAndCForApplicant(PaymentHeaderparameters pphp);

    public List<Map> findByCriteriaServiceProvidedForUser(DataListCriteria criteria, PaymentHeaderparameters paymentHeaderparameters);

    public List<PaymentHeader> findTotalRecordsServiceProvidedForUser(PaymentHeaderparameters pphp);

    /**
     * Returns a boxed Integer, so unboxing a null result would throw NullPointerException.
     */
    public Integer findPaymentUniqueNumber();

    /**
     * Returns one payment header's details as a single raw Map rather than as the entity.
     */
    public Map findByPaymentHeaderDetailsById(Long paymentHeaderId);

    /**
     * Paged by the criteria and narrowed to the given payment header ids.
     * totalCountOfStudentFeeRefundDetails takes the same student and id list for the total.
     */
    public List<StudentFeeRefundDetailsModel> findStudentRefundDetails(DataListCriteria criteria, Long studnetId,List<Long> payHeaderIds);

    public Long totalCountOfStudentFeeRefundDetails(Long studentId,List<Long> payHeaderIds);

    /**
     * Takes the header id first and the criteria second, the reverse of most finders here.
     * findTotalCountForPaymentMadeHistory gives the total for the same header id.
     */
    public List<FacultyProfileDetails> findPaymentMadeHistory(Long paymentHeaderId, DataListCriteria criteria);

    public Long findTotalCountForPaymentMadeHistory(Long paymentHeaderId);

    /**
     * Six filters narrow the voucher lookup, including an explicit list of header ids. The status
     * filter is a plain String here rather than a PaymentStatus.
     */
    public List<PaymentHeader> findAllPaymentVoucherNo(String SmartSearch, Long studentId, Long academyLocationId, List<Long> paymentHeaderIds, String status,Long batchSeatTypeId);

    public List<PaymentVoucherPrintingModel> printPaymentVoucher(List<Long> paymentHeaderIds);

    /**
     * Statuses are given as a list of PaymentStatus values. totalCountStudentPendingRefundedAmount
     * takes the same student and list for the matching total.
     */
    public List<StudentPaymentRefundDetails> findAllStudentPendingRefundDetails(Long studentId, DataListCriteria criteria, List<PaymentStatus> statusList);

    public Long totalCountStudentPendingRefundedAmount(Long studentId, List<PaymentStatus> statusList);

    public List<PaymentNoSmartSearchDetails> findAllPaymentNoForVoucher(Long feeAttachmentId, String paymentNo, Long bankAccountId);

    /**
     * The dashlet count methods all take one ProgSlctnProcessSearchCriteria. The overall, student,
     * applicant, sponsor and user variants each return a single FeeDashletModel, while
     * findPaymentCountGrid returns a list of them.
     */
    public FeeDashletModel findPaymentCount(ProgSlctnProcessSearchCriteria paymentDashletSearchCriteria);

    public List<FeeDashletModel> findPaymentCountGrid(ProgSlctnProcessSearchCriteria paymentDashletSearchCriteria);

    public FeeDashletModel findPaymentCountForStudent(ProgSlctnProcessSearchCriteria paymentDashletSearchCriteria);

    public FeeDashletModel findPaymentCountForApplicant(ProgSlctnProcessSearchCriteria paymentDashletSearchCriteria);

    public List<PaymentHeader> findAllPaymentHeaderByApplicantIds(List<Long> applicantIds);

    public List<FeeReportModel> findAllStudentPayment(FeeReportModel feeReportModel, DataListCriteria criteria);

    public List<FeeReportModel> findAllProgramWisePayment(FeeReportModel feeReportModel, DataListCriteria criteria);

    public List<FeeReportModel> findAllApplicantPayment(FeeReportModel feeReportModel, DataListCriteria criteria);

    public List<HostelBillPaymentReportModel> findHostelPaymentReport(DataListCriteria criteria, HostelFeeSearchModel hostelFeeSearchModel);

    public List<PaymentHeader> findAllPaymentVoucherNoByAcademyLocations(String SmartSearch, List<Long> academyLocationId);

    public List<FeeReportModel> findAllProgramWisePaymentForApplicant(FeeReportModel feeReportModel, DataListCriteria criteria);

    public List<PaymentHeader> findByStudentId(Long studentId);

    public List<PaymentHeader> findVoucherNotGenerated();

    public FeeDashletModel findPaymentCountForSponsor(ProgSlctnProcessSearchCriteria paymentDashletSearchCriteria);

    /**
     * Returns a boxed Boolean, so using a null result directly in a condition would throw
     * NullPointerException.
     */
    public Boolean checkDuplicatePaymentVoucherNo(String paymentVoucherNo);

    public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPayment(TransStatementAccountModel transStatementAccount);

    public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancel(TransStatementAccountModel transStatementAccount);

    /**
     * Returns a Map from a Long id to a Double amount. The Applicant and Sponsor variants below
     * take only the statement model, without the fee item code value id list.
     */
    public Map<Long, Double> totalPaymentAmountByFeeReportModel(TransStatementAccountModel feeTransactionModel,List<Long> feeItemCodeValueIds);

    public Map<Long, Double> totalPaymentAmountByFeeReportModelApplicant(TransStatementAccountModel transStatementAccount);

    public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentApplicant(TransStatementAccountModel transStatementAccount);

    public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(TransStatementAccountModel transStatementAccount);

    public Map<Long, Double> totalPaymentAmountByFeeReportModelSponsor(TransStatementAccountModel transStatementAccount);

    public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentSponsor(TransStatementAccountModel studentFeeModel);

    public List<NameValueModel> findPayment(String SmartSearch, Long id,String prospectiveFlag);

    public FeeDashletModel findPaymentCountForUser(ProgSlctnProcessSearchCriteria paymentDashletSearchCriteria);

    public List<PaymentHeader> findByIds(List<Long> ids);

    public List<FeeReportModel> findAllStudentPaymentMultiCurrency(FeeReportModel feeReportModel, DataListCriteria criteria);

    /**
     * Declared without the public modifier, but interface methods are public regardless.
     */
    List<PaymentHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation();

    /**
     * Returns a commons-collections MultiMap, where one key can hold several values and get yields
     * a collection rather than one value.
     */
    public MultiMap findRefundDetailsByStudentIds(List<Long> studentId);

    public List<FeeReportModel> findUnSettledPaymentAmount(FeeReportModel feeReportrModel,Long batchSeatTypeId);

    /**
     * Takes the same two inputs as findUnSettledPaymentAmount but returns a single Double instead
     * of a list of report rows.
     */
    public Double findFullyPendingPaymentAmount(FeeReportModel feeReportrModel, Long batchSeatTypeId);

    public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentForKRMU(TransStatementAccountModel transStatementAccountModel);
    
    public VoucherDetailsGridModel findStudentDetailbyPaymentVoucher(Long id);

    /**
     * Takes a Set, so repeated student ids collapse before the lookup.
     */
    List<PaymentHeader> findByStudentIds(Set<Long> studentIds);

    /**
     * The dates are passed in a Map keyed by String. The type does not fix which keys are read, so
     * the caller and the implementation must agree on them.
     */
    public List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursment(Map<String, Date> map);

    public Long findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(String adjustmentFor, Long paymentId);

    public List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursmentApplicant(Map<String, Date> map);

    public Boolean checkBeneficiaryNameAndAccountNoExist(String beneficiary, String accountNo);

    public List<StatementEmailTabFilterModel> fetchAllTransectionForPayment(Date startDate, Date endDate,List<Long> feeAttachmentIds);
    
    /**
     * Overloaded with the next method, and Java picks between them by argument types. This one
     * takes a List of ids with a Boolean, the other takes a single Long with a Date, and the two
     * return different value types in their Maps.
     */
    public Map<Long,Double> fetchPaymentAmountForStudentFinanceHold(List<Long> studentFinanceHoldIds, Boolean orderCanceled);
    
    public Map<Long,StudentModel> fetchPaymentAmountForStudentFinanceHold(Long studentId , Date date);

    /**
     * Takes a Boolean for cancelled orders alongside one date.
     * findByStudentIdAndPlanStartAndCutoffDate takes two dates plus that flag, and the
     * cancelled-payment variant at the next step takes the two dates without it.
     */
    public List<PaymentHeader> findByStudentIdAndDateRange(Long studentFinanceHoldId, Date date, Boolean orderCanceled);

    public List<PaymentHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentFinanceHoldId, Date newPaymentPlanEffectiveDate,Date oldPaymentPlanPaidUptoDate, Boolean orderCanceled);

    public List<PaymentHeader> findCancelledPaymentByStudentIdAndPlanStartAndCutoffDate(Long studentFinanceHoldId,Date newPaymentPlanEffectiveDate, Date oldPaymentPlanPaidUptoDate);

    /**
     * The page is filtered by a PaymentStatus list and ordered by a column name and direction
     * given as Strings. totalCountOfStudentFeeRefundDetailsStatus instead filters by two String
     * status values and a tab name, so page and total stay consistent only if the caller maps one
     * form onto the other.
     */
    public List<StudentFeeRefundDetailsModel> findStudentRefundDetailsStatus(DataListCriteria criteria, Long studentId,List<Long> payHeaderIds, List<PaymentStatus> statusList, String orderByColumnName, String orderByDirection);

    public Long totalCountOfStudentFeeRefundDetailsStatus(Long studentId, List<Long> payHeaderIds, String paymentStatus, String status, String tabName);

	/**
	 * Declared without public, which interface methods do not need. It takes a start date, an
	 * effective date and a paid-up-to date along with the student id.
	 */
	List<PaymentHeader> findCancelledPaymentsBeforePaymentPlanStartDate(Long studentId, Date startDate,
			Date effectiveDate, Date paidUptoDate);
}
