/*
 * Declares the main fee-plan data-access contract, keyed by Long and extending GenericIDGenDAO.
 * Its queries serve fee-plan grids, admission and applicant fee listings, auto-billing selection,
 * projected billing, discount and sponsorship reports, course registration amounts, currency
 * lookups and person import. Several listing methods that take DataListCriteria have a separate
 * count method with the same filters, so a paged grid calls both with matching arguments. Results
 * come back as FeePlan entities, report models, untyped Map rows, MultiMap groupings or id-keyed
 * maps, depending on the caller.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.PaymentPeriod;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSFeePlan;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantFeePlanDetailsModel;
import in.oblaro.academia.server.model.BillGenerationModel;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.FeePlanGridModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeePlanPrintMasterModel;
import in.oblaro.academia.server.model.FeePlanReportCriteriaModel;
import in.oblaro.academia.server.model.FeePlanStagesModel;
import in.oblaro.academia.server.model.FeePlanSummaryReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProgramFeePlanMappingReportModel;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.ProjectedSponsoredModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.model.StudentInstallmentModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface FeePlanDAO extends GenericIDGenDAO<FeePlan, Long> {

	/**
	 * Filters by academy location, the RaiseBillType and RaiseBillCategory enums, a course id and
	 * a fee plan name, and returns untyped Map rows.
	 */
	public List<Map> findAllFeePlans(Long academyLocationId, RaiseBillType billType, RaiseBillCategory category,
			Long courseId, String feePlanName);

	public List<FeePlan> findAllFeePlanDetailsByBatchId(String batchName, String programName, Long programTypeIds);

	/**
	 * Paged admission listing. findTotalCountAdmissionDetails takes the same eight filters in the
	 * same order, minus the criteria.
	 */
	public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetails(DataListCriteria criteria,
			String programName, String academicYear, String admissionType, String applicantName,
			Long programBatchSeatTypeId, String seatTypeApplicationNumber, String admissionApplicationStatus,
			String applicationNumber);

	/**
	 * Named as a count but declared to return a FeePlan list.
	 */
	public List<FeePlan> findTotalCountAdmissionDetails(String programName, String academicYear,
			String admissionType, String applicantName, Long programBatchSeatTypeId,
			String seatTypeApplicationNumber, String admissionApplicationStatus, String applicationNumber);

	/**
	 * Paged fee-plan detail listing. Its count partner, findTotalCountForFeePlanDetails, takes
	 * admissionTypeId first instead of last, so arguments must be reordered when calling it.
	 */
	public List<FeePlanModel> findByCriteriaForFeePlanDetails(DataListCriteria criteria, String programName,
			String academicYear, Long admissionTypeId);

	public List<FeePlan> findTotalCountForFeePlanDetails(Long admissionTypeId, String programName,
			String academicYear);

	/**
	 * Narrows active students by pbst, academy location and a list of fee plan ids.
	 */
	public List<FeePlan> findAllActiveStudents(Long pbstId, Long academyLoactionId, List<Long> feePlanIds);
	
	/**
	 * Adds a billing date and explicit student ids to the fee plan and location filters.
	 * findSpecificStudent declares the same parameter types in the same order.
	 */
	public List<FeePlan> findSpecificStudentForProgramFeePlan(Long feePlanId,Long academyLoactionId, Date billingDate,List<Long> studentIds);
	
	/**
	 * Auto-billing selection by bill date. Academy locations and fee plan types are passed as
	 * String lists, and payment periods as PaymentPeriod enum values.
	 */
	public List<FeePlanModel> findAllfeePlanIdsForAutoBilling(Date billDateIn, List<String> academyLocation,
			List<String> feePlanTypeIds, List<PaymentPeriod> paymentPeriodIds);

	public List<FeePlanModel> findAllFeePlanDetailsAndGenerateBill(Long academyLocationId, String academicYear,
			String programNames);

	/**
	 * Returns a single StageFeeFeePlanModel for one pbst and fee type pair, rather than a list.
	 */
	public StageFeeFeePlanModel findStageFeeDetails(Long pbstId, Long feeTyeId);

	/**
	 * Paged student fee-plan listing. totalCountOfStudentFeePlanDetails takes the same academic
	 * year and program filters.
	 */
	public List<FeePlanDetailModel> findAllStudentFeePlanDetails(DataListCriteria criteria, String academicYear,
			Long programId);

	public List<FeePlan> totalCountOfStudentFeePlanDetails(String academicYear, Long programId);

	public List<FeePlan> findAllFeePlanNamesBasedOnAdmssionId(Long academyLocationId, Long admissionTypeId);

	/**
	 * Combines service id, academy location, academic year name, service code and seat type to
	 * return fee plans with their fee amounts.
	 */
	public List<FeePlanModel> findAllFeePlanAndFeeAmountDetailsByServiceId(Long serviceId, Long academyLocationId,
			String academicYear, String serviceCode, Long seatTypeId);

	/**
	 * isCourseType is a boxed Boolean next to a course code String, and both narrow which fee
	 * plans of the student are returned.
	 */
	public List<FeePlan> findAllFeePlansByStudentIdAndFeePlanType(Long studentId, Long seatTypeId, String courseCode,Boolean isCourseType);
	
	public List<FeePlan> findAllServiceRequestFacultyFeePlans(String serviceCode);

	/**
	 * Main fee-plan grid query. findTotalCountFeePlanGrid takes the same ten filters in the same
	 * order, so both can be called with one set of arguments.
	 */
	public List<FeePlanGridModel> findByCriteria(DataListCriteria criteria, Long seatTypeId, Long programId,
			Long academicYearId, Long feePlanTypeId, Long programBatchSeatTypeId, Long academyLocationId,
			MappingStatus academyLocationStatus, FeePlanStatus feePlanStatus, Long batchId, Long feePlanId);

	public List<FeePlan> findTotalCountFeePlanGrid(Long seatTypeId, Long programId, Long academicYearId,
			Long feePlanTypeId, Long programBatchSeatTypeId, Long academyLocationId,
			MappingStatus academyLocationStatus, FeePlanStatus feePlanStatus, Long batchId, Long feePlanId);
	
	/**
	 * The receipt amount is passed as a String together with a pbst id and stage name.
	 */
	public List<AdmissionApplicationListingDetails> findApplicantFeeAmount(Long pbstId, String stageName,String receiptAmount);
	
	/**
	 * Same parameter list as findAllAdmissionApplicationDetails, with results broken down per fee
	 * head.
	 */
	public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsHeadWise(DataListCriteria criteria,
			String programName, String academicYear, String admissionType, String applicantName,
			Long programBatchSeatTypeId, String seatTypeApplicationNumber, String admissionApplicationStatus,
			String applicationNumber);
	
	/**
	 * Paged applicant fee-plan listing. Academic years and academy locations arrive combined in
	 * one String list, and programs as pbst ids.
	 */
	public List<ApplicantFeePlanDetailsModel> findAllApplicantFeePlanDetails(DataListCriteria criteria,String applicationNumber, List<String> academicYearAndAcademyLocation, List<Long> programBatchSeatTypeIds);
	
	/**
	 * Returns the total as a Long. Its filters are a location, a list of final statuses and pbst
	 * ids, which differ from the listing query above.
	 */
	public Long totalCountApplicantFeePlanDetails(Long academyLocationId,List<String> finalStatuses, List<Long> programBatchSeatTypeIds);
	
	public Long findFeeHeadCountByFeePlanId(Long feePlanId);
	
	/**
	 * Takes only a billing date and returns the fee plans it selects for it.
	 */
	public List<FeePlan> changeFeePlanStatus(Date billingDate);
	
	/**
	 * Same parameter list as findAllAdmissionApplicationDetails, for applications without a fee
	 * plan.
	 */
	public List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsByWithoutFeePlan(DataListCriteria criteria,
			String programName, String academicYear, String admissionType, String applicantName,
			Long programBatchSeatTypeId, String seatTypeApplicationNumber, String admissionApplicationStatus,
			String applicationNumber);
	
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanId(Long studentId);
	
	/**
	 * Returns the fee stages of a student within one academic year.
	 */
	public List<FeeStageMaster> allFeePlanStages(Long academicYearId,Long studentId);
	
	public List<FeePlan> findAllRepetitionFeePlanDetails(Long pbstId,Long studentId);
	
	public List<StudentCourseEnrollmentModel> findAllStudentCourseEnrollmentDetails(String academicYearName,String programCode);
	
	/**
	 * Resolves a Currency from a single fee-plan installment id.
	 */
	public Currency findCurrencyByfeeSatgeHeadConfigId(Long feePlanInstallmentId);
	
	public List<StudentInstallmentModel> findAllSpecificPersonStudentDetails(String studentCode);
    
	public List<FeePlan> findAllFeePlansForAccountConfiguration(Long feePlanId);
	
	/**
	 * Returns service ids as NameValueModel pairs, narrowed by a config id, academy location and
	 * service code.
	 */
	public List<NameValueModel> getAllServiceIdsByProgramBatchSeatConfigId(Long id, Long academyLocationId, String serviceCode);
	
	public List<NameValueModel> findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(Long pbstId, Long courseTypeId);

	/**
	 * Returns program fee-plan stages for one academic year and one currency.
	 */
	public List<FeePlanStagesModel> allProgramFeePlanStages(Long academicYearId, Long currencyId);
	
	public List<FeePlanStagesModel> cureentFeePlanStageAndSelectionStagesByFeePlanId(Long feePlanId);
	
	public FeePlan findByScholarshipFeePlan(Long scholarshipId);
	
	public List<FeePlan> findAllActiveStudentsForServiceFeePlan(Long feePlanId,Long academyLoactionId);
	
	public List<FeePlan> findAllProgramAndServiceFeePlans(List<String> academyLocation);
	
	/**
	 * Count for the projected billing report over a from/to date range, narrowed by pbst and
	 * academy location.
	 */
	public Long totalCountForProjectedBillingReport(Long pbstId, Long academyLocationId,Date fromDate,Date toDate);

	public List<FeePlan> findAllProgramBatchSeatTypesByFeeId(Long pbstId);

	public List<FeePlan> findAllActiveStudentsByProgramBatchSeatType(List<Long> pbstIds);
	
	/**
	 * Projected billing rows over a date range. Fee plan types are passed as Strings and programs
	 * as pbst ids, with DataListCriteria for paging.
	 */
	public List<ProjectedBillingModel> findAllProjectedBillDetails(Long academicYearId, Long programId,Date fromDate,Date toDate,List<String> feePlanTypeIds,DataListCriteria criteria,List<Long> programBatchSeatTypeIds);
	
	/**
	 * Installment flow for one person's fee plans between a bill date and an end date, narrowed to
	 * the given fee heads.
	 */
	public List<ProjectedBillingModel> findInstallmentFlowForSpeceficPerson(Long pbstId,List<Long> feePlanIds,Date billDate, Date toDate,DataListCriteria criteria,List<Long> feeHeadIds);
	
	public List<FeePlan> findAllProgramAndServiceFeePlansByFeePlanTypeId(Long feePlanTypeId,List<Long>academyLocationIds);
	
	public List<Currency> findAllActiveCurrency();
	
	public ApplicationFeeDetails findApplicantReceiptAmount(Long studentId, Long programBatchSeatTypeId);
	
	/**
	 * programBatchSeatTypeIds is an untyped List, so its element type is not checked at compile
	 * time.
	 */
	public List<Map> findAllFeePlansByProgramBatchSeatConfig(Long academyLocationId, RaiseBillType billType, RaiseBillCategory category,
			Long feePlanTypeId, List programBatchSeatTypeIds, String academicYear, Long feePlanId);

	/**
	 * Installment variant of findAllProjectedBillDetails, without the pbst id list.
	 */
	public List<ProjectedBillingModel> findAllProjectedBillDetailsForInstallment(Long academicYearId, Long programId,
			Date fromDate, Date toDate, List<String> feePlanTypeIds, DataListCriteria criteria);
	
	public List<Map> findAllFeePlansByAcademyLocationIds(Long feePlanTypeId,List<Long>academyLocationIds);

	/**
	 * Single-application form. findAmountByPBSTAndStageByIds takes a Set of application ids and
	 * returns results keyed by Long.
	 */
	public WSApplicationPortalFee findTotalAmountByProgramBatchSeatTypeIds(Long applicationId, String gridSearch);
	
	public FeePlan findByFeePlanRuleId(Long ruleId);
	
	public List<FeePlan> findAllHostelFeePlansByAcademyLocationIds(List<Long> academyLocationIds);
	
	/**
	 * Returns untyped Map rows holding discount totals for one pbst and one stage name.
	 */
	public List<Map> findTotalDiscountByProgramBatchSeatTypeIdAndStageName(Long pbstId, String stageName);

	public FeePlan findFeePlanByFeePlanIdAndNameSearch(String feePlanName);
	
	public List<FeePlan> findAllProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatTypeIds, Boolean active);
	
	public FeePlan findFeePlanPrintingByFeePlanId(Long feePlanId);
	
	public List<NameValueModel> findParentFeePlansByFeePlanTypeId(Long feePlanTypeId, Long parentPlanId);
	
	public List<AdmissionApplicationListingDetails> findFeeAmountForApplicantByProgramBatchSeatType(String programName, String academicYear,
			Long academyLocationId, Long seatTypeId);
	
	public List<FeePlanPrintMasterModel> printFeePlanDetails(Long feePlanId);

	public WSApplicationPortalFee findAmountByPBSTAndStage(Long programBatchSeatTypeId, String stageName);
	
	/**
	 * One of several import lookups that narrow by student ids, seat type, batch, academic year
	 * and academy location; this one also narrows by fee type.
	 */
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteria(List<Long> studentIds,Long seatTypeId, Long batchId, Long academicYearId,
			 Long feeTypeId, Long academyLocationId);
	
	public List<FeePlanPersonImportModel> getStudentsFromFeePlan(List<Long> studentIds,Long seatTypeId, Long batchId,
			Long academicYearId, Long academyLocationId);
	
	/**
	 * Unlike getStudentsFromFeePlan, batch is not an input here, only students, seat type,
	 * academic year and location.
	 */
	public List<FeePlanPersonImportModel> getbatch(List<Long> studentIds,Long seatTypeId,Long academicYearId,Long academyLocationId);
	
	/**
	 * Takes program and batch but no seat type.
	 */
	public List<FeePlanPersonImportModel> getSeatType(List<Long> studentIds,Long programId,Long batchId,Long academicYearId,Long academyLocationId);
	
	/**
	 * Both report generators take a single criteria object; the mapping report reuses its own
	 * model type as the criteria.
	 */
	public List<FeePlanSummaryReportModel> generateFeePlanSummaryReport(FeePlanReportCriteriaModel criteria);
	
	public List<ProgramFeePlanMappingReportModel> generateProgramFeePlanMappingReport(ProgramFeePlanMappingReportModel criteria);
	
	public List<NameValueModel> findAllServiceForServiceFeePlan(Long feePlanId);
	
	public List<FeeStageMaster> cureentFeePlanStageByFeePlanIdAndCourseId(Long feeSatgeId,Long courseId);

	public List<FeeStageMaster> allFeePlanStagesByCourseId(Long academicYearId,Long studentId,Long courseId);
	
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtility(List<Long> studentIds,Long seatTypeId, Long batchId, Long academicYearId, Long feeTypeId, Long academyLocationId);
	
	public List<FeePlan> findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(List<Long> academyLocationIds, Long serviceTypeId);
	
	public List<FeePlan> findAllServiceFeePlansByProgBatchSeatType(List<Long> serviceIds, Boolean active);
	
	/**
	 * The academic year filter is a list, and the remaining ids and the date range narrow the
	 * discount rows.
	 */
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReport(DataListCriteria criteria ,List<Long> academicYearId,Long programId,Long batchId,Long stageId,Long seatTypeId,Long feeTypeId,Date fromDate ,Date toDate);
	
	public List<ProjectedSponsoredModel> fetchTheProjectedSponsorReport(DataListCriteria criteria, List<Long> academicYearId,Long programId,Long batchId,Long stageId,Long seatTypeId,Long feeTypeId,Date fromDate, Date toDate);
	
	/**
	 * Dates arrive as Strings here, unlike the Date ranges of the other projected reports.
	 */
	public List<ProjectedSponsoredModel> studentSpecificProjectedSponsor(DataListCriteria criteria,List<Long> studentIds,String fromDate ,String toDate,Long sponsoredId);
	
	public List<FeePlan> findSchedulingOfPlanByPBSTId(List<Long> pbstIds);
	
	public List<FeePlan> findAllRefundableProgramFeePlansByProgBatchSeatType(List<Long> pbstIds);

	public List<FeePlan> findAllRefundableServiceFeePlansByProgBatchSeatType(List<Long> pbstIds);
	
	/**
	 * Adhoc discount report: the same filters as fetchTheProjectedDiscountReport plus an explicit
	 * fee plan id list.
	 */
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportAdhoc(DataListCriteria criteria,
			List<Long> academicYearId, Long programId, Long batchId, Long stageId, Long seatTypeId, Long feeTypeId, Date fromDate,
			Date toDate, List<Long> feePlanIds);
	
	/**
	 * Installment discount report with the same filters, and no fee plan id list.
	 */
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportInstallments(DataListCriteria criteria,
			List<Long> academicYearId, Long programId, Long batchId, Long stageId, Long seatTypeId, Long feeTypeId, Date fromDate,
			Date toDate);
	
	/**
	 * One-time discount report; like the adhoc variant, it takes a fee plan id list.
	 */
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportOneTime(DataListCriteria criteria,
			List<Long> academicYearId, Long programId, Long batchId, Long stageId, Long seatTypeId, Long feeTypeId, Date fromDate,
			Date toDate, List<Long> feePlanIds);
	
	/**
	 * Adhoc variant without the fee plan id list.
	 */
	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReportAdhocSpecific(DataListCriteria criteria,List<Long> academicYearId,Long programId,Long batchId,Long stageId, Long seatTypeId, Long feeTypeId,Date fromDate,Date toDate);

	public List<ProjectedDiscountModel> fetchThefeePlanPersonCovered(List<Long> pbstId);
	
	public List<FeePlan> findByPBSTID(Long pbstId);
	
	public List<Currency> findBillCurrency(Long billings);
	
	public List<FeePlan> findCurrencyByFeePlanId(List<Long> feePlanIds);
	
	public FeePlan findApplicationFeePlanByPBSTId(Long pbstId);
	
	public List<FeePlan> findApplicationFeePlanByPBSTIdForSunshine(Long pbstId);
	
	public List<BillGenerationModel> findBillGenerationModel(String academicYear,String program,Long programId,Long seatTypeId,List<Long> feePlanRuleIds);

	public List<FeePlanDetailModel> findAllFeePlanDetailsByStudentIdProbatchseat(Long studentId,Long programBatchSeatTypeId,Long stageId,Long courseCode,Long seatType);
	
	public List<FeePlan> findAllCourseFeePlanNames(Long feePlanTypeId,Long programId);
	
	/**
	 * Returns a Long rather than a boolean, so callers must interpret the number to decide whether
	 * the name is taken.
	 */
	public Long isDuplicateFeePlanName(Long id, String feePlanName);
	
	/**
	 * Returns a commons-collections MultiMap, which can hold several values under one key, so
	 * callers read collections per key.
	 */
	public MultiMap findAllAdmissionApplicationDetailsConsolidated(List<String> programName, String academicYear, List<Long> admissionType,
			Set<Long> programBatchSeatTypeId, Set<Long> applicantIds);
	
	/**
	 * Results are keyed by String, while the inputs are applicant ids and a Set of portal ids.
	 */
	public Map<String, ApplicationFeeDetails> findApplicantReceiptAmountByApplicantIds(List<Long> studentIds, Set<Long> landingPortalIds);
	
	/**
	 * Batch lookup returning fee plans keyed by their Long id, so callers index instead of
	 * scanning a list.
	 */
	public Map<Long, FeePlan> findByIds(List<Long> feePlanIds);
	
	public MultiMap findAllAdmissionApplicationDetailsByWithoutFeePlanConsolidated(List<String> academicYearIds,
			String applicantName, List<Long> admissionTypeIds);
	
	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIds(List<Long> seatTypeIds, Boolean active);
	
	public FeePlan findFeePlanByFeePlanName(String feePlanName);

	/**
	 * Takes no arguments and returns fee plans keyed by Long for the course enrollment
	 * auto-billing job.
	 */
	public Map<Long, FeePlan> findForStudentCourseEnrollmentAutoBillingJob();
	
	public List<Map> findAllFeePlansNames(Long feePlanTypeId,List<Long>academyLocationIds,Long programbatchSeatTypeId);

	public Map<Long, WSApplicationPortalFee> findAmountByPBSTAndStageByIds(Set<Long> applicationIds, String gridSearch);
	
	public List<FeePlan> findAllFeePlanWithPendingAndValidFormDatePassed();
	
	/**
	 * Re-declares the inherited findById with FeePlan as its return type.
	 */
	@Override
	public FeePlan findById(Long id);
	
	/**
	 * Course registration amounts. The repeat and location-specific variants below take the same
	 * four parameters in the same order.
	 */
	public List<FeePlanModel> findAllAmountforCourseRegistration(Long courseId, List<Long> alIds,Long programBatchSeatTypeId,
			Long currencyId);
	
	public List<FeePlan> findAllCourseFeePlansByProgBatchSeatType(List<Long> seatIds, List<Long> acIds, Boolean active);
	
	public List<FeePlanDetailModel> findApplicationFeePlanByPBSTIdAndALId(Long pbstId, Long alId);
	
	public List<FeePlanModel> findAmountforCourseRegistration(Long alId, Long currencyId,Long feePlanTypeId);
	
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtilityUpdate(List<Long> studentIds,
			Long seatTypeId, Long batchId, Long academicYearId, Long feeTypeId, Long academyLocationId);
	
	public List<Long> getpersonCoveredSID(Long feePlanId);
	
	public FeePlan findFeePlanByCourseRepDefAndSeatType(Long courseRepDefId, Long seatTypeId);
	
	/**
	 * Resolves a single Long id from four ids: location, fee plan, academic year and pbst.
	 */
	public Long findPbscIdbyAlIdAndFeePlanId(Long alId, Long feePlanId,Long academicyearId, Long pbstId); 
	
	public Currency findCurrencyByCurrencyId(Long currencyId);
	
	public List<FeePlan> findFeePlansByCourseRepFeeDefinationIds(List<Long> courseRepFeeDefinationIds);
	
	public List<FeePlanModel> findAmountforCourseRegistrationRepeating(Long crfdId);
	
	public List<FeePlanModel> findAllAmountforCourseRegistrationRosebankSpecific(Long courseId,List<Long> alIds, Long programBatchSeatTypeId,Long currencyId);
	
	public List<FeePlanModel> findAllAmountforStudentCourseRegistration(List<Long> studentId);
	
	/**
	 * Person-cover import lookup that also narrows by currency and a boxed isPlaced flag.
	 */
	public List<FeePlanPersonImportModel> getStudentsFromFeePlanForPersonCover(List<Long> studentIds,
			Long seatTypeId, Long batchId, Long academicYearId, Long academyLocationId, 
			Long currencyId,Boolean isPlaced);
	
	public List<FeePlan> findAllProgramTypeFeePlans(List<String> academyLocationIds);
	
	public List<FeePlan> findAllServiceTypeFeePlans(List<String> academyLocationIds);

	public Long findCurrencyByFeePlanIdForLate(Long feePlanId);

	/**
	 * No-argument variant of findAllSpecificPersonStudentDetails, which takes a student code.
	 */
	public List<StudentInstallmentModel> findAllSpecificPersonStudentDetailsOptimized();
	
	public List<FeePlanModel> findAllAmountforRepeatCourseRegistration(Long courseId, List<Long> alIds,
			Long programBatchSeatTypeId, Long currencyId);
	
	/**
	 * promotionStatusCode and the boxed isCourseFeePlan flag narrow the WSFeePlan list alongside
	 * location, year and pbst.
	 */
	public List<WSFeePlan> findAllFeePlanForModuleFeeDef(Long alId,Long academicYearId,Long pbstId,Boolean isCourseFeePlan, String promotionStatusCode);

	public Long findCourseIdByFeePlanId(Long feePlanId);
	
	public FeePlan findByFeePlanId(String nameSearch);
	
	/**
	 * Combines a search id, locations, pbst, currency, a fee plan code and a placement course id
	 * to return backlog and additional course amounts.
	 */
	public List<FeePlanModel> findAmountforBacklogAndAdditional(Long orSearchLong,List<Long> alIds,Long programBatchSeatTypeId, Long currencyId,String feePlanCode, Long placementConfigStudentCourseId);

	public Long findFeePlanIdByCourseFeeDefId(Long feeDefId,String feePlanCode);

	public Long findByCFDId(Long courseFeeDefId);

	public Long findByCRFDId(Long courseRepFeeDefId);

	/**
	 * Returns only student ids, not entities, for billing under one fee plan.
	 */
	public List<Long> findAllStudentsForBillingByFeePlanId(Long feePlan);
	
	public List<FeePlan> findSpecificStudent(Long feePlanId, Long academyLocationId, Date billingDate,
			List<Long> studentIds);

	/**
	 * Several lookups here take seat or pbst id lists with a boxed active flag and return matching
	 * fee plans.
	 */
	public List<FeePlan> findAllApplicationFeePlansByProgBatchSeatType(List<Long> seatIds, Boolean active);
	
	public List<FeePlan> findFeePlanBySeatTypeIdsForApplication(List<Long> seatTypeIds, Boolean active);
	
	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(List<Long> seatTypeIds, Boolean active);
}
