/*
 * Declares the service contract for receipt headers, so callers can depend on these operations
 * without knowing their implementation. Most lookups come in pairs: a paged query that takes
 * DataListCriteria and returns rows, and a companion with the same filters that returns a full
 * list or a Long count. Receipt creation and auto-adjustment methods take a ReceiptHeader entity,
 * usually with a ReceiptPaymentInstrument, and return a Long. A further group builds fee reports
 * and dashlet counts from FeeReportModel, ProgSlctnProcessSearchCriteria or
 * TransStatementAccountModel inputs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.MobilePaymentModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.common.wsentity.WSApplicationOnlinePayment;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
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

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * Implementations must also meet every method of GenericIDGenService bound to ReceiptHeader, so
 * the members below extend that inherited contract rather than replace it.
 */
public interface ReceiptHeaderService extends GenericIDGenService<ReceiptHeader> {

    /**
     * The result is a boxed Integer, so a caller that unboxes it gets a NullPointerException if an
     * implementation returns null.
     */
    Integer findReceiptUniqueNumber();

    /**
     * Rows come back as raw Map elements with no key or value types, so callers must cast whatever
     * they read. The companion findTotalRecordsForPCAndServiceReceived takes the same
     * ReceiptHeaderParameters without the paging criteria, and the other
     * findByCriteria/findTotalRecords pairs below follow the same pattern.
     */
    public List<Map> findByCriteriaPCAndServiceProvidedForStudent(DataListCriteria criteria, ReceiptHeaderParameters parameters);

    public List<ReceiptHeader> findTotalRecordsForPCAndServiceReceived(ReceiptHeaderParameters parameters);

    public List<Map> findByCriteriaForApplicant(DataListCriteria criteria, ReceiptHeaderParameters parameters);

    public List<ReceiptHeader> findTotalRecordsForApplicant(ReceiptHeaderParameters parameters);

    public List<Map> findByCriteriaScholarshipForStudent(DataListCriteria criteria, ReceiptHeaderParameters parameters);

    public List<ReceiptHeader> findTotalRecordsScholarshipForStudent(ReceiptHeaderParameters parameters);

    public  List<Map> findByCriteriaForUser(DataListCriteria criteria, ReceiptHeaderParameters parameters);

    public List<ReceiptHeader> findTotalRecordsScholarshipForUser(ReceiptHeaderParameters parameters);

    public List<Map> findByCriteriaForSponsor(DataListCriteria criteria, ReceiptHeaderParameters parameters);

    public List<ReceiptHeader> findTotalRecordsForSponsor(ReceiptHeaderParameters parameters);

    public List<Map> findByCriteriaForFeeThirdParties(DataListCriteria criteria, ReceiptHeaderParameters parameters);

    public List<ReceiptHeader> findTotalRecordsForFeeThirdParties(ReceiptHeaderParameters parameters);

    /**
     * The paged student receipt query takes academyLocationId as its last argument. Its companion,
     * findTotalRecordsReceiptForStudent, takes the same leading filters but has neither that
     * argument nor the paging criteria.
     */
    List<Map> findByCriteriaReceiptForStudent(DataListCriteria criteria, Long studentId, String name, Long programId, String receiptNo, Long academyLocationId);

    List<ReceiptHeader> findTotalRecordsReceiptForStudent(Long studentId, String name, Long programId, String receiptNo);

    /**
     * Returns a single raw Map rather than an entity, so the keys present depend entirely on the
     * implementation.
     */
    Map findByReceiptHeaderDetailsById(Long receiptHeaderId);

    /**
     * Returns several named Long results in a String-keyed map. The receiptAutoAdjustments
     * overloads return just one Long.
     */
    Map<String, Long> saveAutoAdjustment(ReceiptHeader receiptHeader);

    Long receiptAutoAdjustments(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument);

    /**
     * The RaiseBillType and RaiseBillCategory parameters are named applicantFee and applicant, but
     * their types accept any constant of those enums. The call carries both the ReceiptHeader
     * entity and a WSReceiptHeader, so a caller must supply both.
     */
    Long saveAndCreateBill(ReceiptHeader receiptHeader, Long feeHeadId, Long feeHeadCategoryId, Long rootProgramSelectionId, String message, RaiseBillType applicantFee, String receiptNo, RaiseBillCategory applicant, Long programId, Long academicYearId, WSReceiptHeader receiptHeaders);

    List<ApplicationFeeDetails> findAllByReceiptNo(String receiptNo);

    List<FacultyProfileDetails> findPaymentReceivedHistoryForFaculty(Long facultyId, DataListCriteria criteria);

    Long findTotalCountPaymentReceivedHistoryForFaculty(Long facultyId);

    List<FacultyProfileDetails> findNoOfPDCDueForFaculty(Long facultyId, String programId, DataListCriteria criteria);

    Long findTotalcountNoOfPDCDueForFaculty(Long facultyId, String programId);

    /**
     * Takes a single programId and also a List<Long> of programIds, plus a roleName string. These
     * are positional, so their order must be kept.
     */
    List<ReceiptHeader> findAllReceiptNo(String search, Long programId,Long academicYearId,List<Long> programIds, String roleName, Long academyLocationId);

    /**
     * Pairs with totalCountOfDisbursementDetails, which takes the same two Long filters in the
     * same order but without the paging criteria. There, the first filter is named
     * academyLocationId.
     */
    List<DisbursementDetailsModel> findAllDisbursementDetails(DataListCriteria criteria,Long academyLorationId,Long programId);

    List<ReceiptHeader> totalCountOfDisbursementDetails(Long academyLocationId,Long programId);

    /**
     * printMode is a boxed Boolean, so null is a legal argument alongside true and false.
     */
    List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIds(Boolean printMode,
                                                                        List<Long> receiptHeaderIds);
    Integer totalPendingDisbursements(Long academyLocationId,Long programId);

    List<ReceiptPrintingModel> findAllReceiptPrinting(List<Long> receiptIds);

    List<ReceiptNoSmartSearchDetails> findAllReceiptNoForVoucher(Long academyLocationId, String receiptNo, Long studentId);

    /**
     * The date range is passed as two Strings, not Date objects, so the accepted format is fixed
     * by the implementation. totalCountForAdvanceFeeReport takes only studentId and the two date
     * strings. It has none of the feesTypes, programName or statement-model arguments.
     */
    List<AdvanceFeeReportModel> findAdvanceFeeReportForStudent(DataListCriteria criteria, Long studentId, String fromDate, String toDate, List<RaiseBillType> feesTypes, String programName, TransStatementAccountModel transStatementAccountModel);

    Long totalCountForAdvanceFeeReport(Long studentId, String fromDate, String toDate);

    List<AdvanceFeeReportModel> findAdvanceFeeReportForApplicant(DataListCriteria criteria, Long applicantId, String fromDate, String toDate, List<RaiseBillType> feesTypes);

    List<AdvanceFeeReportModel> findAdvanceFeeReportForSponsor(DataListCriteria criteria, Long studentId, List<RaiseBillType> feesTypes);

    Long saveAutoAdjustmentUsingCurl(ReceiptHeader receiptHeader,Long academyLocationId);

    FeeDashletModel findReceiptCount(ProgSlctnProcessSearchCriteria searchCriteria);

    List<FeeDashletModel> findReceiptCountGrid(ProgSlctnProcessSearchCriteria searchCriteria);

    FeeDashletModel findReceiptCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria);

    FeeDashletModel findReceiptCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria, List<Long> applicantPersonId);

    List<FeeReportModel> findAllStudentCollection(FeeReportModel criteria, DataListCriteria listCriteria);

    List<FeeReportModel> findAllProgramWiseCollection(FeeReportModel criteria, DataListCriteria listCriteria);

    List<FeeReportModel> findAllCollectionForStudent(FeeReportModel criteria, DataListCriteria listCriteria);

    /**
     * Dates here are java.util.Date values, unlike the String ranges of the advance fee reports.
     * findAllSettledCollectionForUserWiseCount takes the same user, mode, date, location and
     * isSettlementReport filters in the same order, without the paging criteria.
     */
    List<FeeReportModel> findAllCollectionForUserWise(DataListCriteria listCriteria,List<Long> users,VoucherMode mode,Date fromDate, Date toDate, Long academyLocationId,boolean isSettlementReport);

    Long createBillReceiptByStage(WSApplicationPortalFeeDetails feeDetails);

    /**
     * findAllReceiptWithHeadDetailsJasper has this same single-argument signature, so the two can
     * be swapped at a call site without changing its arguments.
     */
    List<FeeReportModel> findAllReceiptWithHeadDetails(FeeReportModel feeReportModel);
    List<FeeReportModel> findAllApplicantReceiptWithHeadDetails(FeeReportModel feeReportModel);

    List<FeeReportModel> findAllStudentReceiptWithHeadDetails(FeeReportModel feeReportModel);

    List<FeeReportModel> findAllReceiptInstrumentDetails(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    /**
     * Takes both the report model and the paging criteria. findTotalCountOptimized takes only the
     * report model.
     */
    Long findTotalCount(FeeReportModel feeReportModel,DataListCriteria dataListCriteria);

    List<FeeReportModel> findAllApplicantConlidatedReceipts(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    List<FeeReportModel> findAllCollectionsForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    Boolean receiptCodeUniqueCheque(String code);

    /**
     * Takes no arguments and returns nothing, so it can act only on state the implementation looks
     * up itself. autoSettleReceiptOptimized has the same shape.
     */
    void autoSettleReceipt();
    /**
     * Same arguments and return type as the two-argument receiptAutoAdjustments, so a caller
     * chooses between them by name alone.
     */
    Long receiptAutoAdjustmentsThroughJob(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument);

    List<ReceiptHeader> findAllReceiptNoByAcademyLocations(String receiptNo, List<Long> academyLocationIds);

    Long createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId(Long onlinePaymentMasterId, String paymentMode);

    List<FeeReportModel> findAllProgramWiseCollectionForApplicant(FeeReportModel criteria, DataListCriteria listCriteria);

    List<FeeReportModel> findAllDependentFeeHeadCollectionReport(FeeReportModel feeReportModel);

    List<FeeReportModel> findApplicantDependentFeeHeadCollectionReport(FeeReportModel feeReportModel);

    List<FeeReportModel> findStudentDependentFeeHeadCollectionReport(FeeReportModel feeReportModel);

    List<ReceiptHeader> findReceipts(Long studentId);

    Long makeMobilePayment(MobilePaymentModel mobilePaymentModel);

    FeeDashletModel findTotalReceiptAmountCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria, List<Long> studentId);

    FeeDashletModel findReceiptCountForUser(Long userId, List<BillStatus> billPendingStatus,List<Long> academyLocationIds);

    List<ReceiptPrintingReceiptForModel> findStudentInformation(Long receiptHeaderId, Relationship relation);

    /**
     * Takes two separate bill id lists besides the receipt and instrument.
     * receiptAutoAdjustmentsForMultiCurrencyWithBillIds takes only the first of these.
     */
    Long receiptAutoAdjustmentsWithBillIds(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument,
                                           List<Long> ltrsBillIds, List<Long> ndrBillIds);

    Long createReceiptForExamRevalAndChallange(ExamRevalPaymentModel examRevalPaymentModel);

    List<UserWiseCollectionReportModel> findCollectionUserAndDateWise(List<Long> users, VoucherMode mode,Date fromDate, Date toDate, Long academyLocationId);


    /**
     * Returns raw bytes, not report rows, so the caller receives the exported document as a byte
     * array.
     */
    byte[] exportAllCollectionForUserwise(ExportDocumentData exportDocumentData);

    List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria listCriteria, Long studentId);

    /**
     * Has two Long program arguments (programId and programId2) and two String arguments (string
     * and string2). Only position tells each pair apart, so arguments must be passed in declared
     * order.
     */
    Long createReceiptAndSettleWithBill(ReceiptHeader rh, Long bankChargesBillId, Long alId,
                                        Long programId, String string, RaiseBillType raiseBillType, String string2, RaiseBillCategory bank_charges_bill,
                                        Long programId2, List<Long> billIds);

    List<SponsorshipReceiptGridModel> searchSponsorshipReceipt(DataListCriteria criteria,
                                                               SponsorshipReceiptGridSearchModel searchModel);

    /**
     * Unlike the String receipt numbers used elsewhere in this interface, receiptNo here is a
     * Long.
     */
    Boolean whetherSuspenseAccountReceipt(Long receiptNo);

    /**
     * Both suspense-account settlement methods take a FeeAdjustmentMaster and return a Long. The
     * second differs only in name.
     */
    Long  makeSuspenseAccountSettlement(FeeAdjustmentMaster adjustmentMaster);
    Long  makeSuspenseAccountSettlementAtHeadLevel(FeeAdjustmentMaster adjustmentMaster);

    FeeDashletModel findReceiptCountForSponsor(ProgSlctnProcessSearchCriteria searchCriteria);

    /**
     * The duplicate check is keyed by receipt number together with an academy location id.
     */
    Boolean checkDuplicateReceiptNo(String receiptNo, Long academyLocationId);


    List<FeeReportModel> collectionListwithAdmissionData(List<FeeReportModel> feeReportModel);

    /**
     * Amounts come back as Double values keyed by Long ids, so sums are subject to binary
     * floating-point rounding. The same shape is returned by
     * totalReceiptAmountByFeeReportModelApplicant.
     */
    Map<Long, Double> totalReceiptAmountByFeeReportModel(TransStatementAccountModel model);

    /**
     * fetchTranscationalStatementOfAccountViewReceiptCancel and the two Applicant variants share
     * this signature, each taking and returning TransStatementAccountModel.
     */
    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceipt(TransStatementAccountModel model);
    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancel(TransStatementAccountModel model);

    Map<Long, Double> totalReceiptAmountByFeeReportModelApplicant(TransStatementAccountModel model);

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicant(TransStatementAccountModel model);
    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancelApplicant(TransStatementAccountModel model);

    InvoicePrintingModel totalPartlySettledPendingReceiptAmount(Long academyLocationId,Long programId,Long studentId,Long academicYearId);

    void deleteWithNarrationInsertion(Long receiptHeaderId, String narration);

    List<Long> deleteForALTransfer(Long academyLocationId, List<Long> receiptHeaderIds);

    List<NameValueModel> findReceipt(String searchText, Long programId, String roleName);

    /**
     * The multi-currency auto-adjustment has the same parameters as receiptAutoAdjustments, and an
     * overload adding userId follows below.
     */
    Long receiptAutoAdjustmentsForMultiCurrency(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument);

    Long receiptAutoAdjustmentsForMultiCurrencyThroughJob(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument);

    List<ReceiptHeader> findByIds(List<Long> receiptHeaderIds);


    List<FeeReportModel> findAllReceiptWithHeadDetailsJasper(FeeReportModel feeReportModel);

    List<AdvanceFeeReportModel> findAdvanceFeeReportForUser(DataListCriteria criteria, Long studentId, String fromDate, String toDate, List<RaiseBillType> feesTypes, String programName);

    List<FeeReportModel> findAllStudentCollectionMultiCurrency(FeeReportModel criteria, DataListCriteria listCriteria);

    /**
     * Takes no arguments and returns nothing, so any receipts it touches are chosen by the
     * implementation.
     */
    void updateOldDataInReceiptsForMultiCurrencyEnabledAcademyLocation();

    FeeDashletModel findReceptsCountsForUser(ProgSlctnProcessSearchCriteria searchCriteria);

    List<ReceiptHeader> findByStudentId(Long feeHeadId);

    Map<String, Long> createBillsAndReceiptAndSettleForApplicantOfflinePayment(ReceiptHeader receiptHeader);

    boolean createBillsForApplicantSUOnlinePayment(Long applicationId, Long programId);

    List<FeeReportModel> findUnSettledReceiptAmount(FeeReportModel feeReportModel,Long studentId);

    Long getReceiptHeaderTotalCount(ReceiptHeaderParameters headerParameters);

    Long getReceiptHeaderTotalCountForApplicant(ReceiptHeaderParameters headerParameters);

    Long getReceiptHeaderTotalCountForUser(ReceiptHeaderParameters headerParameters);

    Long getReceiptHeaderTotalCountForSponsor(ReceiptHeaderParameters headerParameters);

    /**
     * The time zone offset is passed as a String, so its accepted form is fixed by the
     * implementation.
     */
    List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIdsOptimized(List<Long> receiptIds,
                                                                                 List<Long> programIds, List<Long> billIds, String timeZoneOffset);

    List<ReceiptPrintingModel> findAllReceiptPrintingOptimised(List<Long> receiptIds, List<Long> instrumentDetailId, List<Long> currencyIds);

    void autoSettleReceiptOptimized();

    /**
     * Its two Map<Long, Double> arguments share the types and names of the last two arguments of
     * findInstrumentMapAndAmountByReceiptIds. That method returns nothing, so anything it provides
     * can reach callers only through the objects passed to it.
     */
    Long receiptAutoAdjustmentsThroughJobOptimized(ReceiptHeader receiptHeader,
                                                   ReceiptPaymentInstrument newPaymentInstrument, Map<Long, Double> billPendingAmountsMap, Map<Long, Double> instrumentPendingAmountMap);

    Long findAllCollectionsForApplicantCount(FeeReportModel feeReportModel);

    Long findAllSettledCollectionForUserWiseCount(List<Long> userIds, VoucherMode voucherMode, Date fromDate,
                                                  Date toDate, Long academyLocationId,boolean isSettlementReport);

    ReceiptHeader findByReceiptNo(String receiptNo);

    Long saveAndCreateBillForExam(ReceiptHeader receiptHeader, Long bankChargesBillId, Long alId, Long programId,
                                  String string, RaiseBillType raiseBillType, String string2, RaiseBillCategory bank_charges_bill, Long programId2,
                                  Long academicYearId, WSReceiptHeader wsReceiptHeader);

    Long createReceiptAndBillForSettlementOnline(Long onlinePaymentId, Long userId);

    boolean createBillsForApplicantThroughOnlinePayment(Long applicationId, Long programId);

    Long saveAndCreateBillForNPF(Long universityId, Double billAmount, Long alId, Long programId, String string);

    Long saveAndCreateBillForRBU(Long studentId, Double chargeTotal, Long academicYearId, Long programId2,
                                 String string);

    /**
     * Takes no filter and returns List<ReceiptHeader>, the same type
     * findInstrumentMapAndAmountByReceiptIds accepts as its first argument.
     */
    List<ReceiptHeader> findReceiptsWithPendingAmount();

    /**
     * MultiMap is the raw Apache Commons Collections type, which can hold several values under one
     * key and carries no generic key or value types.
     */
    void findInstrumentMapAndAmountByReceiptIds(List<ReceiptHeader> receiptHeaders,
                                                MultiMap mspByReceiptHeaderId, Map<Long, Double> billPendingAmountsMap,
                                                Map<Long, Double> instrumentPendingAmountMap);

    Long saveAndCreateBillForKRMU(Long userId, Double amount, Long academyLocationId, Long programId, String str, String payementReference);

    ReceiptHeader findByStudentIdAndPendingReceiptNo(Long studentId, String receiptNo);

    ReceiptHeader findByStudentIdAndReceiptNo(Long studentId, String receiptNo);

    Map<String, Long> saveAutoAdjustmentForAIM(ReceiptHeader receiptHeader, Long userId);

    /**
     * Overload of receiptAutoAdjustments that adds a userId. The version without userId is
     * declared near the top of this interface.
     */
    Long receiptAutoAdjustments(ReceiptHeader receiptHeader,
                                ReceiptPaymentInstrument receiptPaymentInstrument, Long userId);

    Long receiptAutoAdjustmentsForMultiCurrency(ReceiptHeader receiptHeader,
                                                ReceiptPaymentInstrument receiptPaymentInstrument, Long userId);

    /**
     * Overload of saveAutoAdjustment taking a WSReceiptHeader as well. It returns a single Long,
     * whereas the entity-only version returns a String-keyed map.
     */
    Long saveAutoAdjustment(WSReceiptHeader wsReceiptHeader, ReceiptHeader receiptHeader);

    Long receiptAutoAdjustmentsForMultiCurrencyWithBillIds(ReceiptHeader receiptHeader,
                                                           ReceiptPaymentInstrument receiptPaymentInstrument, List<Long> ltrsBillIds);

    /**
     * Unlike the other create-and-bill methods, which return a Long id, this one returns a
     * WSApplicationOnlinePayment object.
     */
    WSApplicationOnlinePayment saveAndCreateBillForApplicantOnlinePaymentBedaya(ReceiptHeader receiptHeader,
                                                                                Long academyLocationId, Long userId, Long programId, String payementReference,
                                                                                RaiseBillType raiseBillType, String remarks, RaiseBillCategory applicantFee, Long applicationId,
                                                                                Long academicYearId);

    List<ReceiptHeader> findByStudentIds(Set<Long> studentIds);

    Long findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(String adjustmentFor,
                                                            Long adjustmentForId);

    List<WSNameValue> findReceiptByReceiptNumber(String receiptNumber);

    void createVoucherOnDeletion(ReceiptHeader receiptHeader, String remarks);

    List<WSNameValue> findReceiptByOfferIssueDateandApplicantPersonId(Date offerIssueDate, Long personId);

    Long createReceiptForOnlinePayment(Long personId, Double amount, String paymentMode, String responseTxnId, Long programId, Long academyLocationId, Long userId);

    String findReceiptNumberById(Long paymentId);

    /**
     * Declares the concrete HashMap type in its result, so implementations must build HashMap
     * instances, not just any Map.
     */
    List<HashMap<String, Object>> getReceiptDataByDate(Date fromDate);

    Map<Long, StudentModel> fetchReceiptForStudentFinanceHold(List<Long> billIds);

    /**
     * Mixes a String receiptDate with three pairs of Date range bounds, all passed positionally.
     */
    List<SageReceiptsDataModel> findReceiptsDataForSage200(Long academyLocationId, String receiptNo, String search, String receiptDate, Date fromDate, Date toDate, Date fromPostDate, Date toPostDate, Date fromDocDate, Date toDocDate);

    List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(Long sageFilterModel, String receiptNo, Date fromDate, Date toDate, Date fromPostDate, Date toPostDate, Date fromDocDate, Date toDocDate);

    List<Map> findByCriteriaForApplicantExportAll(ReceiptHeaderParameters headerParameters);

    Long sendAdhocMessageToStudent(Long applicantPersonId, String adhoc, String message, Long receiptHeaderId,String path);

    Long findAllCollectionForStudentCount(FeeReportModel feeReportModel);

    /**
     * Takes an AcademyLocation entity where sibling methods take a Long location id, plus a second
     * list named ltrsBillDetailsId.
     */
    Long receiptAutoAdjustmentsWithBillIdsPatch(ReceiptHeader receiptHeader,
                                                ReceiptPaymentInstrument receiptPaymentInstrument1, List<Long> ltrsBillIds, List<Long> ltrsBillDetailsId,AcademyLocation academyLocation);

    /**
     * Takes no arguments, so which receipts are returned is decided entirely inside the
     * implementation. The cancelled-receipt counterpart below has the same shape.
     */
    public List<WSNetsuiteCreateReceiptModel> netsuiteFetchReceiptToBePushed();

    public List<WSNetsuiteCancelReceiptModel> netsuiteFetchCancelReceiptToBePushed();

    /**
     * Returns the WS-layer WSFeeReportModel rather than the server FeeReportModel that
     * findAllReceiptInstrumentDetails returns.
     */
    List<WSFeeReportModel> findAllReceiptInstrumentDetailsOptimized(FeeReportModel feeReportModel,DataListCriteria criteria);

    Long findTotalCountOptimized(FeeReportModel feeReportModel);
}
