/*
 * Declares the service contract for bill headers, on top of the generic id-generating service
 * typed to BillHeader. Its operations fall into a few groups: searches for bills, bills raised for
 * students, applicants, sponsors and other users, cancellations and credit notes, late-fee runs,
 * reports and statements of account, and extracts for outside ledgers. Inputs are mostly boxed
 * ids, Dates, enums and search models, and results are ids, entity lists, report models or JAX-RS
 * Responses. The interface holds no state of its own and imposes no call order beyond what its
 * checked exceptions require callers to handle.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.StudentInvoice;
import in.oblaro.academia.common.wsentity.WSBillHeaderModel;
import in.oblaro.academia.common.wsentity.WSBillNumberModel;
import in.oblaro.academia.common.wsentity.WSCreditNotes;
import in.oblaro.academia.common.wsentity.WSDashletStatementOfAccount;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.entity.PostGLSummarizationRunningNumber;
import in.oblaro.academia.server.entity.PostGlInvoiceReceiptView;
import in.oblaro.academia.server.entity.PostGlPoetView;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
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
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.GenerateBillSUApplicantModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.LateFeeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.ProformaBillingModel;
import in.oblaro.academia.server.model.SageCancelledInvoiceDataModel;
import in.oblaro.academia.server.model.SageDiscountDataModel;
import in.oblaro.academia.server.model.SageInvoiceDataModel;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.model.StudentBillDetailModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPendingAmountAndRefundAmountModel;
import in.oblaro.academia.server.model.StudentPendingPaymentDetailModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.TransactionDetailsForBlackBaud;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.ws.rs.core.Response;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * Because it extends GenericIDGenService with BillHeader as the type argument, every
 * implementation must also satisfy that generic contract for the same entity. Every method below
 * is implicitly public and abstract.
 */
public interface BillHeaderService extends GenericIDGenService<BillHeader> {

	/**
	 * Returns a raw Map, so keys and values reach the caller as Object and must be cast. The id is
	 * a boxed Long, so a null argument still compiles.
	 */
	public Map findBillHeaderDetailsById(Long id);


	/**
	 * Several arguments of the same type sit next to each other (programId, studentId and
	 * applicantId; text, searchBy and adjustmentFor). The compiler cannot catch two of them being
	 * swapped, so callers must keep this exact order. academyLocationIds is a list, while the
	 * other filters are single values.
	 */
	List<BillNoSmartSearchDetails> findAllBillNo(String text,String searchBy, List<Long> academyLocationIds, Long programId, Long studentId, String adjustmentFor, Long applicantId);
	/**
	 * Each row is a raw Map. The search takes a DataListCriteria beside the BillHeaderParameters.
	 * findTotalRecords takes only the parameters and returns entities, while
	 * findByCriteriaForTotalCount takes both and returns a Long.
	 */
	List<Map> findByCriteria(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);


	/**
	 * Mirrors findByCriteria for sponsors. Its companions are findTotalRecordsForSponsor, which
	 * returns a list, and findByCriteriaForSponsorsTotalCount, which returns a Long and takes no
	 * DataListCriteria.
	 */
	List<Map> findByCriteriaForSponsors(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);

	/**
	 * The parameter is named receiptHeaderParameters but is typed BillHeaderParameters like its
	 * neighbours. The result is a list of entities, so a caller that wants a number takes its
	 * size.
	 */
	List<BillHeader> findTotalRecords(BillHeaderParameters receiptHeaderParameters);

	List<BillHeader> findTotalRecordsForSponsor(BillHeaderParameters billHeaderParameters);


	/**
	 * Same shape as findByCriteria. Its list companion is findTotalRecordsForDependentBillType and
	 * its Long companion is findByCriteriaForDependentBillTypeTotalCount.
	 */
	List<Map> findByCriteriaForDependentBillType(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);

	List<BillHeader> findTotalRecordsForDependentBillType(BillHeaderParameters billHeaderParameters);

	/**
	 * Same shape again. It is paired with findTotalRecordsForScholarship and with
	 * findByCriteriaForScholarshipTotalCount, which returns a Long.
	 */
	List<Map> findByCriteriaForScholarship(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);

	List<BillHeader> findTotalRecordsForScholarship(BillHeaderParameters billHeaderParameters);


	/**
	 * Paired with findTotalRecordsForServiceReceived and with
	 * findByCriteriaForServiceReceivedTotalCount, both of which take only the
	 * BillHeaderParameters.
	 */
	List<Map> findByCriteriaForServiceReceived(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);

	List<BillHeader> findTotalRecordsForServiceReceived(BillHeaderParameters billHeaderParameters);

	/**
	 * Paired with findTotalRecordsForUsers and with findByCriteriaForUsersTotalCount, so paging
	 * options in the DataListCriteria never reach those calls.
	 */
	List<Map> findByCriteriaForUsers(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);

	List<BillHeader> findTotalRecordsForUsers(BillHeaderParameters billHeaderParameters);

	/**
	 * Paired with findTotalRecordsForApplicant and with findByCriteriaForApplicantTotalCount,
	 * which returns a Long.
	 */
	List<Map> findByCriteriaForApplicant(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);


	List<BillHeader> findTotalRecordsForApplicant(BillHeaderParameters billHeaderParameters);

	/**
	 * adjustmentFor, feeHead and adjustmentFrom are three Strings in a row, so their order is easy
	 * to get wrong. findByCriteriaBillAdjustmentForOnlinePayment takes exactly the same five
	 * parameters.
	 */
	List<Map> findByCriteriaBillAdjustmentFor(DataListCriteria dataListCriteria, Long id, String adjustmentFor, String feeHead, String adjustmentFrom);

	/**
	 * Takes the same four filters as findByCriteriaBillAdjustmentFor, without the
	 * DataListCriteria, and returns entities rather than a number.
	 */
	List<BillHeader> findTotalRecordsReceiptForStudent(Long id, String adjustmentFor, String feeHead, String adjustmentFrom);

	/**
	 * Has the same parameter list as findByTotalPendingBillingAmount below. userType is a free
	 * String here, while billCategory is the RaiseBillCategory enum.
	 */
	List<BillHeader> findByTotalPendingBills(Long userId, String userType, RaiseBillCategory billCategory);

	List<BillHeader> findByTotalPendingBillingAmount(Long userId, String userType, RaiseBillCategory billCategory);

	/**
	 * Twenty-one positional parameters, many of them adjacent Longs, and generateBillsImportUtilty
	 * has the identical list. feePlanStageIds is a single Long despite its name, studentIds is a
	 * list, and isReverse is a boxed Boolean that may arrive as null.
	 */
	Long generateBills(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long callingUserId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse, Long billFeePlanRuleId);

	/**
	 * userTypeId is a String in this group of three methods, whereas the generic bill generators
	 * take a Long userTypeId.
	 */
	List<StudentBillDetails> findAllStudentBillDetails(Long userId, String userTypeId, RaiseBillCategory billCategory);

	/**
	 * The only member of this trio that takes a DataListCriteria.
	 * findByTotalCountForFacultyPayment takes the other three arguments in the same order.
	 */
	List<StudentBillDetails> findAllPendingBillsForFacultyPayment(Long userId, String userTypeId, RaiseBillCategory billCategory,DataListCriteria criteria);

	List<BillHeader> findByTotalCountForFacultyPayment(Long userId, String userTypeId, RaiseBillCategory billCategory);


	/**
	 * Takes two user ids, callingUserId and userId, at different positions, plus applicationNo as
	 * a String alongside the Long applicantId.
	 */
	Long generateServiceRequestBillForStudentAndFaculty(Long applicantId, String applicationNo, Long serviceRequestId, String departmentName, Long batchPeriodId, Long callingUserId, RaiseBillCategory billCategory, Long userId);


	/**
	 * The argument order differs from the count method below. Here it is serviceRequestId, userId,
	 * billCategory; there it is serviceRequestId, billCategory, userId. The enum type stops a
	 * simple swap from compiling, but the two Longs still move.
	 */
	List<ServiceRequestBillDetailsModel> findAllServiceRequestBillDetails(DataListCriteria dataListCriteria, Long serviceRequestId, Long userId, RaiseBillCategory billCategory);

	/**
	 * A boxed Long count. The same three values as the list query, in a different order, and no
	 * DataListCriteria.
	 */
	Long findTotalCountServiceRequestBillDetails(Long serviceRequestId, RaiseBillCategory billCategory, Long userId);

	/**
	 * Returns a boxed Integer, so a caller doing arithmetic on it unboxes it and has to settle the
	 * null case first.
	 */
	Integer findMaxBillUniqueNumber();
	/**
	 * Overloaded by the two-list form further down. This form works from one billId, a category
	 * enum and an adjustmentFor String.
	 */
	void deleteFeeAdjustmentDetails(Long billId , RaiseBillCategory billCategory,String adjustmentFor);

	/**
	 * Takes the same two ids as findAllApplicantRefundFeeHeadDetails but returns a single summary
	 * model rather than a list.
	 */
	ApplicationFeeRefundDetailsModel findAllApplicantRefundBillDetails(Long studentId, Long academyLocationId);

	List<ApplicationPaymentRefundFeeHeadDetailsModel> findAllApplicantRefundFeeHeadDetails(Long studentId, Long academyLocationId);

	/**
	 * Returns a wrapper Boolean; if null must count as false, compare with Boolean.TRUE.equals.
	 */
	Boolean checkingBillGeneratedForSponsor(Long studentId, Long batchPeriodId, Long billFeePlanRuleId);

	/**
	 * Returns nothing, so its only observable result is what it changes for the given
	 * ReceiptHeader.
	 */
	void generateBillPayableForScholarshipStudent(ReceiptHeader receiptHeader);

	/**
	 * Takes a list of bill ids. invoicePrintingOptimized returns the same model type and takes an
	 * extra String type.
	 */
	List<InvoicePrintingModel> invoicePrinting(List<Long> billId);

	List<EvaluationGroupBillDetailsModel> findAllEvaluationGroupBillDetails(Long exam, List<Long> studentIds, Long programBatchId, List<Long> courseIds);

	StudentPendingAmountAndRefundAmountModel studentPendingAmountAndRefundedAmount(Long studentId);

	/**
	 * Paired with totalCountOfStudentPendingPayments, which takes only the studentId and returns a
	 * Long.
	 */
	List<StudentPendingPaymentDetailModel> findAllStudentPendingPaymentDetails(Long studentId, DataListCriteria dataListCriteria);

	Long totalCountOfStudentPendingPayments(Long studentId);

	/**
	 * Paired with totalCountOfStudentPendingRefunds, which has the same studentId-only shape.
	 */
	List<StudentPendingPaymentDetailModel> findAllStudentPendingRefundDetails(Long studentId, DataListCriteria dataListCriteria);

	Long totalCountOfStudentPendingRefunds(Long studentId);

	/**
	 * The count companion, totalCountOfStudentRepetitionBill, takes the same programId and batchId
	 * without the criteria.
	 */
	List<StudentPendingPaymentDetailModel> findAllStudentRepetitionBillDetails(Long programId, Long batchId,DataListCriteria dataListCriteria);

	Long totalCountOfStudentRepetitionBill(Long programId,Long batchId);

	/**
	 * departmentId and rdepartmentId are Strings here, unlike the Long department ids used by the
	 * neighbouring bill creators.
	 */
	Long createBillForRepetitionStudents(Long programId, Long batchId, String departmentId, String rdepartmentId, String description);

	Long createBillForProgramEnrolledStudents(Long programId, Long batchPeriodId, Date dueDate);

	/**
	 * departmentId is a Long here, while createBillForNoOfCoursesEnrolledStudents below takes an
	 * Integer departmentId.
	 */
	Long createBillForCourseEnrolledStudents(Long departmentId, Long programId, Long batchPeriodId, Date dueDate);

	Long createBillForNoOfCoursesEnrolledStudents(Long programId, Long batchId, Integer departmentId, Long batchPeriodId);

	/**
	 * totalCountOfApplicantForApplicationFeePlan takes the same two ids but returns entities, not
	 * a number.
	 */
	List<BillHeaderByFeePlanTypeModel> findAllApplicantForApplicationFeePlan(Long applicantId, Long userId, DataListCriteria dataListCriteria);

	List<BillHeader> totalCountOfApplicantForApplicationFeePlan(Long applicantId, Long userId);

	/**
	 * The companion count, totalCountOfStudentForProgramFeePlan, returns List<BillHeader>.
	 */
	List<BillHeaderByFeePlanTypeModel> findAllStudentForProgramFeePlan(Long programId, Long callingUserId, DataListCriteria dataListCriteria);

	List<BillHeader> totalCountOfStudentForProgramFeePlan(Long programId, Long callingUserId);

	/**
	 * Paired with totalCountOfUsersForServiceFeePlan, which takes only serviceId.
	 */
	List<BillHeaderByFeePlanTypeModel> findAllUsersForServiceFeePlan(Long serviceId,DataListCriteria dataListCriteria);

	List<BillHeader> totalCountOfUsersForServiceFeePlan(Long serviceId);

	/**
	 * Works from a BillHeader the caller has already built, together with a userId, and returns a
	 * Long.
	 */
	Long createBillbySchedular(BillHeader billHeader , Long userId);

	Boolean wheatherAdmissionCommitmentFeePaid(Long admissionId , Long billFeePlanRuleId);

	/**
	 * Takes a list of admission ids and returns a list; a List allows repeated ids, unlike the
	 * Set-returning methods elsewhere.
	 */
	List<Long> findAllAdmissionIdsWithPendingPayments(List<Long> admissionIds);

	List<Long> findAllAdmissionIdsWithPendingRefunds(List<Long> admissionIds);

	/**
	 * Returns a Long for a duplicate-check model. checkDuplicateBillandShowAlert returns a list
	 * instead, and checkDuplicateBillNo returns a Boolean for a bill number String.
	 */
	Long checkDuplicateBill(AutoBillDuplicateCheckingModel duplicateCheckingModel);
	Long wheatherPersonServiceBillGeneratedOrNot(Long serviceId , Long userId);

	/**
	 * text is a Long here, while findAllBillNo takes its text as a String.
	 */
	List<BillNoSmartSearchDetails> findAllBillNoForVoucher(Long text, String searchBy, Long programId);

	Boolean findBillGeneratedFeePlan(Long filterBy);

	/**
	 * Returns nothing and takes the BillHeader entity together with a department name String.
	 */
	void createVoucherOnDeletionOfBillHeader(BillHeader billHeader , String departmentName);


	/**
	 * This method is used to show dashlet about billing
	 *
	 * @param procSelectionCriteria
	 * @return
	 */
	FeeDashletModel findBillingCount(ProgSlctnProcessSearchCriteria procSelectionCriteria);

	/**
	 * The grid form returns a list, while findBillingCount and findBillingCountForStudent take the
	 * same criteria and return one model.
	 */
	List<FeeDashletModel> findBillingCountGrid(ProgSlctnProcessSearchCriteria procSelectionCriteria);

	FeeDashletModel findBillingCountForStudent(ProgSlctnProcessSearchCriteria procSelectionCriteria);

	/**
	 * Has exactly the same twenty-one parameter types and order as generateBills, so call sites
	 * can be switched between the two without reordering arguments.
	 */
	Long generateBillsImportUtilty(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long callingUserId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse, Long billFeePlanRuleId);

	/**
	 * This method is used to find bill for filter's of student fee report
	 *
	 * @param feeHeadWiseReportModel
	 * @param dl
	 * @return
	 */
	List<FeeReportModel> findStudentFeeReport(FeeReportModel feeHeadWiseReportModel, DataListCriteria dl);

	/**
	 * Like most report queries below, this takes a FeeReportModel named dueAgingReportSearchModel
	 * plus a DataListCriteria and returns FeeReportModel rows.
	 */
	List<FeeReportModel> findAllStudentBill(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findProgramConsolidatedFeeReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findAllProgramWiseBill(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findAllOutstandingForStudent(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findAllStudentFeesDiscountReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findApplicantConsolidatedFeeReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findAllApplicantBill(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	/**
	 * Returns a Long. findServiceLevelBillStatus takes the same serviceId and applicantId and
	 * returns a String.
	 */
	Long createServiceLevelBill(Long serviceId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils);

	String findServiceLevelBillStatus(Long serviceId, Long applicantId);

	List<FeeReportModel> findAllOutstandingForApplicant(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<BillNoSmartSearchDetails> findAllBillNoByAcademyLocations(String value, List<Long> myLearningCenterIds);

	/**
	 * Unlike the fee reports, the DataListCriteria comes first here and the search model second.
	 */
	List<HostelBillPaymentReportModel> findHostelBillReport(DataListCriteria dlCriteria, HostelFeeSearchModel hostelFeeSearchModel);

	/**
	 * Takes the same two arguments as generateExcelForBillAgeingReportForStudent. That method
	 * returns a byte array for the caller to write or stream, while this one returns model rows.
	 */
	List<AgeingReportModel> findAllOutstandingForStudentForAgeingReport(FeeReportModel dueAgingReportSearchModel , ExportDocumentData exportDocumentData);

	byte[] generateExcelForBillAgeingReportForStudent(FeeReportModel dueAgingReportSearchModel , ExportDocumentData exportDocumentData);

	/**
	 * Overloaded by the map-based createBillForLateFee. This form takes one BillHeader, its
	 * LateFeeModel, a boxed Double outstanding amount and a list of bills, and returns a single
	 * Long.
	 */
	Long createBillForLateFee(BillHeader billHeader , LateFeeModel lateFeeModel, Date dueDate, Double totalOutstandingAmount , List<BillHeader> bills);

	/**
	 * Takes four ids, all boxed Longs, in the order studentId, academyLocationId, applicantId,
	 * sponsorId.
	 */
	Double findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(Long studentId , Long academyLocationId, Long applicantId, Long sponsorId);

	List<FeeReportModel> findAllApplicantFeesDiscountReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findAllProgramWiseBillForApplicant(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	List<FeeReportModel> findProgramConsolidatedFeeReportForApplicant(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

	/**
	 * enrollmentAmount is a boxed Double, placed after the due date.
	 */
	Long createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(Long courseId, Long programId, Long batchPeriodId, Date dueDate, Double enrollmentAmount);


	/**
	 * Returns a Set, so the returned ids contain no repeats even when several enrollment ids lead
	 * to the same value.
	 */
	Set<Long> createBillForCourseEnrolledStudentsAtStudentCourseEnrollmentThroughJob(List<Long> studentCourseEnrollmentIds);

	/**
	 * Overloaded by findBills(String, Long, String). The arities differ, so calls are never
	 * ambiguous.
	 */
	List<BillHeader> findBills(Long billHeaderId);

	FeeDashletModel findTotalBillingAmountForStudent(ProgSlctnProcessSearchCriteria procSelectionCriteria, List<Long> studentIds);

	FeeDashletModel findTotalBillingAmountForApplicant(ProgSlctnProcessSearchCriteria procSelectionCriteria, List<Long> studentIds);

	/**
	 * Takes a single userId plus a list of sponsorIds, unlike the student and applicant forms,
	 * which take search criteria.
	 */
	FeeDashletModel findTotalBillingAmountForUser(Long userId, List<Long> sponsorIds);

	/**
	 * Takes exactly the same parameters as findByCriteriaBillAdjustmentFor.
	 */
	List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long id, String adjustmentFor, String feeHead, String adjustmentFrom);

	List<FeeReportModel> findHeadWiseBillAmount(FeeReportModel dueAgingReportSearchModel , DataListCriteria dlCriteria);

	/**
	 * Returns a boxed Integer rather than the Long used by most counts in this interface.
	 */
	Integer findHeadWiseStudentCount(FeeReportModel dueAgingReportSearchModel);

	List<FeeReportModel> findFeeHeadReportByFeeHeadBase(FeeReportModel dueAgingReportSearchModel , DataListCriteria dataListCriteria);

	List<FeeReportModel> findApplicantFeeHeadWiseFeeReport(FeeReportModel dueAgingReportSearchModel , DataListCriteria dataListCriteria);

	Integer findHeadWiseApplicantCount(FeeReportModel dueAgingReportSearchModel);

	List<FeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(FeeReportModel dueAgingReportSearchModel , DataListCriteria dataListCriteria);

	/**
	 * Returns a boxed Double, so unboxing it needs the null case handled.
	 */
	Double findPendingAmountOfBillByBillId(Long billId);

	FeeDashletModel findFeeInfoForApplicant(ProgSlctnProcessSearchCriteria postSearchCriteria);

	/**
	 * actualAmount is a boxed Double; the three ids precede it.
	 */
	Long createBillForExam(Long examId , Long applicantId , Long batchPeriodId , Double actualAmount);

	/**
	 * Takes and returns the same model type. Whether the returned object is the argument is not
	 * fixed by the signature.
	 */
	ExamRevalPaymentModel generateRevaluation(ExamRevalPaymentModel examRevalPaymentModel);

	List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria, Long hostelRoomAllotment);

    List<BillHeader> findAllBillsByAllotmentId(Long hostelRoomAllotmentId);

	/**
	 * Returns one Long for a single billDate. createBackDateBilling returns a list of ids for a
	 * fromDate to toDate range.
	 */
	Long createProrataBilling(Long enrollmentId , Date billDate , Long batchId , Long programId);

	List<Long> createBackDateBilling(Long enrollmentId , Date fromDate , Date toDate , Long batchId , Long programId);

    List<FeeHeadWiseReportModel> generateFeeHeadWiseCollectionExcelReport(ExportDocumentData exportDocumentData);

    /**
     * Twenty parameters. Compared with generateBills, userTypeId takes the place of callingUserId
     * and there is no trailing billFeePlanRuleId.
     */
    Long generateBillsForAutoBilling(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse);

	/**
	 * Same date-range shape as createBackDateBilling, keyed by serviceId instead of enrollmentId.
	 */
	List<Long> createBackDateBillingForServiceType(Long serviceId , Date fromDate , Date toDate , Long batchId , Long programId);

	Long createProrataBillingForServiceType(Long serviceId , Date billDate , Long batchId , Long programId);

	List<BillHeader> billsForStudentDiscountMaster(Long studentDiscountMasterId);

	/**
	 * Takes a list of feeHeadDetailIds and returns a Map keyed by Long, so repeated ids in the
	 * input can appear at most once as keys.
	 */
	Map<Long,String> findTypeAndStage(List<Long> feeHeadDetailIds);

	List<FeeReportModel> findAdmissionByStudentIdAndProgBatchSeatConfigId(FeeReportModel feeReportModel);

	List<InvoicePrintingModel> findBillDiscountDetailsByBillFeePlanRuleStagesId(Long billFeePlanRuleStagesId);

	Map<Long,String> findTypeAndStageForApplicant(List<Long> feeHeadDetailIds);

	/**
	 * Keys are LateFeeModel objects, so lookups rely on that class's equals and hashCode. The
	 * three trailing lists arrive in the order oneTime, perDay, periodic, which differs from the
	 * next two methods.
	 */
	List<Long> generateMaximumLateFeeAmountBill(Map<LateFeeModel,BillHeader> lateFeeConfigBillHeaders , Date dueDate,Map<Long, List<BillHeader>> feePlanRuleIdBills, List<BillHeader> oneTime, List<BillHeader> perDay, List<BillHeader> periodic);

	/**
	 * Same parameter list as generateLateFeeBillForPerDayBasisPeriodicity, but it declares no
	 * checked exceptions. Here the trailing order is oneTime, periodic, perDay.
	 */
	List<Long> generateLateFeeBillForOneTimePeriodicity(Map<LateFeeModel,BillHeader> lateFeeConfigBillHeaderMap , Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic,  List<BillHeader> perDay);

	/**
	 * Declares InterruptedException and ExecutionException from java.util.concurrent, so every
	 * caller must catch or rethrow them.
	 */
	List<Long> generateLateFeeBillForPerDayBasisPeriodicity(Map<LateFeeModel,BillHeader> lateFeeConfigBillHeaderMap , Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic,  List<BillHeader> perDay) throws InterruptedException, ExecutionException;

	/**
	 * Each key is a Map.Entry, and by the Map.Entry contract two entries are equal only when both
	 * their LateFeeModel and their BillHeader are equal.
	 */
	List<Long> createBillForLateFee(Map<Map.Entry<LateFeeModel,BillHeader>,Double> lateFeeConfigBillHeaderMap , Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic);

	void deleteFeeAdjustmentDetails(List<BillHeader> billHeaders,List<BillHeader> adjustmentBills);

	/**
	 * Takes the same two lists as the two-list deleteFeeAdjustmentDetails, returns ids, and throws
	 * the checked ValidationException.
	 */
	List<Long> makeAll(List<BillHeader> billHeaders,List<BillHeader> adjustmentBills) throws  ValidationException;

	List<Long> createBillForFeePlanRuleForDateRange(FeePlanRule feePlanRule , Date fromDate , Date toDate, Long userId, Long programBatchId, List<String> remarks);

	/**
	 * Has the same signature as createBillForStudentForDate, so only the method name separates the
	 * two calls.
	 */
	Long createBillForSponsorForDate(SponsorshipAwardedItemDetails sponsorshipAwardedItemDetails, FeePlanRule feePlanRule,Long programBatchId, Date billGenerationDate);

	Long createBillForStudentForDate(SponsorshipAwardedItemDetails sponsorshipAwardedItemDetails, FeePlanRule feePlanRule,Long programBatchId, Date billGenerationDate);

	/**
	 * Takes two id lists, billHeaderIds and receiptIds, after four scalar filters, three of which
	 * are Strings.
	 */
	List<Map> findByCriteriaBillsSettlementFor(Long userId, String userTypeId, String billno, String userType, List<Long> billHeaderIds, List<Long> receiptIds);

	List<FeeReportModel> findStudentFeeRuleAssociationReport(FeeReportModel feeHeadWiseReportModel, DataListCriteria dl);

	FeeDashletModel findBillingCountForSponsor(ProgSlctnProcessSearchCriteria procSelectionCriteria);

	/**
	 * Twenty-three parameters: the auto-billing list plus remarksText, selectedStageProgBatch and
	 * isScheduled. It returns a BillHeader entity instead of an id.
	 */
	BillHeader generateBillsForAutoBillingOptimized(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse,String remarksText, List<Long> selectedStageProgBatch, Boolean isScheduled);

	/**
	 * Declares the checked ValidationException, so callers must handle it. It returns the Long of
	 * the saved bill.
	 */
	Long save(BillHeader bill) throws ValidationException;

	void updateSponsorshipInstallments(List<Long> autoBillProgBatchStageIds);

	List<BillHeader> checkDuplicateBillandShowAlert(DuplicateBillCheckingModel duplicateBillCheckingModel);

	List<BillHeader> findBillsByUserId(DuplicateBillCheckingModel duplicateBillCheckingModel);

    Boolean checkDuplicateBillNo(String billNo);

	/**
	 * The only total-count method that takes both a DataListCriteria and the parameters. The
	 * per-type count methods further down take only the parameters.
	 */
	Long findByCriteriaForTotalCount(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters);


	/**
	 * Returns a Set of ids and declares the two concurrency exceptions, like the per-day forms
	 * that follow.
	 */
	Set<Long> generateLateFeeBillForOneTimeLateFee(Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic) throws InterruptedException, ExecutionException;

	Set<Long> generateLateFeeBillForPerDayLateFee(Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic,  List<BillHeader> perDay) throws InterruptedException, ExecutionException;

	/**
	 * Adds adjustmentBills to the four-argument overload. The arities differ, so the compiler
	 * always resolves which overload is meant.
	 */
	Set<Long> generateLateFeeBillForPerDayLateFee(Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic,  List<BillHeader> perDay, List<BillHeader> adjustmentBills) throws InterruptedException, ExecutionException;

    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportView(TransStatementAccountModel accountModel, DataListCriteria criteria);

	List<TransStatementAccountModel> fetchTranscationalStatementOfAccountView(TransStatementAccountModel accountModel);

    /**
     * Adds a feePlanId to the account model. The applicant and sponsor export variants take only
     * the model.
     */
    List<TransStatementAccountModel> ExportReportfetchTranscationalStatementOfAccountView(TransStatementAccountModel accountModel, Long feePlanId);

	List<TransStatementAccountModel> ExportReportfetchTranscationalStatementOfAccountViewApplicant(TransStatementAccountModel accountModel);


	List<TransStatementAccountModel> ExportReportfetchTranscationalStatementOfAccountViewSponsor(TransStatementAccountModel accountModel);

	/**
	 * Returns a String result and takes a payoutSchedulePeriodId beside the export data.
	 */
	String sendInvoicePdfToStudents(ExportDocumentData exportDocumentData, Long payoutSchedulePeriodId);

    List<FeeReportModel> printTaxCertificate(FeeReportModel feeReportModel);

	List<BillHeader> findPayableDiscountBillsByBillId(Long billId);

	List<BillHeader> cancelApplicantStageBill(FeeReportModel feeReportModel);

    /**
     * Takes a list of bills and returns one Long.
     */
    Long createBillForGoogleSheetWithDiscountBills(List<BillHeader> bills);

    void deleteSettlementByAdjustmentMasterIds(List<Long> adjustmentMasterId);

	List<BillHeader> findStudentBillsByStudentIdAndFeePlanRuleId(Long programBatchId, Long billFeePlanRuleId);

	List<PendingBillDetail> pendingBillForMobileOnlinePayment(DataListCriteria criteria,Long userId,String userType,RaiseBillCategory category);

    /**
     * One of several methods that take a List<Long> of ids and return BillHeader entities;
     * findByIds, findAllBillDetailsByIds and findBillHeaderByIds share this shape.
     */
    List<BillHeader> findByBillIds(List<Long> billIds);

	Boolean isBillGeneratedAtSubmissionStage(Long id);

	/**
	 * Extends the single-bill deleteFeeAdjustmentDetails parameters with a list of
	 * feeAdjustmentHeadIds.
	 */
	void deleteFeeAdjustmentDetailsForALTransfer(Long billId , RaiseBillCategory billCategory,String adjustmentFor,List<Long> feeAdjustmentHeadIds);

	List<NameValueModel> findBills(String searchStr , Long userId , String userType);

	FeeDashletModel findFeeInfoForUser(ProgSlctnProcessSearchCriteria postSearchCriteria);

	/**
	 * Takes and returns a FeeAdjustmentMaster, named receiptDetail here.
	 */
	FeeAdjustmentMaster convertedAmount(FeeAdjustmentMaster receiptDetail);

	List<BillHeader> findByIds(List<Long> billIds);

	List<FeeReportModel> findAllStudentBillsMultiCurrency(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria);

    List<FeeHeadWiseReportModel> generateFeeHeadWiseCollectionExcelReportForMulticurrencyAL(ExportDocumentData exportDocumentData);

	List<FeeHeadWiseReportModel> generateFeeHeadWiseCollectionExcelReportForMulticurrencyOrg(ExportDocumentData exportDocumentData);

    /**
     * Has no parameters and no return value, so its only effect is on stored bills.
     */
    void updateOldDataInBillsForMultiCurrencyEnabledAcademyLocation();

    /**
     * Returns raw Maps, so callers cast each value.
     */
    List<Map> findApplicantAmount(Long userId);

	List<BillHeader> findByStudentId(Long studentId);

	List<FeeReportModel> findStudentScholarship(FeeReportModel dueAgingReportSearchModel);

	List<FeeReportModel> findStudentScholarshipDisbursed(FeeReportModel dueAgingReportSearchModel);

    List<FeeReportModel> findGroupingFeeHeadWiseByFeeHead(FeeReportModel dueAgingReportSearchModel);

	List<FeeReportModel> findGroupingFeeHeadWiseByFeeHeadForApplicant(FeeReportModel dueAgingReportSearchModel);

	/**
	 * Returns one entity for a bill number. checkDuplicateBillNo takes the same kind of String and
	 * returns a Boolean.
	 */
	BillHeader findByBillNo(String billNo);

	/**
	 * Same twenty-one parameter types and order as generateAutoBillsGroupByDueDateNew, and both
	 * return lists of BillHeader.
	 */
	List<BillHeader> generateAutoBillsGroupByDueDate(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse,String remarksText);

	List<BillHeader> generateAutoBillsGroupByDueDateNew(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse,String remarksText);

    List<BillHeader> findAllBillIdsByStudentIdForCourseType(Long studentId);

    /**
     * Takes a request model and the auto-billing utilities, with academyLocationId last.
     */
    Long generateBillsForSUApplicant(GenerateBillSUApplicantModel generateBillSUApplicantModel , AutoBillingParameterUtils autoBillingParameterUtils, Long academyLocationId);

    /**
     * Takes an explicit studentIds list between the report model and the paging criteria.
     */
    List<FeeReportModel> findNonFeeRuleAssociateStudents(FeeReportModel feeReportModel, List<Long> studentIds, DataListCriteria dataListCriteria);

	/**
	 * Like the other per-type count methods here, it takes only BillHeaderParameters, so any
	 * paging in a DataListCriteria has no part in it.
	 */
	Long findByCriteriaForSponsorsTotalCount(BillHeaderParameters billHeaderParameters);

	Long findByCriteriaForDependentBillTypeTotalCount(BillHeaderParameters billHeaderParameters);

    Long findByCriteriaForScholarshipTotalCount(BillHeaderParameters billHeaderParameters);

    Long findByCriteriaForUsersTotalCount(BillHeaderParameters billHeaderParameters);

    Long findByCriteriaForApplicantTotalCount(BillHeaderParameters billHeaderParameters);

	Long findByCriteriaForServiceReceivedTotalCount(BillHeaderParameters billHeaderParameters);

	List<InvoicePrintingModel> invoicePrintingOptimized(List<Long> id, String type);

	/**
	 * The Patch variant further down inserts billFeePlanRuleId and academyLocationId between
	 * programId and callingUserId. batchStudentCount is a boxed Integer in both.
	 */
	Long createCourseTypeBillForEnrolledStudents(String courseType, Long batchPeriodId, Long courseId, Integer batchStudentCount, Long programId, Long callingUserId);

	/**
	 * amount is a Long here, while most bill creators take money as a Double.
	 */
	Long generateBillsForExamLateFeeConfig(Long id, String name, RaiseBillType raiseBillType, String description, RaiseBillCategory raiseBillCategory, Long amount, Long programBatchId, Long batchPeriodId);

	List<BillHeader> findAutomaticBillsOfStudentByFeePlanRuleIdAndStudentId(Long billFeePlanRuleId, Long programBatchId);

	/**
	 * totalCount is a boxed Long and the fee-plan name is a String.
	 */
	Long generateBillForZeroAmount(Long academyLocationId, RaiseBillType raiseBillType, Long totalCount, String servicELineFeePlan, RaiseBillCategory billCategory, Long userId, AutoBillingParameterUtils autoBillingParameterUtils);

	List<FeeHeadWiseReportModel> generateFeeHeadWiseWithRecurringDiscount(ExportDocumentData exportDocumentData);

	/**
	 * Returns nothing and takes a Double outstanding amount after the date range.
	 */
	void createProrataDebitNoteForSchoolLeavingStudent(Long enrollmentId , Date fromDate , Date toDate , Double totalOustandingAmount);

	/**
	 * Parameters are used as named, including nullLong in the fourth position.
	 */
	Long createBillOnNoScheduling(Long id, Date billDate, Date toDate, Long nullLong, Long programId);

    List<FeeReportModel> findAllStudentFeeRuleAssociationReport(FeeReportModel feeReportModel, DataListCriteria dataListCriteria);

    /**
     * Same shape as generateLateFeeBillForOneTimeLateFee, with selectedCourseBatchIds appended; it
     * still returns a Set and declares the concurrency exceptions.
     */
    Set<Long> generateCourseRegLateFeeBillForOneTimeLateFee(Date dueDate, List<BillHeader> oneTimeBills, List<BillHeader> periodicBills, List<Long> selectedCourseBatchIds) throws InterruptedException, ExecutionException;

    Set<Long> generateCourseRegLateFeeBillForPerDayLateFee(Date dueDate, List<BillHeader> oneTimeBills, List<BillHeader> periodicBills,  List<BillHeader> perDayBills, List<Long> selectedCourseBatchIds) throws InterruptedException, ExecutionException;

    List<String> findStudentReceiptsDetails(List<Long> studentIds);

	List<BillHeader> findApplicantBillsForDiscount(List<Long> existingBillIds);

	List<BillHeader> findAllDiscountBill();

    /**
     * Overloaded by findBillsDiscountNotGenerated(Long). A bare null argument matches both
     * overloads and does not compile without a cast.
     */
    List<BillHeader> findBillsDiscountNotGenerated(List<Long> studentIds);

	List<StudentInvoice> fetchStudentInvoiceDetailsForSageX3(Date startDate, Date endDate);

	List<BillHeader> findAllBillDetailsByIds(List<Long> billIds);

	/**
	 * Unlike findTypeAndStage, each key maps to a List of Strings.
	 */
	Map<Long, List<String>> findTypeAndStageAndFeeStageHeadConfig(List<Long> billFeePlanRuleStageIds);

    /**
     * The parameter is named programBatchId and the result is a boxed Double.
     */
    Double findOutstandingAmountByStudentId(Long programBatchId);

    /**
     * Declares throws Exception, so callers must catch the broadest checked type. The result is a
     * JAX-RS Response that a resource method can return as it is.
     */
    Response generateStatementOfAccountExcel(ExportDocumentData exportDocumentData) throws Exception;

	/**
	 * Returns a list for a search String. findStudentBillDetail adds a billId, itself a String,
	 * and returns one model.
	 */
	List<StudentBillDetailModel> findStudentBillDetails(String searchStr);

	List<ServiceRequestBillDetailsModel> findBillDetailById(Long billId);

	List<BillFeePlanRuleStage> findFeeHeadsByBillId(Long billId);

	Long generateEnrollmentBillsAfterDatePassed(Long programId, Long batchPeriodId);

	List<BillHeader> findByBillIdWithNoCancelStatus(List<Long> discountNotGeneratedBillIds);

	List<PostGlInvoiceReceiptView> findPostGlDataFromView(Date startDate, Date endDate);

	/**
	 * Returns the running-number entity. insertPostGLRunningNumber writes one for a given
	 * academyLocationId and number.
	 */
	PostGLSummarizationRunningNumber getPostGlRunningNumber();

	void insertPostGLRunningNumber(Long academyLocationId, Long runningNumber);

	/**
	 * Same signature as createBillForDayWiseCalculationStagePatch. The RaiseBillCategory parameter
	 * is named service.
	 */
	Long createBillForDayWiseCalculationStage(Long studentId, Date billDate, Date terminationDate, Double amount, Long feePlanRuleId, Long feeStageId, FeePlan feePlan, Long departmentId, String airlineReason, RaiseBillCategory service, String departmemntMessage);

	/**
	 * Takes a FeePlan entity and userId, whereas createCreditNoteForDefaultStageCancelCheckIn
	 * takes a FeePlanRuleStage instead.
	 */
	Long createCreditNoteForDefaultStageDayWiseCancelCheckIn(Long billId, Long studentId, FeePlan feePlan, Long userId);

	Long createCreditNoteForDefaultStageCancelCheckIn(Long billId, Long studentId, FeePlan feePlan, FeePlanRuleStage feePlanRuleStage);

	/**
	 * Returns a Map from Long to Double, so the caller reads amounts per key instead of a single
	 * total.
	 */
	Map<Long,Double> findPendingOutstandingAmountOfAdmissionCommitmentFee(Long admissionId, Long billFeePlanRuleId);

    List<Long> findNonCancelledBill(List<Long> billIds);

	/**
	 * findWhetherBillIsSettledOrNot takes the same two ids and also returns a wrapper Boolean.
	 */
	Boolean findWhetherBillIsGeneratedOrNot(Long enrollmentId, Long currentFeePlanRuleId);

    Map<Long,Double> findPendingOutstandingAmountOfLateFeeBill(Long enrollmentId, Long feePlanId);

	/**
	 * Returns a raw Map.
	 */
	Map findBillAmountByStudentAndPBSTId(Long studentId, Long billFeePlanRuleId);

	Boolean findWhetherBillIsSettledOrNot(Long enrollmentId, Long currentFeePlanRuleId);

    /**
     * Takes the ids to delete plus the deletedBill id. deleteAdustmentDetails takes only that bill
     * id.
     */
    void deleteSettlementByAdjustmentMasterIdsForBillcancellation(List<Long> adjustmentMasterIdsDelteList,Long deletedBill);

	void deleteAdustmentDetails(Long deletedBill);

	/**
	 * Spans two lines and has the same parameter types as createBillForDefaultStageCheckInPatch.
	 * The two String arguments sit at different positions, so they must not be swapped.
	 */
	Long createBillForDefaultStageCheckIn(Long billId, Long studentId, Long departmentId, FeePlan feePlan, Long userId, String fromYatraUrl, RaiseBillCategory service,
										  String mbMessage);

	/**
	 * Takes a Set, so the caller's ids arrive without repeats.
	 */
	List<BillHeader> findByStudentIds(Set<Long> enrollmentIds);

    List<WSCreditNotes> getCreditNotesList(String studentNo, String creditNoteNo);

	Long findBillUserTypeIdByAdjustmentForAndBillId(String adjustmentFor, Long billId);

	Long generateBillForAditionalCourse(WSEnrollment wsEnrollment, StudentCourseEnrollment studentCourseEnrollment, Long batchPeriodId, Long feePlanId, Long callingUserId, Long userId);

	/**
	 * totalCount is a boxed Integer and amount a boxed Double, in the middle of several Longs.
	 */
	Long createAdditionalCourseBillForEnrolledStudents(String typeName, Long batchPeriodId, Long departmentId, Integer totalCount, Long programId, Double amount, Long userId);

	/**
	 * Same parameter list as CreateBillForLatePeriodErollment.
	 */
	Long CreateBillForLateAdmissonStudent(Long studentId, Long feePlanId, Long programBatchId, Date admissionDate);


	String suProgramFeeRefundRuleForCreatingCNAndCancelDCN(List<Long> billId, String feePlanType);

	/**
	 * Thirteen parameters, including four lists of FeeStageHeadConfigurationModel. isExcessAmount
	 * is a Boolean, but isDCNProg is typed Long.
	 */
	Long createBillForSUModuleFeeRefund(Long studentId, Long programBatchId, List<FeeStageHeadConfigurationModel> feeStageHeads, Long feeStageId, Long userId, Long batchPeriodId, Boolean isExcessAmount, List<FeeStageHeadConfigurationModel> excessFeeStageHeads, Long billFeePlanRuleId, Long bHeaderId, List<FeeStageHeadConfigurationModel> adjustmentHeadIds, List<FeeStageHeadConfigurationModel> discountHeadIds, Long isDCNProg);

    String CreateCNAndCancelDiscountForSUHostelFeeRefundRule(HostelRoomAllotment hostelRoomAllotment);

    List<NameValueModel> findMerchantItemCodeWithAmountByApplicationIdAndFeeHeadIds(Long applicantId, String feeHeadId);

    List<NameValueModel> getMerchantItemCodeWithFeeAmount(Long deletedBill, Boolean isCancelledBill);

	void deleteFeeAdjustmentDetailsNewMethod(Long billId, RaiseBillCategory billCategory, String adjustmentFor);

	void deleteFeeAdjustmentDetailsAndVouchersNewMethod(List<BillHeader> bills, List<BillHeader> adjustmentBills);

	/**
	 * The Long overload of findBillsDiscountNotGenerated. Passing a boxed Long selects this one,
	 * and a List selects the other.
	 */
	List<BillHeader> findBillsDiscountNotGenerated(Long enrollmentId);

	/**
	 * Declares throws Exception, while generateStatementOfAccountExcelDITOptimize returns a
	 * Response and declares nothing.
	 */
	Response generateStatementOfAccountExcelDIT(ExportDocumentData exportDocumentData) throws Exception;

	StudentBillDetailModel findStudentBillDetail(String searchStr, String billId);

	/**
	 * Returns a Map from String to Object, so each value is cast by the caller.
	 */
	Map<String, Object> findStudentDetailForReceipt(String receiptNo, String updatedAddress);

	Long createBillForCommittee(Long batchPeriodId, CommitteeParticipant committeeParticipant, Long feePlanId, Long callingUserId);

	void createIntelliMaliBillAndCreditNote(List<IntelliMali> intelliMaliList);

	Long CreateBillForLatePeriodErollment(Long studentId, Long feePlanId, Long programBatchId, Date admissionDate);

	void updateBillIdInProgramBatchStudent(Long billId);

	/**
	 * Nine parameters: the two Dates first, then seven Longs in a fixed order.
	 */
	WSDashletStatementOfAccount fetchStudentStatementAccountForDashlet(Date fromDate, Date toDate, Long studentId, Long academyLocationId, Long feePlanId, Long programBatchId, Long billFeePlanRuleId, Long batchPeriodId, Long callingUserId);

	Long createBillForDefaultStageCheckInPatch(Long billId, Long studentId, Long departmentId, FeePlan feePlan, Long userId, String fromYatraUrl, RaiseBillCategory service, String mbMassage);

	Long createBillForDayWiseCalculationStagePatch(Long studentId, Date billDate, Date terminationDate, Double amount, Long feePlanRuleId, Long feeStageId, FeePlan feePlan, Long departmentId, String airlineReason, RaiseBillCategory service, String departmemntMessage);

    Long billCreationAPI(WSBillHeaderModel model);

	List<StudentDocumentDMSModel> fetchActiveStudentByALAndCode(Long academyLocationId ,String registrationCode, Boolean status);

	BillFeePlanRuleStageModel findDiscountCodeAndAmountByBillId(Long billHeaderId);

    /**
     * JsonParseException and JsonMappingException both extend IOException in this Jackson line, so
     * catching IOException covers all three declared exceptions.
     */
    Response generateTransactionalStatementOfAccount(String adjustmentFrom, ExportDocumentData exportDocumentData, Boolean isConsolidatedSOA) throws IOException, JsonParseException, JsonMappingException;

	void lateFeeBillsToBeCancelled(List<BillHeader> billsToBeLateFeeCancelled, List<Long> discountNotGeneratedBillIds);

	/**
	 * realString2 is a RaiseBillType despite its name. The last parameter is a primitive int, so
	 * it can never be null.
	 */
	List<WSBillNumberModel> findBillNo(String realString, RaiseBillCategory category, String realString1, RaiseBillType realString2, String realString3, int i);

	BillHeader billPrerequisite(BillHeader billHeader);

    List<DiscountEntryModel> billsForDiscountEntryLoader(DiscountEntryParameters discountEntryParameters);

    Response generateConsolidateOutstandingVoucher(ExportDocumentData exportDocumentData) throws JsonParseException, JsonMappingException, IOException;

	/**
	 * Adds programBatchId and a WSProgramBatchStudents to the two arguments of
	 * suProgramFeeRefundRuleForCreatingCNAndCancelDCN.
	 */
	String suProgramFeeRefundRuleForCreatingCNAndCancelDCNPatch(List<Long> billIds, Long programBatchId, String feePlanType, WSProgramBatchStudents wsProgramBatchStudents);

	List<BillHeader> findBillHeaderByIds(List<Long> ids);

	void billsToBeCancelled(List<BillHeader> billHeaders);

	List<BillHeader> findBillHeaderByApplicantIdsForCommitmentFees(List<Long> applicantIds);

	List<NameValueModel> getDataForWhatsapp(List<Long> billIds);

	List<AdmissionApprovalAutomationJobModel> findBillHeaderByPbscForSetteledCommitmentFees(List<Long> id);

	/**
	 * Returns a Map from Long to lists. findAdmissionByStudentIdAndProgBatchSeatConfigId returns a
	 * flat list for one model.
	 */
	Map<Long, List<FeeReportModel>> findAdmissionByStudentIdAndProgBatchSeatConfigIdModel(List<Long> studentIds, List<Long> programBatchSeatConfigIds);

    /**
     * The element type is the concrete HashMap, not the Map interface.
     */
    List<HashMap<String,Object>> getCreditNotesAndInvoices(Date date);

	List<PostGlPoetView> findPostGlPoetDataFromView(Date fromDate, Date toDate);

	Long findFeeplanByBillId(Long billId);

    /**
     * Has the same parameters and declared exceptions as generateTransactionalStatementOfAccount.
     */
    Response generateTransactionalEmailStatementOfAccount(String adjustmentFrom, ExportDocumentData exportDocumentData, Boolean isConsolidatedSOA) throws IOException, JsonParseException, JsonMappingException;

	/**
	 * Like the other fatch methods that take two Dates, it gets a system creation cutoff and a
	 * manual creation cutoff in that order.
	 */
	List<WSXeroInvoiceModel> fatchInvoiceToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate);

	StudentModel findLatestOutstandingAmountForStudent(Long studentId);

	/**
	 * Returns a StudentModel for a studentId and a Date, like
	 * findLatestOutstandingAmountForStudent with one more argument.
	 */
	StudentModel findTotalAmountOfBillsGeneratedAfterDate(Long studentId, Date lastStatementMailSentDate);

	List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate);

	/**
	 * Takes and returns Sets.
	 */
	Long generateEnrollmentBillsOnEnrollmentDate(Set<Long> programBatchIds);

	List<WSXeroReceiptModel> fatchReceiptToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate);

	Response generateStatementOfAccountExcelDITOptimize(ExportDocumentData exportDocumentData);

	List<XeroInvoiceMapping> fatchCanceledInvToBeSyncInXero();

	List<XeroCreditNoteMapping> fatchCanceledCrNoteToBeSyncInXero();

	/**
	 * Takes one id and a Date. fetchCreditNoteForStudentFinanceHold takes a list of student ids;
	 * both return a Map from Long to StudentModel.
	 */
	Map<Long,StudentModel> fetchInvoiceForStudentFinanceHold(Long id, Date billCreationDate);

	Map<Long, StudentModel> fetchCreditNoteForStudentFinanceHold(List<Long> studentIds);

	List<WSSOAViewModel> fetchSOATransactions(WSSoaFilter soaFilter);

    List<WSTransStatementAccountModel> findSOAGridData(WSSoaFilter soaFilter);

	/**
	 * Takes a studentIds list besides the filter that findSOAGridData uses.
	 */
	Long getStatementOfAccountGridCount(WSSoaFilter soaFilter, List<Long> studentIds);

	List<BillHeader> findCreditNoteAssociatedWithBill(BillHeader bill);

	List<BillHeader> findLateFeeBillsAssociatedWithBill(BillHeader bill);

	Boolean findWeatherLateFeeConfigured(BillHeader bill);

	void deleteCreditNoteSettlementById(Long creditNoteId);

	List<WSTransStatementAccountModel> getChildGridSOAAllTransactions(WSSoaFilter soaFilter);

	/**
	 * The single-id form; findBillHeaderByPbscForSetteledCommitmentFees takes a List of ids.
	 */
	List<AdmissionApprovalAutomationJobModel> findBillHeaderByApplicationIdForSetteledCommitmentFees(Long id);

	Double findPendingAmountOfBillByStudentIdAndServiceRequestId(Long studentId, Long serviceRequestId);

    /**
     * Declares java.text.ParseException, so callers must handle it.
     */
    List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewNewMethod(TransStatementAccountModel accountModel) throws ParseException;

	Long createCourseTypeBillForEnrolledStudentsPatch(String courseType, Long batchPeriodId, Long courseId, Integer batchStudentCount, Long programId, Long billFeePlanRuleId, Long academyLocationId, Long callingUserId);

	List<Long> findSetteledCommitmentFeesForApplicant(List<Long> applicationId);

	List<WSXeroInvoiceModel> fatchInvoiceToBePushXeroForSponsor(Date systemBillCreationDate, Date manualBillCreationDate);

	List<WSXeroReceiptModel> fatchReceiptToBePushXeroForSponsor(Date systemBillCreationDate, Date manualBillCreationDate);

	/**
	 * Same parameters as cancelledBill; both return a Long.
	 */
	Long deleteBill(BillHeader bill, String taxGroupName);

	List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXeroForSponsor(Date systemBillCreationDate, Date manualBillCreationDate);

	List<WSXeroInvoiceModel> fatchServiceTypeInvoiceToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate);

    List<TransactionDetailsForBlackBaud> fetchDataForBlackBaud(Date systemBillCreationDate);

	/**
	 * Returns a primitive long, so there is no null result, unlike most creators here. The
	 * interest amount is a boxed Double.
	 */
	long createInterestBillForPaymentPlan(Long academyLocationId, Long admissionId, Long programBatchId, Long programBatchSeatConfigId, Long userId, Double amount, Date installementDate, String remarks);

	/**
	 * studentId is a String here. The call takes six Dates in a fixed order, and the three sibling
	 * extract methods use the same list.
	 */
	List<SageInvoiceDataModel> findInvoicesForSage200(Long academyLocationId,String studentId,Date fromDate, Date toDate,Date lastExtractFromDateTime,Date lastExtractToDateTime,Date lastExtractFromTime,Date lastExtractToTime);

    List<SageCancelledInvoiceDataModel> findCancelledInvoicesForSage200(Long academyLocationId, String studentId, Date fromDate, Date toDate,Date lastExtractFromDateTime,Date lastExtractToDateTime,Date lastExtractFromTime,Date lastExtractToTime);

	List<SageDiscountDataModel> findDiscountsForSage200(Long academyLocationId, String studentId,Date fromDate, Date toDate,Date lastExtractFromDateTime,Date lastExtractToDateTime,Date lastExtractFromTime,Date lastExtractToTime);

	List<SageCancelledInvoiceDataModel> findCancelledDiscountsForSage200(Long academyLocationId,String studentId,Date fromDate, Date toDate,Date lastExtractFromDateTime,Date lastExtractToDateTime,Date lastExtractFromTime,Date lastExtractToTime);

	Long findAllOutstandingForStudentTotalCount(FeeReportModel feeReportModel);

	List<NameValueModel> findFeeHeadForSOSKRMU(List<Long> searchStr);
	/**
	 * departmentId is a String; feePlan is passed as the entity.
	 */
	List<Long> createFutureBillsForWeatherGenerateAllBillsForAdhocPeriod(Long studentId, Date fromDate, Date toDate, Long programBatchId, Long batchPeriodId, String departmentId, FeePlan feePlan);

	/**
	 * isStudent is a wrapper Boolean.
	 */
	List<Currency> findCurrencyOfBill(Date fromDate, Date toDate , Long studentId , Boolean isStudent);

    Boolean whetherProrataBillById(Long billId);

    Boolean shouldIncludeBill(BillHeader billHeader);

    Long findBillIdByPbstAndStudentId(Long pbstId, Long studentId);

	List<BillHeader> findPendingBillsOfStudentByFeePlanRuleIdAndStudentId(Long billFeePlanRuleId, Long studentId);

	NameValueModel findBillHeaderForEnrollment(Long searchStr);

	/**
	 * Declares ParseException. isReportSearch is a wrapper Boolean.
	 */
	List<TransStatementAccountModel> fetchTranscationsForSOAJasper(TransStatementAccountModel accountModel, Boolean isReportSearch) throws ParseException;

	List<ProformaBillingModel> findAllBillDataForProforma(Long studentId , Long programId , Long courseId);

    Long cancelledBill(BillHeader billHeader, String taxGroupName);

	void cancelledProrataBillinByprogramBatchSeatConfigIdAndprogramBatchPeriodConfigId(Long id, Long batchPeriodId,Long feePlanRuleId);

	/**
	 * Returns a primitive long like createInterestBillForPaymentPlan, but takes the Admission and
	 * configuration entities instead of their ids.
	 */
	long createInterestBillForPaymentPlanForNewFlow(Long academyLocationId, Long userId, Admission admission, ProgramBatchSeatConfiguration programBatchSeatConfiguration, ProgramBatchPeriodConfiguration programBatchPeriodConfiguration, Double amount, Date installementDate, String remarks);

	List<Currency> findCurrencyOfBillForApplicant(Long applicantId);






    /********************************NETSUITE CODE BELOW*****************************************************/

	List<WSNetsuiteCreateInvoiceModel> netsuiteFetchInvoiceToBePushed(Date systemBillCreationDate);

    /**
     * Takes no parameters.
     */
    List<WSNetsuiteCancelInvoiceModel> netsuiteFetchCancelInvoiceToBePushed();

	/**
	 * Returns nothing for the list of bills passed in.
	 */
	void createBatch(List<BillHeader> billHeaders);


	List<WSNetsuiteCreateCreditNoteModel> netsuiteFetchCreditNoteToBePushed(Date manualBillCreationDate);
	/********************************NETSUITE CODE ABOVE*****************************************************/

	void changePaymentTermBillCreation(Long programBatchSeatConfigId, Double totalOutstandingAmount, Student studentId, Long programBatchPeriodConfigId, Long billFeePlanRuleId, Long callingUserId,StudentCourseEnrollment refu);

	/**
	 * Wrapper Boolean; use Boolean.TRUE.equals when null should count as false.
	 */
	Boolean findAllPendingBillsForStudent(Long studentId);

	/**
	 * Both arguments are primitive ints, so neither can be null.
	 */
	List<BillHeader> findDiscountBillsInBatch(int startIndex, int batchSize);
}
