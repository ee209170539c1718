/*
 * Declares the service contract for PaymentHeader entities, extending GenericIDGenService instead
 * of GenericService. Paged list queries for students, sponsors, applicants, users, third parties
 * and scholarships are driven by a PaymentHeaderparameters object, each paired with a total query.
 * Dashboard counts come from ProgSlctnProcessSearchCriteria. Further groups cover fee and
 * statement-of-account reports, saving payments with automatic adjustment (including
 * multi-currency and explicit bill id variants), and refund, voucher and bank detail lookups. Grid
 * queries mostly return untyped Map rows, while their count partners return a Long or a
 * PaymentHeader list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.common.wsentity.PostDisbursementDetailModel;
import in.oblaro.academia.common.wsentity.WSStudentBankDetails;
import in.oblaro.academia.common.wsentity.WSStudentSponsorBankDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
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

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PaymentHeaderService extends GenericIDGenService<PaymentHeader> {

    /**
     * Pages with DataListCriteria. findTotalCountForPaymentDetails takes the same four filters
     * without it and returns a PaymentHeader list rather than a number.
     */
    List<PaymentHeaderListModel> findByCriteriaForPaymentDetails(DataListCriteria criteria,Long periodId,String periodType,Long academyLocationId,String tabView);

    List<PaymentHeader> findTotalCountForPaymentDetails(Long periodId,String periodType,Long academyLocationId,String tabView);

    /**
     * Pairs with findTotalRecordsForPCAndServiceReceived, which returns a Long. Pass both the same
     * PaymentHeaderparameters so the page and its total describe the same filter.
     */
    List<Map> findByCriteriaPCAndServiceProvidedForStudent(DataListCriteria criteria, PaymentHeaderparameters parameters);

    Long findTotalRecordsForPCAndServiceReceived(PaymentHeaderparameters parameters);

    /**
     * Sponsor variant of the grid query; its partner findTotalRecordsPAndCForSponsor returns a
     * list instead of a Long. The third-party, user, scholarship and applicant pairs below follow
     * the same list-based pattern.
     */
    List<Map> findByCriteriaPAndCForSponsor(DataListCriteria criteria, PaymentHeaderparameters sponsorParameters);


    List<PaymentHeader> findTotalRecordsPAndCForSponsor(PaymentHeaderparameters sponsorParameters);


    List<Map> findByCriteriaForFeeThirdparties(DataListCriteria criteria, PaymentHeaderparameters parameters);


    List<PaymentHeader> findTotalRecordsForFeeThirdparties(PaymentHeaderparameters parameters);


    List<Map> findByCriteriaServiceReceivedForUser(DataListCriteria criteria, PaymentHeaderparameters parameters);


    List<PaymentHeader> findTotalRecordsServiceReceivedForUser(PaymentHeaderparameters parameters);


    List<Map> findByCriteriaScholarshipForstudent(DataListCriteria criteria, PaymentHeaderparameters parameters);


    List<PaymentHeader> findTotalRecordsScholarshipForstudent(PaymentHeaderparameters parameters);


    List<Map> findByCriteriaPAndCForApplicant(DataListCriteria criteria, PaymentHeaderparameters parameters);


    List<PaymentHeader> findTotalRecordsPAndCForApplicant(PaymentHeaderparameters parameters);


    List<Map> findByCriteriaServiceProvidedForUser(DataListCriteria criteria, PaymentHeaderparameters parameters);


    List<PaymentHeader> findTotalRecordsServiceProvidedForUser(PaymentHeaderparameters parameters);

    /**
     * Takes no arguments and returns an Integer, so any range limit comes from the Integer type.
     */
    Integer findPaymentUniqueNumber();

    /**
     * Returns a single untyped Map for one header id rather than the entity.
     */
    Map findByPaymentHeaderDetailsById(Long paymentHeaderId);

    /**
     * Returns a Long. paymentAutoAdjustments takes a ReceiptPaymentInstrument as well and returns
     * nothing.
     */
    Long saveAutoAdjustment(PaymentHeader paymentHeader);

    void paymentAutoAdjustments(PaymentHeader paymentHeader,ReceiptPaymentInstrument purchasePayDetails);

    /**
     * Needs the header plus user, contact and fee scheduling ids, a term name, a RaiseBillType, a
     * program name and a RaiseBillCategory. It returns a Long.
     */
    Long saveAndCreateBill(PaymentHeader paymentHeader, Long userId, Long contactId, Long feeSchedulingId, String academicTermName, RaiseBillType billType, String programName,RaiseBillCategory billCategory);

    /**
     * Paired with findTotalCountForPaymentMadeHistory for one student. The refund-detail and
     * pending-refund queries below follow the same page-plus-count pairing.
     */
    List<FacultyProfileDetails> findPaymentMadeHistory(Long studentId,DataListCriteria criteria);

    Long findTotalCountForPaymentMadeHistory(Long studentId);

    List<StudentFeeRefundDetailsModel> findStudentRefundDetails(DataListCriteria criteria,Long studentId);

    Long totalCountOfStudentFeeRefundDetails(Long studentId);

    /**
     * Filters voucher numbers by location, payment person type, a list of person ids, a status
     * string and a currency id.
     */
    List<PaymentHeader> findAllPaymentVoucherNo(String paymentVoucherNo, Long alId, Long paymentPersonTypeId, List<Long> paymentPersonIds, String status, Long currencyId);

    List<PaymentVoucherPrintingModel> printPaymentVoucher(List<Long> paymentHeaderIds);

    List<StudentPaymentRefundDetails> findAllStudentPendingRefundDetails(Long studentId,DataListCriteria criteria);

    Long totalCountStudentPendingRefundedAmount(Long studentId);

    /**
     * Takes the payment person type as a String here, whereas findAllPaymentVoucherNo takes it as
     * a Long.
     */
    List<PaymentNoSmartSearchDetails> findAllPaymentNoForVoucher(Long alId, String paymentPersonTypeId, Long currencyId);

    /**
     * Returns a single FeeDashletModel. The student, applicant, sponsor and user variants take the
     * same criteria type, and findPaymentCountGrid returns a list of them.
     */
    FeeDashletModel findPaymentCount(ProgSlctnProcessSearchCriteria searchCriteria);

    List<FeeDashletModel> findPaymentCountGrid(ProgSlctnProcessSearchCriteria searchCriteria);

    FeeDashletModel findPaymentCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria);

    FeeDashletModel findPaymentCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria);

    /**
     * Takes a FeeReportModel as the filter and returns FeeReportModel rows, paged by
     * DataListCriteria. The program-wise, applicant and multi-currency report methods share this
     * shape.
     */
    List<FeeReportModel> findAllStudentPayment(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);
    List<FeeReportModel> findAllProgramWisePayment(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);
    List<FeeReportModel> findAllApplicantPayment(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<PaymentHeader> findAllPaymentVoucherNoByAcademyLocations(String paymentVoucherNo, List<Long> accademyLocationId);

    List<FeeReportModel> findAllProgramWisePaymentForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    FeeDashletModel findPaymentCountForSponsor(ProgSlctnProcessSearchCriteria criteria);

    /**
     * Checks duplicates by voucher number alone, with no location or currency scope.
     */
    Boolean checkDuplicatePaymentVoucherNo(String paymentVoucherNo);


    /**
     * Payment and payment-cancel statement lines are fetched separately, for students and for
     * applicants. Their totals come back as a Map from Long to Double.
     */
    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPayment(TransStatementAccountModel feeReportModel);

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancel(TransStatementAccountModel feeReportModel);

    Map<Long, Double> totalPaymentAmountByFeeReportModel(TransStatementAccountModel feesStatementModel);

    Map<Long, Double> totalPaymentAmountByFeeReportModelApplicant(TransStatementAccountModel feesStatementModel);

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentApplicant(TransStatementAccountModel feesStatementModel);

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewPaymentCancelApplicant(TransStatementAccountModel feesStatementModel);

    /**
     * Searches by a query string q within one location. The currency is given as a String.
     */
    List<NameValueModel> findPayment(String q, Long academyLocationId, String currency);

    /**
     * Takes and returns a FeeAdjustmentMaster, with the amounts expressed as base and actual
     * values.
     */
    FeeAdjustmentMaster convertAmountIntoBaseAndActualAmount(FeeAdjustmentMaster feeAdjustmentMaster);

    /**
     * Multi-currency counterpart of paymentAutoAdjustments. It takes the same two arguments but
     * returns a Long instead of nothing.
     */
    Long paymentAutoAdjustmentsForMultiCurrency(PaymentHeader paymentHeader, ReceiptPaymentInstrument purchasePayDetails);

    List<PaymentHeader> findByIds(List<Long> ids);

    List<FeeReportModel> findAllStudentPaymentMultiCurrency(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    FeeDashletModel findPaymentCountForUser(ProgSlctnProcessSearchCriteria searchCriteria);

    /**
     * Takes no arguments and returns nothing, so its scope is fixed by the method itself.
     */
    void updateOldDataInPaymentsForMultiCurrencyEnabledAcademyLocation();

    /**
     * Restricts the adjustment to the listed bill ids. saveAutoAdjustmentWithBills is the
     * counterpart of saveAutoAdjustment that takes the same list.
     */
    void paymentAutoAdjustmentsWithBillIds(PaymentHeader paymentHeader, ReceiptPaymentInstrument purchasePayDetails, List<Long> billIds);

    Long saveAutoAdjustmentWithBills(PaymentHeader paymentHeader, List<Long> billIds);

    /**
     * Takes a FeeReportModel filter together with a Long countryCode.
     */
    List<FeeReportModel> findUnSettledPaymentAmount(FeeReportModel feeReportModel, Long countryCode);

    /**
     * Takes its date parameters as a Map from String keys to Date values, so the key names must
     * match what the implementation reads.
     */
    List<PostDisbursementDetailModel> findPaymentDetailsForPostDisbursment(Map<String, Date> params);

    Long findBillUerTypeIdByAdjustmentForAndPaymentHeaderId(String adjustmentFor, Long paymentId);

    List<WSStudentBankDetails> findBankDetailsById(Long studentId);

    List<WSStudentSponsorBankDetails> findBankstudentSponsorDetailsForLoader(Long selectedAcademyId, String status);

    /**
     * Takes the id of the deleted entity together with the PaymentHeader it belonged to.
     */
    void createVoucherOnDeletionOfPaymentHeader(Long entityId,PaymentHeader paymentHeader);

    List<PaymentHeader> findByStudentId(Long studentId);

    Boolean checkBeneficiaryNameAndAccountNoExist(String beneficiaryName, String accountNo);

    /**
     * Accepts a Set, so repeated student ids collapse before the query.
     */
    List<PaymentHeader> findByStudentIds(Set<Long> studentIds);

    /**
     * Returns a map from Long keys to StudentModel for one location and an academic date.
     */
    Map<Long,StudentModel> fetchPaymentAmountForStudentFinanceHold(Long academyLocationId, Date academicDate);

    /**
     * Takes dates as fromDate and toDate Strings rather than Date values.
     * totalCountOfStudentFeeRefundDetailsStatus takes the same filters for the matching count.
     */
    List<StudentFeeRefundDetailsModel> findStudentRefundDetailsStatus(DataListCriteria criteria, Long studentId, String paymentVoucherNo, String fromDate, String toDate);

    Long totalCountOfStudentFeeRefundDetailsStatus(Long studentId, String paymentVoucherNo, String fromDate, String toDate);
}
