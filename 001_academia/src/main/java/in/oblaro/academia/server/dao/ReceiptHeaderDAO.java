/*
 * Declares the data-access contract for receipt headers, inheriting id-generating persistence and
 * adding queries for grids, dashlets, reports, statements and outbound feeds. Many lookups come in
 * pairs: a page method that takes a DataListCriteria, and a counterpart with the same filters
 * minus the criteria that returns a total, either as a Long or as a List of entities. A caller
 * building a paged grid should pass both halves the same filter values so the page and the total
 * agree. Results range from entities and typed report models to raw Map rows that are read by key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.server.model.ALAddressModel;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.model.SageCancelledReceiptsDataModel;
import in.oblaro.academia.server.model.SageReceiptsDataModel;
import in.oblaro.academia.server.model.SponsorshipReceiptGridModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.hibernate.Criteria;

/**
 * Extends GenericIDGenDAO instead of the plain GenericDAO used by the sibling DAOs, so receipt
 * headers carry the id-generation operations that contract declares.
 */
public interface ReceiptHeaderDAO extends GenericIDGenDAO<ReceiptHeader, Long> {
    /**
     * Returns a boxed Integer; a caller that unboxes it into an int fails with a
     * NullPointerException if an implementation returns null.
     */
    Integer findReceiptUniqueNumber();

    /**
     * Page query over receipt headers matching ReceiptHeaderParameters; rows come back as raw Map
     * objects, so callers read columns by string key. Its total comes from the next method, which
     * takes the same parameters without paging.
     */
    List<Map> findByCriteriaPCAndServiceProvidedForStudent(DataListCriteria dataListCriteria, ReceiptHeaderParameters parameters);

    List<ReceiptHeader> findTotalRecordsForPCAndServiceReceived(ReceiptHeaderParameters parameters);

    /**
     * Applicant counterpart of the page query above, paired with findTotalRecordsForApplicant;
     * both should receive the same ReceiptHeaderParameters so the grid's page and total agree.
     */
    List<Map> findByCriteriaForApplicant(DataListCriteria dataListCriteria, ReceiptHeaderParameters parameters);

    List<ReceiptHeader> findTotalRecordsForApplicant(ReceiptHeaderParameters parameters);

    /**
     * Scholarship page for students, paired with findTotalRecordsScholarshipForStudent below.
     */
    List<Map> findByCriteriaScholarshipForStudent(DataListCriteria dataListCriteria, ReceiptHeaderParameters parameters);

    List<ReceiptHeader> findTotalRecordsScholarshipForStudent(ReceiptHeaderParameters parameters);

    /**
     * User page query; its total is declared as findTotalRecordsScholarshipForUser, which takes
     * the same parameters type.
     */
    List<Map> findByCriteriaForUser(DataListCriteria dataListCriteria, ReceiptHeaderParameters parameters);

    List<ReceiptHeader> findTotalRecordsScholarshipForUser(ReceiptHeaderParameters parameters);

    /**
     * Sponsor and fee third-party queries follow the same page-plus-total pairing as the ones
     * above.
     */
    List<Map> findByCriteriaForSponsor(DataListCriteria dataListCriteria, ReceiptHeaderParameters parameters);

    List<ReceiptHeader> findTotalRecordsForSponsor(ReceiptHeaderParameters parameters);

    List<Map> findByCriteriaForFeeThirdParties(DataListCriteria dataListCriteria, ReceiptHeaderParameters parameters);

    List<ReceiptHeader> findTotalRecordsForFeeThirdParties(ReceiptHeaderParameters parameters);

    /**
     * Filters by separate arguments rather than a parameters object; forPersonId appears only
     * here, and the count method below takes studentId, groupBy, sponsorId and status but no
     * person id.
     */
    List<Map> findByCriteriaReceiptForStudent(DataListCriteria dataListCriteria, Long studentId, String groupBy, Long sponsorId, String status, Long forPersonId);

    List<ReceiptHeader> findTotalRecordsReceiptForStudent(Long studentId, String groupBy, Long sponsorId, String status);

    /**
     * Single-receipt detail returned as an untyped Map keyed by column name.
     */
    Map findByReceiptHeaderDetailsById(Long receiptHeaderId);

    /**
     * Looks up by receipt number string and returns ApplicationFeeDetails entities, not receipt
     * headers.
     */
    List<ApplicationFeeDetails> findAllByReceiptNo(String receiptNo);

    /**
     * Count for a program id and a status string, returned as a boxed Integer.
     */
    Integer noOfPdcCount(Long programId, String status);

    /**
     * Page of FacultyProfileDetails for one program; the matching total is the Long returned by
     * the next method, which takes only the program id.
     */
    List<FacultyProfileDetails> findPaymentReceivedHistoryForFaculty(Long programId, DataListCriteria dataListCriteria);

    Long findTotalCountPaymentReceivedHistoryForFaculty(Long programId);

    /**
     * Takes an explicit studentIds list alongside the program and status; the count below takes
     * the same three filters without the paging criteria.
     */
    List<FacultyProfileDetails> findNoOfPDCDueForFaculty(Long programId, String receiptStatus, DataListCriteria dataListCriteria, List<Long> studentIds);

    Long findTotalcountNoOfPDCDueForFaculty(Long programId, String receiptStatus, List<Long> studentIds);

    /**
     * Takes six independent filters: term year and search text as strings, program, type and
     * student as Long ids, and receipt types as an id list.
     */
    List<ReceiptHeader> findAllReceiptNo(String termYear, Long programId, Long type, List<Long> receiptTypeIds, String searchText, Long studentId);

    /**
     * Disbursement page paired with totalCountOfDisbursementDetails, which returns the matching
     * receipt headers as a List rather than a number.
     */
    List<DisbursementDetailsModel> findAllDisbursementDetails(DataListCriteria dataListCriteria, Long programId, Long studentId);

    List<ReceiptHeader> totalCountOfDisbursementDetails(Long programId, Long studentId);

    /**
     * isAllStatus is a boxed Boolean; the next method takes the same two arguments for inactive
     * students.
     */
    List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIds(Boolean isAllStatus, List<Long> receiptIds);

    List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIdsForInActiveStudent(Boolean isAllStatus, List<Long> receiptIds);

    /**
     * Both disbursement lookups take only a program id and return DisbursementDetailsModel rows.
     */
    List<DisbursementDetailsModel> findAmountAdjustedForDisbursement(Long programId);

    List<DisbursementDetailsModel> findAmountDisbursement(Long programId);

    /**
     * Counts pending disbursements for a program and a receipt status id, narrowed by a list of
     * BillStatus values.
     */
    Integer totalPendingDisbursements(Long programId, Long receiptStatus, List<BillStatus> feeAdjustmentPDBill);

    List<ReceiptPrintingModel> findAllReceiptPrinting(List<Long> reeiptIds);

    /**
     * Student and applicant variants share one signature, a program id plus a Relationship value,
     * and return ReceiptPrintingReceiptForModel rows.
     */
    List<ReceiptPrintingReceiptForModel> findStudentInformation(Long programId, Relationship relationship);

    List<ReceiptPrintingReceiptForModel> findApplicantInformation(Long programId, Relationship relationship);

    /**
     * Voucher receipt lookup taking a fee head number, a receipt number string and a user id.
     */
    List<ReceiptNoSmartSearchDetails> findAllReceiptNoForVoucher(Long feeHeadNo, String receiptNo, Long userId);

    /**
     * Student advance-fee report; program ids and receipt status arrive as single strings, and
     * only this variant also takes a list of accessible academic location ids.
     */
    List<AdvanceFeeReportModel> findAdvanceFeeReportForStudent(DataListCriteria dataListCriteria, Long academicLoactionId, String programIds, String receiptSattus,
                                                               List<RaiseBillType> raiseBillTypes, String parentReceiptHeaderId, List<Long> accessableAcademicLocationIds);

    List<AdvanceFeeReportModel> findAdvanceFeeReportForApplicant(DataListCriteria dataListCriteria, Long academicLocationId, String terms, String receiptStatus,
                                                                 List<RaiseBillType> raiseBillTypes);

    /**
     * Sponsor variant drops the program, term and status filters and keeps location and raise-bill
     * types.
     */
    List<AdvanceFeeReportModel> findAdvanceFeeReportForSponsor(DataListCriteria dataListCriteria, Long academicLocationId, List<RaiseBillType> raiseBillTypes);

    /**
     * Total for the advance-fee report takes location, terms and status but no raise-bill types or
     * parent receipt id.
     */
    Long totalCountForAdvanceFeeReport(Long academicLoactionId, String terms, String receiptStatus);

    /**
     * Receipt amounts by receipt status, in student, applicant and sponsor variants whose
     * signatures mirror the advance-fee report methods above.
     */
    List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForStudent(DataListCriteria dataListCriteria, Long academicLoactionId, String terms, String receiptStatus,
                                                                           List<RaiseBillType> raiseBillTypes, String parentReceiptHeaderId);

    List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForApplicant(DataListCriteria dataListCriteria, Long academicLoactionId, String terms, String receiptStatus,
                                                                             List<RaiseBillType> raiseBillTypes);

    List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForSponsor(DataListCriteria dataListCriteria, Long academicLoactionId, List<RaiseBillType> raiseBillTypes);

    /**
     * Dashlet counts all take ProgSlctnProcessSearchCriteria; the grid form returns a list of
     * FeeDashletModel, the others a single model, and the applicant form also takes applicant ids.
     */
    FeeDashletModel findReceiptCount(ProgSlctnProcessSearchCriteria criteria);

    List<FeeDashletModel> findReceiptCountGrid(ProgSlctnProcessSearchCriteria criteria);

    FeeDashletModel findReceiptCountForStudent(ProgSlctnProcessSearchCriteria criteria);

    FeeDashletModel findReceiptCountForApplicant(ProgSlctnProcessSearchCriteria criteria, List<Long> applicantIds);

    List<ReceiptPrintingDetailsModel> findApplicantProgramInformation(Long programId);

    /**
     * Takes a list of applicant ids and returns receipt header entities.
     */
    List<ReceiptHeader> findAllReceiptHeaderByApplicantIds(List<Long> applicantId);

    /**
     * Collection reports take a FeeReportModel as the search filter and a DataListCriteria for
     * paging.
     */
    List<FeeReportModel> findAllStudentCollection(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<ReceiptPrintingReceiptForModel> findFatherNameByStudentId(Long programId, Relationship relationship);

    List<ReceiptPrintingReceiptForModel> findFatherNameByApplicantId(Long programId, Relationship relationship);

    List<FeeReportModel> findAllProgramWiseCollection(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    /**
     * Adds an explicit studentIds list to the filter model.
     */
    List<FeeReportModel> findAllCollectionForStudent(FeeReportModel feeReportModel, DataListCriteria dataListCriteria, List<Long> studentIds);

    /**
     * User-wise collection filters on academic locations, a VoucherMode, a date range and a
     * currency id instead of a FeeReportModel.
     */
    List<FeeReportModel> findAllCollectionForUserWise(DataListCriteria dataListCriteria, List<Long> academicLocations, VoucherMode voucherMode, Date fromDate, Date toDate, Long currencyId);

    /**
     * Receipt-with-head-detail reports take only the filter model, with no paging criteria.
     */
    List<FeeReportModel> findAllApplicantReceiptWithHeadDetails(FeeReportModel feeReportModel);

    List<FeeReportModel> findAllStudentReceiptWithHeadDetails(FeeReportModel feeReportModel);

    List<FeeReportModel> findAllReceiptInstrumentDetails(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<FeeReportModel> findAllApplicantConlidatedReceipts(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<FeeReportModel> findAllCollectionsForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    /**
     * Looks up receipts by an instrument number string.
     */
    List<ReceiptHeader> receiptCodeUniqueCheque(String instrumentNo);

    List<ReceiptHeader> findReceiptwithStatusFullyPending();

    /**
     * Hostel receipt report filtered by HostelFeeSearchModel and paged by DataListCriteria.
     */
    List<HostelBillPaymentReportModel> findHostelReceiptReport(DataListCriteria dataListCriteria, HostelFeeSearchModel hostelFeeSearchModel);

    List<ReceiptHeader> findAllReceiptNoByAcademyLocations(String termYear, List<Long> academyLocationIds);

    /**
     * Both remaining-amount lookups take user, student, applicant and program ids together and
     * return raw Map rows.
     */
    List<Map> findRemainingAmountForPartlySettledReceiptForUserStudentApplicant(Long userId, Long studentId, Long applicantId, Long academicProgramId);

    List<Map> findRemainingAmountForFullyPendingReceiptForUserStudentApplicant(Long userId, Long studentId, Long applicantId, Long academicProgramId);

    List<FeeReportModel> findAllProgramWiseCollectionForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<FeeReportModel> findApplicantDependentFeeHeadCollectionReport(FeeReportModel feeReportModel);

    List<FeeReportModel> findStudentDependentFeeHeadCollectionReport(FeeReportModel feeReportModel);

    /**
     * Receipts for one student limited to the given RaiseBillType values.
     */
    List<ReceiptHeader> findReceipts(Long studentId, List<RaiseBillType> raiseBillTypes);

    /**
     * Dashlet totals for students also take a list of academic program ids.
     */
    FeeDashletModel findTotalReceiptAmountCountForStudent(ProgSlctnProcessSearchCriteria criteria, List<Long> academicProgramIds);

    FeeDashletModel findTotalReceiptAmountCountForApplicant(ProgSlctnProcessSearchCriteria criteria);

    /**
     * User receipt count takes one user id, a list of bill statuses and a list of user ids.
     */
    FeeDashletModel findReceiptCountForUser(Long userId, List<BillStatus> billStatuses, List<Long> userIds);

    /**
     * Totals come back as boxed Double values; the student and applicant variants take overlapping
     * inputs in a different argument order, so positional calls must follow each signature.
     */
    Double findStudentTotalReceiptAmount(FeeReportModel feeReportSearch, Long academicLocationId, Long academicProgramId, DataListCriteria dataListCriteria);

    Double findApplicantTotalReceiptAmount(Long academicLocationId, Long academicProgramId, DataListCriteria dataListCriteria, FeeReportModel feeReportModel);

    Double findUserTotalReceiptAmount(Long userId);

    Double findApplicantTotalReceiptAmountByApplicantIds(List<Long> applicantIds);

    /**
     * Applicant program information narrowed to the given ApplicationProgramStatus values.
     */
    List<ReceiptPrintingDetailsModel> findApplicantProgramInformationByStatus(Long programId, List<ApplicationProgramStatus> programApplied);

    /**
     * User- and date-wise collection and receipt views share one signature: user ids, a
     * VoucherMode, a date range and a currency id.
     */
    List<UserWiseCollectionReportModel> findCollectionUserAndDateWise(List<Long> accessibleCreatedByUserIds, VoucherMode cash, Date fromDate, Date toDate, Long currencyId);

    List<UserWiseCollectionReportModel> findReceiptUserAndDateWise(List<Long> accessibleCreatedByUserIds, VoucherMode createdFor, Date fromDate, Date toDate, Long currencyId);

    /**
     * Hostel fee details for one room allotment id, paged by DataListCriteria.
     */
    List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria, Long hostelRoomAllotmentId);

    /**
     * Sponsorship receipt grid search driven by its own search model.
     */
    List<SponsorshipReceiptGridModel> searchSponsorshipReceipt(DataListCriteria dataListCriteria, SponsorshipReceiptGridSearchModel searchModel);

    List<ReceiptHeader> findByStudentId(Long studentId);

    List<ReceiptHeader> findSuspenseAccountReceipt(Long studentId);

    List<ReceiptHeader> findVoucherNotGenerated();

    FeeDashletModel findReceiptCountForSponsor(ProgSlctnProcessSearchCriteria criteria);

    /**
     * Settlement reports across multiple programs; the settled and not-settled variants all take
     * the filter model and paging criteria.
     */
    List<FeeReportModel> findAllBillsSettledWithMultiplePrograms(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<FeeReportModel> findAllBillsSettledIntakeWithMultiplePrograms(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<FeeReportModel> findAllBillsNotSettled(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    /**
     * Settled and not-settled user-wise collections add a primitive boolean applyProgramFilter, so
     * every caller must pass an explicit value.
     */
    List<FeeReportModel> findAllSettledCollectionForUserWise(DataListCriteria dataListCriteria, List<Long> accessibleUserIds, VoucherMode createdFor, Date fromDate, Date toDate, Long currencyId, boolean applyProgramFilter);

    List<FeeReportModel> findAllNotSettledCollectionForUserWise(DataListCriteria dataListCriteria, List<Long> accessibleUserIds, VoucherMode createdFor, Date fromDate, Date toDate, Long currencyId, boolean applyProgramFilter);

    /**
     * Takes a receipt number together with a receipt header id and answers with a boxed Boolean.
     */
    Boolean checkDuplicateReceiptNo(String receiptNo, Long receiptHeaderId);

    /**
     * Returns amounts as a Map keyed by Long, taking the statement model and a student id list;
     * the applicant and sponsor variants below take only the model.
     */
    public Map<Long, Double> totalReceiptAmountByFeeReportModel(TransStatementAccountModel transStatementAccountModel, List<Long> studentIds);

    /**
     * Statement rows for receipts and for cancelled receipts are declared as separate queries
     * returning the same TransStatementAccountModel type.
     */
    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceipt(TransStatementAccountModel transStatementAccountModel);

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancel(TransStatementAccountModel transStatementAccountModel);

    Map<Long, Double> totalReceiptAmountByFeeReportModelApplicant(TransStatementAccountModel transStatementAccountModel);

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicant(TransStatementAccountModel transStatementAccountModel);

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicanCancel(TransStatementAccountModel transStatementAccountModel);

    Map<Long, Double> totalReceiptAmountByFeeReportModelSponsor(TransStatementAccountModel transStatementAccountModel);

    /**
     * Sponsor statements declare only the receipt query, with no cancelled-receipt counterpart.
     */
    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptSponsor(TransStatementAccountModel transStatementAccountModel);

    /**
     * Search by text within a program and receipt status, returning name-value pairs.
     */
    List<NameValueModel> findReceipt(String searchText, Long programId, String receiptStatus);

    /**
     * Takes one user id and returns a boxed Double.
     */
    Double findUserTotalReceiptAmountByUserIds(Long userId);

    /**
     * User advance-fee report mirrors the student variant minus the accessible location list.
     */
    List<AdvanceFeeReportModel> findAdvanceFeeReportForUser(DataListCriteria dataListCriteria, Long academicLoactionId, String programIds, String receiptSattus,
                                                            List<RaiseBillType> raiseBillTypes, String parentReceiptHeaderId);

    List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForUser(DataListCriteria dataListCriteria, Long academicLocationId, List<RaiseBillType> raiseBillTypes);

    FeeDashletModel findReceiptForApplicant(ProgSlctnProcessSearchCriteria criteria);

    /**
     * Batch lookup of receipt headers by a list of ids.
     */
    List<ReceiptHeader> findByIds(List<Long> receiptHeaderId);

    /**
     * Multi-currency collection page and total; the total takes location and program before the
     * criteria and filter model.
     */
    List<FeeReportModel> findAllStudentCollectionMultiCurrency(FeeReportModel feeReportSearch, DataListCriteria dataListCriteria);

    Double findStudentTotalReceiptAmountMultiCurrency(Long academicLocationId, Long academicProgramId, DataListCriteria dataListCriteria, FeeReportModel feeReportModel);

    List<ReceiptHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation();

    FeeDashletModel findReceptsCountsForUser(ProgSlctnProcessSearchCriteria criteria);

    /**
     * Name-value pairs for a list of receipt header ids.
     */
    List<NameValueModel> findFeeHeadNamebyReceiptHeaderIds(List<Long> allReceiptIds);

    /**
     * Takes a Set of student ids, unlike the List-based finders, so the ids passed in hold no
     * duplicates.
     */
    List<ReceiptPrintingReceiptForModel> findFatherNameByStudentIds(Set<Long> studentIds, Relationship father);

    /**
     * Unsettled receipts and fully pending amounts take a report filter plus an academic location
     * id.
     */
    List<FeeReportModel> findUnSettledReceipt(FeeReportModel feeReportSearch, Long academicLocationId);

    Double findFullyPendingReceiptAmount(FeeReportModel feeReportSearch, Long academicLocationId);

    /**
     * These two take a FeeHeadWiseReportModel instead of FeeReportModel.
     */
    Double findPendingReceiptAmount(FeeHeadWiseReportModel feeHeadWiseReportParameter, Long academicLocationId);

    Double findunsettledReceiptAmount(FeeHeadWiseReportModel feeHeadWiseReportParameter, Long academicLocationId);

    /**
     * Totals for the receipt header grids, one per audience, each taking the same
     * ReceiptHeaderParameters type as the page queries.
     */
    Long getReceiptHeaderTotalCount(ReceiptHeaderParameters criteria);

    Long getReceiptHeaderTotalCountForApplicant(ReceiptHeaderParameters criteria);

    Long getReceiptHeaderTotalCountForUser(ReceiptHeaderParameters criteria);

    Long getReceiptHeaderTotalCountForSponsor(ReceiptHeaderParameters criteria);

    /**
     * Returns a commons-collections MultiMap, where one key can map to several values; the
     * applicant variant's parameter is still named studentIds.
     */
    MultiMap findStudentPersonInformation(List<Long> studentIds, Relationship relationship);

    MultiMap findApplicantPersonInformation(List<Long> studentIds, Relationship relationship);

    List<ReceiptHeader> findReceiptsWithPendingAmount();

    /**
     * Count counterpart of findAllSettledCollectionForUserWise, with the same filters minus
     * DataListCriteria.
     */
    Long findAllSettledCollectionForUserWiseCount(List<Long> accessibleUserIds, VoucherMode createdFor, Date fromDate, Date toDate, Long currencyId, boolean applyProgramFilter);

    /**
     * Single receipt by number string.
     */
    ReceiptHeader findByReceiptNo(String pendingReceiptNo);

    public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptForKRMU(TransStatementAccountModel transStatementAccountModel);

    /**
     * Voucher detail for one receipt id as a single grid model.
     */
    VoucherDetailsGridModel findStudentDetailbyReceiptVoucher(Long receiptId);

    /**
     * Set-based batch lookup by student ids.
     */
    List<ReceiptHeader> findByStudentIds(Set<Long> studentIds);

    /**
     * One student's receipt amount over a date range as a boxed Double.
     */
    Double findReceiptAmountByStudentId(Long studentId, Date fromDate, Date toDate);

    /**
     * Both single-receipt finders take an id named academicLocationId with a receipt-number
     * string.
     */
    ReceiptHeader findByStudentIdAndPendingReceiptNo(Long academicLocationId, String pendingReceiptNo);

    ReceiptHeader findByStudentIdAndReceiptNo(Long academicLocationId, String pendingReceiptNo);

    /**
     * Address rows for one student.
     */
    List<ALAddressModel> findAddress(Long studentId);

    /**
     * Resolves a Long id from an adjustment-for string and a receipt header id.
     */
    Long findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(String adjustmentFor, Long receiptHeaderId);

    /**
     * Count for a report filter and paging criteria.
     */
    public Long findTotalCount(FeeReportModel feeReportSearch, DataListCriteria dataListCriteria);
        
        public static Criteria createCriteria(Criteria criteria, FeeReportModel feeReportSearch, DataListCriteria dataListCriteria) {
        return null;
    }

    /**
     * Takes a string parameter named studentName and returns name-value pairs.
     */
    List<WSNameValue> findReceiptByReceiptNumber(String studentName);

    List<ReceiptHeader> findPartiallySettledReceipts();

    /**
     * Finds receipts by an offer issue date and an applicant person id.
     */
    List<WSNameValue> findReceiptByOfferIssueDateandApplicantPersonId(Date offerIssueDate, Long personId);

    WSNameValue findReceiptNumberById(Long recptId);

    /**
     * Statement-email transactions for a list of students, bounded by an as-on date and a from
     * date.
     */
    List<StatementEmailTabFilterModel> fetchAllTransectionForReceipt(Date asOnDate, Date fromDate, List<Long> studentIds);

    /**
     * Untyped rows as HashMap objects with String keys for a given date.
     */
    List<HashMap<String, Object>> getReceiptDataByDate(Date offerIssueDate);
    
    /**
     * Two overloads share this name: this one takes a Boolean flag and returns amounts keyed by
     * Long, the next takes only ids and returns StudentModel values keyed by Long; Java picks
     * between them by argument count.
     */
    Map<Long, Double> fetchReceiptForStudentFinanceHold(List<Long> studentIds, Boolean isApplicantReceipt);
    
    Map<Long, StudentModel> fetchReceiptForStudentFinanceHold(List<Long> studentData);

    /**
     * Student receipts up to a cutoff date, with a boxed Boolean statement-impact flag.
     */
    List<ReceiptHeader> findByStudentIdAndDateRange(Long studentId, Date cutoffDate, Boolean isImpactTheStatement);

    /**
     * Receipts between a plan start and a cutoff date, with a boxed Boolean flag.
     */
    List<ReceiptHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planStartDate, Date cutoffDate, Boolean considerIncommerationStarted);

    /**
     * Cancelled receipts between plan start and cutoff; the next method adds an intake start date.
     */
    List<ReceiptHeader> findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planStartDate, Date cutoffDate);

    List<ReceiptHeader> findCancelledReceiptsBeforePaymentPlanStartDate(Long studentId, Date planStartDate, Date cutoffDate, Date intakeStartDate);

    /**
     * Export rows where receipt status and intake ids arrive as strings, bounded by two date
     * ranges plus posting and due dates; the cancelled variant below drops status and intake ids.
     */
    List<SageReceiptsDataModel> findReceiptsDataForSage200(Long studentId, String receiptNo, String receiptStatus, String intakeIds, Date fromDate, Date toDate,
                                                           Date fromCancelledDate, Date toCancelledDate, Date postingDate, Date dueDate);

    List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(Long studentId, String receiptNo, Date fromDate, Date toDate,
                                                                             Date fromCancelledDate, Date toCancelledDate, Date postingDate, Date dueDate);

    /**
     * Applicant query that takes no DataListCriteria, unlike the paged applicant query.
     */
    List<Map> findByCriteriaForApplicantExportAll(ReceiptHeaderParameters parameters);
    
    /**
     * Count for the student collection report, taking the filter model but not the studentIds list
     * the page method accepts.
     */
    Long findAllCollectionForStudentCount(FeeReportModel feeReportModel);

    /**
     * Receipts and cancelled receipts for one student between a start and an end date.
     */
    List<ReceiptHeader> findReceiptsBetweenIntrestDates(Long studentId, Date startDate, Date endDate);

    List<ReceiptHeader> findCancelledReceiptsCreatedBetweenIntrestDates(Long studentId, Date startDate, Date endDate);

    ReceiptHeader findByApplicationId(Long applicationId);

    /**
     * Both fetches take no arguments and return models from the entity package.
     */
    List<WSNetsuiteCreateReceiptModel> netsuiteFetchReceiptToBePushed();

    List<WSNetsuiteCancelReceiptModel> netsuiteFetchCancelReceiptToBePushed();

    /**
     * Optimized settled and not-settled reports return WSFeeReportModel rows, and each has a Long
     * count method taking only the filter model.
     */
    List<WSFeeReportModel> findAllBillsSettledIntakeWithMultipleProgramsOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    Long findAllBillsSettledIntakeWithMultipleProgramsCount(FeeReportModel feeReportModel);

    Long findAllBillsNotSettledCount(FeeReportModel feeReportModel);

    List<WSFeeReportModel> findAllBillsNotSettledOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);
}
