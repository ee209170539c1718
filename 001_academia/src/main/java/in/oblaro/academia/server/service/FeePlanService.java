/*
 * Declares the fee plan service on top of GenericIDGenService for FeePlan. It covers fee plan,
 * stage and applicant or student fee lookups, bill generation for admission, selection and
 * provisional stages, scheduled auto-billing, projected billing, discount and sponsor reports, and
 * byte-array report exports. Several methods line up by type: findAllfeePlanIdsForAutoBilling
 * yields the FeePlanModel that the autoBillGenerateForStudents methods take as plan, and each
 * sponsor auto-billing method returns a map shaped like the studentsInfo argument of its student
 * counterpart. Many listings come in pairs, one taking a DataListCriteria and a count-named
 * partner without it, and the filters of the two must be kept in step.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AutoBillGenerationEnum;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFee;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.batch.util.FeePlanPersonImportModel;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.ApplicantFeePlanDetailsModel;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.server.model.FeePlanGridModel;
import in.oblaro.academia.server.model.FeePlanModel;
import in.oblaro.academia.server.model.FeePlanPrintMasterModel;
import in.oblaro.academia.server.model.FeePlanPrintModel;
import in.oblaro.academia.server.model.FeePlanStagesModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ProjectedBillingModel;
import in.oblaro.academia.server.model.ProjectedDiscountModel;
import in.oblaro.academia.server.model.ProjectedSponsoredModel;
import in.oblaro.academia.server.model.StageFeeFeePlanModel;
import in.oblaro.academia.server.model.StudentCourseEnrollmentModel;
import in.oblaro.academia.server.util.AutoBillModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;
import org.quartz.JobExecutionContext;

public interface FeePlanService extends GenericIDGenService<FeePlan> {

	/**
	 * Returns untyped Map rows, so callers read values by key; fee plan ids come as one String
	 * while the bill type and category are enums.
	 */
	List<Map> findAllFeePlans(Long programId, RaiseBillType raiseBillType, RaiseBillCategory raiseBillCategory, Long academyLocationId,
			String feePlanIds);

	public List<FeePlan> findAllFeePlanDetailsByBatchId(String batchIds, String feePlanIds, Long academyLocationId);

	/**
	 * Pairs with findTotalCountAdmissionDetails, which takes the same eight filters in the same
	 * order without the DataListCriteria. fromDate and toDate are Strings, so their format is set
	 * by the implementation.
	 */
	List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetails(DataListCriteria criteria,
			String programBatchSeatTypeIds, String admissionStatus, String applicantStatus, String feePlanIds,
			Long academyLocationId, String fromDate, String toDate, String searchText);


	List<FeePlan> findTotalCountAdmissionDetails(String programBatchSeatTypeIds, String admissionStatus,
			String applicantStatus, String feePlanIds, Long academyLocationId, String fromDate, String toDate,
			String searchText);

	/**
	 * findTotalCountForFeePlanDetails takes the same three filters in another order, with
	 * academyLocationId first and statusCode last, so match arguments by name when calling both.
	 */
	List<FeePlanModel> findByCriteriaForFeePlanDetails(DataListCriteria criteria, String feePlanIds,
			String statusCode, Long academyLocationId);

	List<FeePlan> findTotalCountForFeePlanDetails(Long academyLocationId,
			String feePlanIds, String statusCode);

	public List<Long> findAllActiveStudents(Long programBatchSeatTypeId, Long acirId, List<Long> targetIds);

	/**
	 * Has no return value, so callers learn nothing about the bills it produces; the other
	 * auto-billing entry points return ids or AutoBillModel lists instead.
	 */
	public void autoBillGenerate(Date billDate, Long academyLocationId);

	/**
	 * Takes only the bill date, without an academy location, and returns FeePlanModel values of
	 * the type autoBillGenerateForStudents accepts as plan.
	 */
	public List<FeePlanModel> findAllfeePlanIdsForAutoBilling(Date billDate);

	/**
	 * Takes the same six parameters as getFeeDetailsbyCriteria and returns the same model type;
	 * only the name separates the two.
	 */
	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtilityUpdate(List<Long> feeStageHeadConfigIds,
																			  Long academyLocationId, Long billCategory, Long academicYearId, Long programBatchSeatTypeId, Long feePlanRuleId);

	/**
	 * Takes feeStageId as a Long but billDate as a String, whereas the scheduled auto-billing
	 * methods take a Date.
	 */
	public Long findAllFeePlanDetailsAndGenerateBill(Long feeStageId, String billDate, String feePlanIds, Long applicantId,
			Long studentId);
	 /**
	  * One of two overloads of this name. This one takes the fee stage as a String; the other
	  * takes a Long currencyId and a String provisionalIds in its place. The ForImportUtilty
	  * variant adds currencyId to this parameter list.
	  */
	 public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptence(Long applicantId, String billDate, String feePlanIds, Long studentId, String feeStageId);

	public StageFeeFeePlanModel findStageFeeDetails(Long feeStageId, Long activeAcademicId, Long studentId);

	public List<FeePlanDetailModel> findAllStudentFeePlanDetails(DataListCriteria criteria, String feePlanIds, Long studentId);


	/**
	 * Takes the same fee plan ids and student id as findAllStudentFeePlanDetails, without the
	 * criteria.
	 */
	List<FeePlan> totalCountOfStudentFeePlanDetails(String feePlanIds, Long studentId);

	public List<FeePlan> findAllFeePlanNamesBasedOnAdmssionId(Long personId, Long categoryId);

	/**
	 * Takes a Currency entity rather than an id and returns a Long; updateScholarshipFeePlan takes
	 * a scholarship id and a total amount.
	 */
	public Long createScholarShipRelatedFeePlan(Long academyLocation, Double amount, String name, String description, Currency currency);

	public List<FeePlanModel> findAllFeePlanAndFeeAmountDetailsByServiceId(Long serviceId, Long academyLocationId, String feePlanIds, Long studentId);

	List<FeePlan> findAllFeePlansByStudentIdAndFeePlanType(Long academyLocationId, String feePlanIds, Long studentId);

	List<FeePlan> findAllServiceRequestFacultyFeePlans(String feePlanIds);

	/**
	 * findTotalCountFeePlanGrid takes the same ten filters in the same order, without the
	 * criteria; mapping and plan status are enums, and bill category is a Long.
	 */
	public List<FeePlanGridModel> findByCriteria(DataListCriteria criteria, Long programId, Long batchId, Long seatTypeId,
			Long courseId, Long academyLocationId, Long feePlanTypeId, MappingStatus mappingStatus,
			FeePlanStatus feePlanStatus, Long currencyId, Long billCategory);

	public List<FeePlan> findTotalCountFeePlanGrid(Long programId, Long batchId, Long seatTypeId, Long courseId, Long academyLocationId,
												   Long feePlanTypeId, MappingStatus mappingStatus,
												   FeePlanStatus feePlanStatus, Long currencyId, Long billCategory);
	/**
	 * Takes a single Long for feePlanIds despite the plural name, while fee plan type ids and
	 * applicant status are Strings.
	 */
	public Double findApplicantAmount(Long feePlanIds, String feePlanTypeIds,String applicantStatus);

	List<AdmissionApplicationListingDetails> findAllAdmissionApplicationDetailsHeadWise(DataListCriteria criteria, String programBatchSeatTypeIds, String admissionStatus,
			String applicantStatus, String feePlanIds, Long academyLocationId, String fromDate, String toDate,
			String searchText);

	public List<ApplicantFeePlanDetailsModel> findAllApplicantFeePlanDetails(DataListCriteria criteria, Long applicantId);
	
	/**
	 * Returns the count as a Long, unlike the count methods here that return entity lists.
	 */
	public Long totalCountApplicantFeePlanDetails(Long applicantId);

	public Long findFeeHeadCountByFeePlanId(Long feePlanId);
	
	/**
	 * Needs the Quartz JobExecutionContext of the running job as well as the status date, so a
	 * caller outside a Quartz job has to supply such a context.
	 */
	void  changeFeePlanStatus(Date statusDate,JobExecutionContext jobContext);
	
	/**
	 * Returns FeeStageMaster entities for one plan. cureentFeePlanStageByFeePlanIdAndCourseId adds
	 * a course id to the same lookup, and cureentFeePlanStageAndSelectionStagesByFeePlanId returns
	 * FeePlanStagesModel instead.
	 */
	List<FeeStageMaster> cureentFeePlanStageByFeePlanId(Long feePlanId);
	
	/**
	 * allFeePlanStagesByCourseId and allProgramFeePlanStages take the same type and location ids;
	 * the first also takes a course id, and the second returns FeePlanStagesModel.
	 */
	List<FeeStageMaster> allFeePlanStages(Long feePlanTypeId, Long academyLocationId);

	List<FeePlan>  findAllRepetitionFeePlanDetails(Long studentId, Long feePlanTypeId);

	List<StudentCourseEnrollmentModel> findAllStudentCourseEnrollmentDetails();

	Currency findCurrencyByfeeSatgeHeadConfigId(Long feeSatgeHeadConfigId);
	
	/**
	 * Returns a Long, while copyDataFromFeePlanSubmissionToFeeRequestOptimized takes the same
	 * empty argument list and returns nothing.
	 */
	public Long copyDataFromFeePlanSubmissionToFeeRequest();

	public List<FeePlan> findAllFeePlansForAccountConfiguration(Long discountId);

	/**
	 * billCategory is a String here but a Long in findByCriteria and in the import queries.
	 */
	List<NameValueModel> getAllServiceIdsByProgramBatchSeatConfigId(Long seatConfigId, Long academyLocationId, String billCategory);

	List<NameValueModel> findAllCousrseFeePlanCourseIdsByProgramBatchSeatType(Long programBatchSeatTypeId, Long academyLocationId);

	List<FeePlanStagesModel> allProgramFeePlanStages(Long feePlanTypeId, Long academyLocationId);

	List<FeePlanStagesModel> cureentFeePlanStageAndSelectionStagesByFeePlanId(Long feePlanId);

	public Long updateScholarshipFeePlan(Long universityScholarshipId, Double totalAmount);

	public List<Long> findAllActiveStudentsForServiceFeePlan(Long serviceFeePlanId, Long targetId);

	public List<FeePlan> findAllProgramAndServiceFeePlans();

	/**
	 * Also filters by feePlanType and discount master ids, which
	 * totalCountForProjectedBillingReport does not take, so that count cannot narrow by them.
	 */
	List<ProjectedBillingModel> fetchTheProjectedBillingReport(DataListCriteria criteria, Long programId,
			Long academyLocationId, Date startDate, Date endDate, String feePlanType, List<Long> discountMasterIds);

	Long totalCountForProjectedBillingReport(Long programId, Long academyLocationId, Date fromDate, Date toDate);

	List<Long> findAllProgramBatchSeatTypesByFeeId(Long feeId);

	List<Long> findAllActiveStudentsByProgramBatchSeatType(List<Long> programBatchSeatTypeIds);

	/**
	 * Takes fee plan type ids as a List<String> and puts the DataListCriteria after the dates,
	 * unlike fetchTheProjectedBillingReport.
	 */
	List<ProjectedBillingModel> findAllProjectedBillDetails(Long programId, Long academyLocationId, Date fromDate,
			Date toDate, List<String> feePlanTypeIds, DataListCriteria criteria,List<Long> discountMasterIds);

	public List<FeePlan> findAllProgramAndServiceFeePlansByFeePlanTypeId(Long programId,
			List<Long> feeStageHeadConfigIds);

	List<Long> findAllProgramBatchSeatTypesByStudentId(Long studentId);

	List<Currency> findAllActiveCurrency();
	
	public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptenceForImportUtilty(Long applicantId, String billDate, String feePlanIds, Long studentId, String feeStageId, Long currencyId);

	/**
	 * Takes a raw List of seat config ids and returns raw Map rows, so the compiler checks neither
	 * element type.
	 */
	public List<Map> findAllFeePlansByProgramBatchSeatConfig(Long id, RaiseBillType program, RaiseBillCategory onBacklogs, Long personId, List seatConfigIds, String feePlanTypeIds, Long applicantId); 
	
	
	List<ProjectedBillingModel> findAllProjectedBillDetailsForInstallment(Long programId, Long academyLocationId, Date startDate, Date endDate,
			List<String> feePlanType, DataListCriteria criteria);
	/**
	 * Takes only applicant and batch ids; generateBillForAdmissionAfterProvisional takes the same
	 * pair.
	 */
	public Long generateBillForProvisionalAdmission(Long applicantId, Long batchId) ;
	public Long generateBillForAdmissionAfterProvisional(Long applicantId, Long batchId);

	public List<Map> findAllFeePlansByAcademyLocationIds(Long programId, List<Long> academyLocationIds);

	public List<WSApplicationPortalFee> findTotalAmountByProgramBatchSeatTypeIds(List<Long> ids, Boolean isApplication);

	public FeePlan findByFeePlanRuleId(Long feePlanRuleId);

	public List<FeePlan> findAllHostelFeePlansByAcademyLocationIds(List<Long> academyLocationIds);

	public FeePlan findFeePlanByFeePlanIdAndNameSearch(String feePlanId);

	public List<FeePlan> findAllProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatTypeIds, Boolean isApplication);

	/**
	 * Returns one print model for a plan id, while printFeePlanDetails returns a list of print
	 * master models for the same kind of id.
	 */
	FeePlanPrintModel findFeePlanPrintingByFeePlanId(Long feePlanId);

	public List<NameValueModel> findParentFeePlansByFeePlanTypeId(Long featPlanTypeId, Long academyLocationId);

	public Long copyFeePlan(Long feePlanId, Long academyLocationId);

	public AdmissionApplicationListingDetails findFeeAmountForApplicantByProgramBatchSeatType(Long program, String programBatchSeatTypeIds, String feePlanIds, Long applicantId, Long feeStageId);

	public List<FeePlanPrintMasterModel> printFeePlanDetails(Long feePlanId);

	/**
	 * findAmountByPBSTAndStageByIds takes a Set of ids with one shared stage id String and returns
	 * results keyed by Long, a batched shape of this lookup.
	 */
	public WSApplicationPortalFee findAmountByPBSTAndStage(Long programBatchSeatTypeId, String feeStageId);

	/**
	 * Both rule lookups take a plan id and a bill date and return rule ids as List<Long>, the type
	 * findSpecificStudentForProgramFeePlan takes as ruleId.
	 */
	public List<Long> findSpecificPersonFeePlanRules(Long feePlanId, Date billDate);

	public List<Long> findNormalFeePlanRules(Long feePlanId, Date billDate);

	public List<Long> findSpecificStudentForProgramFeePlan(Long feePlanId, Long feePlanTypeId, Date billDate, List<Long> ruleId);

	public List<FeePlanPersonImportModel> getFeeDetailsbyCriteria(List<Long> feeStageHeadConfigIds,
			Long academyLocationId, Long billCategory, Long academicYearId, Long programBatchSeatTypeId,
			Long feePlanRuleId);

	List<FeePlanPersonImportModel> getStudentsFromFeePlan(List<Long> feeStageHeadConfigIds, Long academyLocationId, Long billCategory, Long academicYearId,
			Long programBatchSeatTypeId);

	List<FeePlanPersonImportModel> getbatch(List<Long> feeStageHeadConfigIds, Long academyLocationId, Long billCategory,
											Long academicYearId);

	List<FeePlanPersonImportModel> getSeatType(List<Long> feeStageHeadConfigIds, Long academyLocationId, Long billCategory, Long academicYearId, Long programBatchSeatTypeId);

	/**
	 * Takes currencyId as a String, while the gateway, selection status and refund fee plan type
	 * ids are Longs.
	 */
	public Long generateBillForSelectionStage(Long feeStageId, String billDate, String feePlanIds, Long studentId,String currencyId, Long gateWayId, Long selectionStatusId,Long refundFeePlanTypeId );
	
	/**
	 * Returns a map of the same type as the studentsInfo argument of autoBillGenerateForStudents,
	 * keyed by AutoBillGenerationEnum.
	 */
	public Map<AutoBillGenerationEnum, List<Long>> autoGenerateBillsForSponsors(Date billDate, Long academyLocationId);

	public List<Long> autoBillGenerateForStudents(FeePlanModel plan, Date billDate, Map<AutoBillGenerationEnum, List<Long>> studentsInfo);

	/**
	 * Both exports return byte arrays built from an ExportDocumentData.
	 */
	public byte[] generateFeePlanSummaryReport(ExportDocumentData cachedDocumentData);

	public byte[] generateProgramFeePlanMappingReport(ExportDocumentData cachedDocumentData);
	
	List<FeeStageMaster> cureentFeePlanStageByFeePlanIdAndCourseId(Long feePlanId, Long courseId);
	
	List<FeeStageMaster> allFeePlanStagesByCourseId(Long feePlanTypeId, Long courseId, Long academyLocationId);

	/**
	 * Has the same six-parameter shape as getStudentsFromFeePlanForPersonCover, which adds an
	 * isApplication flag.
	 */
	List<FeePlanPersonImportModel> getFeeDetailsbyCriteriaForImportUtility(List<Long> schIds, Long feePLanTypeId, Long academyLocationId,
			Long feeParcatgeId, Long activeAcdId, Long astmId);

	List<FeePlan> findAllServiceFeePlansByAcademyLocationIdsAndServiceTypeId(List<Long> academyLocationIds, Long serviceTypeId);

	/**
	 * Takes one student id; deleteFeeRelatedDataByStudentIds takes many, each mapped to a Date.
	 */
	void deleteFeeRelatedDataForStudent(Long studentId);

	List<FeePlan> findAllServiceFeePlansByProgBatchSeatType(List<Long> ids, Boolean isApplication);

	public List<ProjectedDiscountModel> fetchTheProjectedDiscountReport(DataListCriteria criteria, List<Long> seatTypeIds,
			Long programId, Long batchId, Long courseId, Long academyLocationId, Long DiscountMasterId, Date fromDate,
			Date toDate);

	public List<ProjectedSponsoredModel> fetchTheProjectedSponsorReport(DataListCriteria criteria,
			List<Long> seatTypeIds, Long programId, Long batchId, Long courseId, Long academyLocationId, Long sponsorId,  Date fromDate,
																		Date toDate);
	/**
	 * Takes program and batch ids as Strings, while fetchTheProjectedSponsorReport takes them as
	 * Longs along with course, sponsor and dates.
	 */
	public List<ProjectedSponsoredModel> StudentProjectedSponsor(DataListCriteria criteria,
			List<Long> seatTypeIds,String programId,String batchId,Long academyLocationId);

	public List<FeePlan> findAllRefundableProgramFeePlansByProgBatchSeatType(List<Long> programBatchSeatTypeIds);

	public List<FeePlan> findAllRefundableServiceFeePlansByProgBatchSeatType(List<Long> programBatchSeatTypeIds);
	
	/**
	 * Takes and returns ProjectedDiscountModel lists, the type that
	 * fetchTheProjectedDiscountReport returns.
	 */
	public List<ProjectedDiscountModel> ProjectedDiscountReportCalculation(List<ProjectedDiscountModel> models);

	/**
	 * Both optimized sponsor methods return Map<AutoBillGenerationEnum, Object>, the studentsInfo
	 * type of the optimized student methods. Those methods return AutoBillModel lists, which
	 * createAutoBillModelsGroupByDueDate accepts along with one due date.
	 */
	public Map<AutoBillGenerationEnum, Object> autoGenerateBillsForSponsorsOptimized(Date billDate, Long academyLocationId);

	public Map<AutoBillGenerationEnum, Object> autoGenerateBillsForSponsorsOptimizedNew(Date billDate, Long academyLocationId);

	public List<AutoBillModel> autoBillGenerateForStudentsOptimized(FeePlanModel plan, Date billDate,
			Map<AutoBillGenerationEnum, Object> studentsInfo);

	public List<AutoBillModel> autoBillGenerateForStudentsOptimizedNew(FeePlanModel plan, Date billDate,
			Map<AutoBillGenerationEnum, Object> studentsInfo);

	public List<Currency> findBillCurrency(Long academyLocationId);

	public List<AdmissionApplicationListingDetails> applicationListModel(Long academyLocationId,
			String programBatchSeatTypeIds, String admissionStatus);
	
	public List<Currency> findAcademyCurrenciesForReceiptLoader(Long academyLocationId);
	
	public List<FeePlan> findCurrencyByFeePlanId(List<Long> feePlanId);
	
	public FeePlan findApplicationFeePlanByPBSTId(Long programBatchSeatTypesId);

	public List<FeePlan> findApplicationFeePlanByPBSTIdForSunshine(Long programBatchSeatTypesId);
	
	public List<FeePlanDetailModel> findAllFeePlanDetailsByStudentIdProbatchseat(Long academyLocationId, Long studentId, Long programId, Long  batchId, Long seatTypeId);
	
	public Double findTotalFeeAmountByProgramBatchSeatTypeIds(List<Long> pBSTIds);

	
	public List<AutoBillModel> createAutoBillModelsGroupByDueDate(List<AutoBillModel> models, Date dueDate);
	
	/**
	 * Returns a Long rather than a boolean for the name check, and takes a plan id alongside the
	 * name.
	 */
	public Long isDuplicateFeePlanName(Long id, String name);

	/**
	 * Returns an Apache Commons MultiMap, in which one key can hold several values, so get yields
	 * a collection; statuses and ids arrive as Lists here.
	 */
	MultiMap findAllAdmissionApplicationDetailsConsolidated(List<String> admissionStatuses, String applicantStatus,
                                                                   List<Long> programBatchSeatTypeIds, List<Long> acadmeyLocationIds);

	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIds(List<Long> seatTypeIds, Boolean isApplication);

	Map<Long, WSApplicationPortalFee> findAmountByPBSTAndStageByIds(Set<Long> ids, String id);

	public Map<Long, FeePlan> findForStudentCourseEnrollmentAutoBillingJob();
	
	public FeePlan findFeePlanByFeePlanName(String feePlanName);
	public List<Map> findAllFeePlansNames(Long academyLocationId, List<Long> seatTypId, Long feeModeType);

	public void approveAllFeePlanWithPendingAndValidFormDatePassed();

	public List<FeePlan> findAllCourseFeePlansByProgBatchSeatType(List<Long> programBatchSeatTypIds,
			List<Long> courseIds, Boolean isOtherCurrencyEnabled);
	
	

	public FeePlan findFeePlanByCourseRepDefAndSeatType(Long seatTypeId, Long courseRepDefinitionId);

	List<Long> getpersonCoveredSID(Long feePlanId);

	public Long findPbscIdbyAlIdAndFeePlanId(Long alId, Long feePlanId, Long seatTypeId, Long courseId);

	public Currency findCurrencyByCurrencyId(Long currencyId);
	
List<FeePlanPersonImportModel> getStudentsFromFeePlanForPersonCover(List<Long> schIds, Long feePLanTypeId, Long academyLocationId,
																		Long feeParcatgeId, Long activeAcdId, Long astmId,
																		Boolean isApplication);

	public void deleteFeeRelatedDataByStudentIds(Map<Long, Date> studentIdsWithDates);

	public List<FeePlan> findAllProgramTypeFeePlans();

	public List<FeePlan> findAllServiceTypeFeePlans();
	public  List<WSCurrency> findAllActiveCurrencyWSCurrency();
	
	public void copyDataFromFeePlanSubmissionToFeeRequestOptimized();

	public List<FeePlan> findFeePlansByCourseRepFeeDefinationIds(List<Long> ids);

	List<WSNameValue> findAllFeePlanForModuleFeeDef(Long programId, Long batchId, Long seatTypeId,
			Boolean isApplication, String billCategory);

	public Long findCourseIdByFeePlanId(Long feePlanId);

	public FeePlan findByFeePlanId(String feePlanId);

	/**
	 * Returns amounts keyed by Long for a list of student ids, with type passed as a String.
	 */
	public Map<Long, Double> findAmountforBacklogAndAdditional(List<Long> studentIds, Long feePlanId, Long academyLocationId, String type, Long seatTypeId);
	
	/**
	 * These three resolve definition ids to a single Long; only findFeePlanIdByCourseFeeDefId also
	 * takes a roleMasterId String.
	 */
	public Long findFeePlanIdByCourseFeeDefId(Long cFDID, String roleMasterId);

	public Long findByCFDId(Long cFDID);

	public Long findByCRFDId(Long CRFDID);
	
	public Long generateBillAdmissionCommitmentAndOfferLetterAccsesptence(Long applicantId, String billDate, String feePlanIds, Long studentId, Long currencyId, String provisionalIds) ;

	/**
	 * The three application lookups take an applicationOnly Boolean next to seat type or program
	 * batch seat type id lists.
	 */
	public List<FeePlan> findAllApplicationFeePlansByProgBatchSeatType(List<Long> programBatchSeatTypeIds,
			Boolean applicationOnly);

	public List<FeePlan> findFeePlanBySeatTypeIdsForApplication(List<Long> seatTypIds, Boolean applicationOnly);

	public List<FeePlan> findPnCAndServiceFeePlanBySeatTypeIdsForApplicant(List<Long> seatTypeIds,
			Boolean applicationOnly);

	
	
}
