/*
 * Declares the service contract for program batches: filtered and paged lookups of Batch entities
 * and of models built from them, uniqueness and sequence checks, whole-batch copying with its
 * configuration, and create and update calls. Only signatures appear, so ordering, transactions
 * and null handling belong to the implementing class. Persistence by id comes from the
 * GenericIDGenService<Batch> parent, and create is redeclared here returning Long. Many lookups
 * come in near-twin pairs that differ only in return type or in one argument, so a caller must
 * match on the full signature rather than the name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSBatch;
import in.oblaro.academia.common.wsentity.WSBatchModel;
import in.oblaro.academia.common.wsentity.WSBatches;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSProgramBatchDataModel;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BatchCourseRequisites;
import in.oblaro.academia.server.entity.BatchResultStatus;
import in.oblaro.academia.server.entity.BatchSubHoldCategory;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramBatchCourseSpecial;
import in.oblaro.academia.server.entity.ProgramBatchExamCenter;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCourseGroup;
import in.oblaro.academia.server.entity.ProgramPeriodBreakConfig;
import in.oblaro.academia.server.entity.ProgramRelatedCourse;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.AdmissionCriteriaModel;
import in.oblaro.academia.server.model.BatchIntegrationModel;
import in.oblaro.academia.server.model.BatchLoaderModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.GetBatchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SUProgramBatchEventModel;
import in.oblaro.academia.server.model.TermBlackboardModel;
import in.oblaro.academia.server.model.WSManageProgramOutcomeModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface BatchService extends GenericIDGenService<Batch> {

	/**
	 * Returns Batch entities for one program filtered by the DataListCriteria; findByCriterias
	 * takes the same two arguments but returns WSBatches models instead of entities.
	 */
	List<Batch> findByCriteria(Long programId, DataListCriteria dataListCriteria);

	/**
	 * Takes only a search string and no program id, so its filters differ from those of
	 * findByCriteria.
	 */
	Long findAllCount(String search);

	Integer findCourseGroupsProgramCourseCount(Long courseGroupId);

	/**
	 * One of four findAllBatchByProgramId overloads, taking 4, 17, 1 and 5 arguments; a call
	 * resolves by arity alone, so passing null literals never makes it ambiguous.
	 */
	List<Batch> findAllBatchByProgramId(Long programId, String search, Boolean isActive, Boolean isFuture);

	/**
	 * Its parameter list runs parallel to findBatches, which adds sortField and sortOrder and
	 * returns WSBatchModel rather than entities. The Boolean and Long filters are boxed, so each
	 * may be passed as null; how null is read, and what the fifth, sixth and seventh filter flags
	 * switch, is decided by the implementation.
	 */
	List<Batch> findAllBatchByProgramId(Long programId, String search, Boolean isActive, Long academicYearId,
			List<Long> intakeYearIds, Long appTimelineId, Boolean isFuture, Long academicLevelId, Long applicationTypeId,
			Long applicationSubTypeId, Boolean applyEndDate, Long startIndex, Boolean applyFifthFilter,
			Boolean applySixthFilter, Boolean applySeventhFilter, Long currencyId, Long applicationStageId);

	List<Batch> findBatchesForRegistration(Long programId, Boolean isCurrentTermRequired, List<Long> excludedBatchIds,
			Long intakeId);

	/**
	 * Returns a boxed Boolean, so an if or ! applied straight to the result throws
	 * NullPointerException should an implementation ever return null.
	 */
	Boolean checkUniqueness(Long id, Long programId, String batchName, String batchCode);

	/**
	 * Returns raw Map rows, so key names and value types are set by the implementation and every
	 * read is unchecked; the same holds for the other List<Map> methods here.
	 */
	List<Map> findCourseByProgramBatch(Long program, Long batchId);

	List<Map> findCourseGroupPrograms(Long courseGroupId);

	List<Map> findFaqByBatchIds(List<Long> batchIds);

	/**
	 * Copies a batch together with its related configuration, passed in as separate lists and
	 * maps. The list and map arguments have distinct element types, so the compiler rejects one
	 * placed in another's slot, but batchStartDate, batchEndDate and batchCloseDate share the Date
	 * type and can be swapped silently.
	 */
	String batchCopy(Program program, Batch batch, List<ProgramBatchSeatConfiguration> batchSeatConfigurations,
			List<ProgramBatchPeriodConfiguration> batchPeriodConfigurations,
			List<ProgramPeriodBreakConfig> batchPeriodBreakConfigs, List<ProgramCourseGroup> programCourseGroups,
			List<ProgramCourse> programCourses, List<ProgramBatchCourseSpecial> programBatchCourseSpecials,
			List<ProgramRelatedCourse> programRelatedCourses, List<ProgramBatchExamCenter> programBatchExamCenters,
			List<Long> programBatchCoursesIds, Map<Long, List<Section>> batchCourseSeatAllocations,
			List<ProgramBatchCourseParam> programBatchCourseParams,
			Map<Long, List<ProgramBatchCourseFaculty>> programBatchCourseFaculties, String batchCode,
			Date batchStartDate, Date batchEndDate, Date batchCloseDate, List<WSManageProgramOutcomeModel> poList);

	List<Batch> findAllSucceedingBatches(Long currBatchId);

	/**
	 * After calendarId and batchName come six Long filters in a fixed order; since they share a
	 * type, a misordered call still compiles.
	 */
	List<Map> findByCalendarId(Long calendarId, String batchName, Long programId, Long intakeYearId, Long admissionTimelineId, Long applicationTypeId, Long applicationSubTypeId,Long admissionStageId);

	/**
	 * Returns Object rather than a typed result, so callers must cast; updateEntityOnProgramUpdate
	 * has the same shape.
	 */
	Object updateEntity(Batch entity);

	/**
	 * Declared to return the concrete HashMap with Object values, so each value read needs a cast
	 * to its expected type.
	 */
	HashMap<String, Object> getBatchAvailableLimit(Long batchId, Long applicationSubTypeId);

	@Override
	Long create(Batch entity);

	/**
	 * Differs by one letter from findByProgramIdAndBatchNames, whose second String is named
	 * batchCode; both take a program id and a String and return one Batch.
	 */
	Batch findByProgramIdAndBatchName(Long programId, String batchName);

	List<Batch> findBatchByProgramIdAndName(Long programId, String searchText, Long applicationSubTypeId, Long academicLevelId);

	/**
	 * Same arguments as findBatchByProgramIdAndName, followed by a query string.
	 */
	List<Batch> findBatchByProgramIdAndNameWithQry(Long programId, String searchText, Long applicationSubTypeId, Long academicLevelId,
			String query);

	Batch findBatchByBatchName(String name);

	List<NameValueModel> findAllPlacementRequiredBatches(Long programId, String batchName);

	List<Batch> findAllBatchesForPlacementByProgramId(List<Long> programIds);

	Long createBulkBatches(Batch batch);

	List<Batch> findAllBatchSmartSearchByProgramId(Long id, Boolean isActive, String searchText);

	/**
	 * admittedProgramIds is a single String while the other id filters are lists, so its format is
	 * defined by the implementation.
	 */
	List<FeePlanMappingModel> findByALPrgmAndBatch(List<Long> academicLevelIds, List<Long> programIds,
			List<Long> batchIds,String admittedProgramIds, DataListCriteria criteria);

	List<Map> findByALPrgmAndBatchName(List<Long> academicLevelIds, List<Long> programIds, String admittedProgramIds);

	List<NameValueModel> findCurrentperiodBatches(Long userId, String search, Long rollCallTokenId,
			List<Long> courseAllocationIds, Long programId, Long sequenceNo);

	/**
	 * findBatchDetails and findBatchDetail differ by one letter and share the same signature, so a
	 * call that names the wrong one still compiles.
	 */
	NameValueModel findBatchDetails(Long batchId);
	
	NameValueModel findBatchDetail(Long batchId);

	List<Batch> findBatchesByProgramIdAndName(Long student, String likesearchtext, Long applicationSubTypeId, Long academicLevelId);

	List<WSNameValue> findSucceedingBatchByProgramIdAndBatchId(Long programId, Long batchId);

	List<Batch> findbatchListbyProgramIds(List<Long> programIDS);
	
	List<Long> findAllBatchIdsByProgramId( Long programId, String searchTxt);

	List<Long> findAllPrecedingCurrentBatchIdsByProgramIdAndBatchId(Long programId, String searchTxt, Long batchId);

	List<Batch> findAllRetainingBatches(Long programId, Long batchId, Date extensionStartDate);

	List<WSBatchModel> getApplicantBatch(Long currCalId, Long applicantId, String searchTxt);

	List<NameValueModel> findBatchByProgramIdandApplicationId(FeeReportModel reportModel);

	List<NameValueModel> findSeatTypeByBatchIdandApplicationId(FeeReportModel reportModel);

	void  updateRatiningBatch(Long batchId);

	List<NameValueModel> findAllBatchIds(List<Long> searchProgramIds, List<Long> list_to_search_with);

	/**
	 * Returns a Date array whose length and element order are fixed by the implementation, not by
	 * this signature.
	 */
	Date[] findByBatchId(Long batchId);

	List<Batch> findAllBatchByProgramIds(Long programIds, Boolean isActive, Long applicationTypeId,
			Long applicationSubTypeId);

	List<FeePlanMappingModel> findByProgramIds(List<Long> programIds, String admittedProgramIds);

	List<Batch> findBatchByProgramId(List<Long> validProgramIds);

	Float getMinimumCreditsByBatchID(Long batchId);

	/**
	 * Takes batchCopy's configuration arguments in the same order, but no Program, batch code,
	 * dates or outcome list, and adds a list of BatchCourseRequisites.
	 */
	String cutomizedBatchCopy(Batch batch, List<ProgramBatchSeatConfiguration> batchSeatConfigurations,
			List<ProgramBatchPeriodConfiguration> batchPeriodConfigurations,
			List<ProgramPeriodBreakConfig> batchPeriodBreakConfigs, List<ProgramCourseGroup> programCourseGroups,
			List<ProgramCourse> programCourses, List<ProgramBatchCourseSpecial> programBatchCourseSpecials,
			List<ProgramRelatedCourse> programRelatedCourses, List<ProgramBatchExamCenter> programBatchExamCenters,
			List<Long> programBatchCoursesIds, Map<Long, List<Section>> batchCourseSeatAllocations,
			List<ProgramBatchCourseParam> programBatchCourseParams,
			Map<Long, List<ProgramBatchCourseFaculty>> programBatchCourseFaculties,
			List<BatchCourseRequisites> batchCourseRequisites);

	/**
	 * Overload keyed on a list of program ids; Commons Collections MultiMap is not generic, so
	 * keys and values come back as Object and need casts.
	 */
	MultiMap findAllBatchByProgramId(List<Long> programIds);

	List<FeePlanMappingModel> findBatchesByALCourseProgramIdForFeePlanMapping(List<Long> acaLevelIds, List<Long> programIds,
			List<Long> courseGroupIds);

	List<Map> findBatchByALCoursePrgmIdAndBatchName(List<Long> academicLevelIds, List<Long> programIds,
			List<Long> courseGroupIds, String admittedBatchName);

	List<Batch> findActiveNFutureBatchByProgramId(Long programId, String search, Boolean isActiveNFutureBatch,
			Boolean applyEndDate);

	/**
	 * Takes a Set of ids and returns raw Map rows, while isFeeApplicableOnBatch and
	 * findIsFeeApplicableByBatchId take one batch id and return a boxed Boolean.
	 */
	List<Map> getBatchIsFeeApplicableByIds(Set<Long> batchIds);

	List<Long> findAllEnableAdmissionBatches(Boolean isEnabled, Boolean isVisible);

	/**
	 * Program ids arrive as one String here, as in findAllProgramBatchByAcademicTerm and
	 * findBatchByProgramIdsAndIntakeyearId, so their separator and format are set by the
	 * implementation; the List<Long> overload with this name returns WSNameValue models instead of
	 * entities.
	 */
	List<Batch> findAllBatchesByProgramIds(String programIds, String batchName);

	/**
	 * findAllByBatchIds has this exact signature and return type, and findByIds takes the same Set
	 * but returns a List without the Long keys.
	 */
	Map<Long, Batch> findByBatchIds(Set<Long> batchIds);

	List<Batch> findByIds(Set<Long> batchIds);

	/**
	 * aTermId and academicTermId are adjacent Long arguments, so swapping them compiles.
	 */
	List<Map> findAllProgramBatchByAcademicTerm(String programIds, Long aTermId, Long  academicTermId);

	List<WSBatches> findByCriterias(Long programId, DataListCriteria dataListCriteria);

	List<WSNameValue> findAllBatchByProgramIdNew(Long programId, String searchText);

	List<NameValueModel> findAllBatchIdsForApplyHoldLoader(Long programId, List<Long> academicLevelId);
	
	List<NameValueModel> findProgramBatchByCalendarId(Long calendarId, Long programId, Long intakeYearId, String batchName);

	/**
	 * Takes all of its criteria as a single String rather than typed filters.
	 */
	List<AdmissionCriteriaModel> showAdmissionByCriteria(String criteria);
	
	/**
	 * Like findBatchesForRegistration but takes intakeKey after intakeYearId; both are Long, so
	 * the compiler does not check their order.
	 */
	List<Batch> findCurrentAndFutureBatchesForRegistration(Long programId, Boolean isCurrentActiveBatchRequired, List<Long> excludedBatchIds,Long intakeYearId, Long intakeKey) ;

	Batch findActiveBatchByProgramId(Long programId, String batchName, Boolean isActive, Boolean isFuture);

	List<WSProgBatchPeriodModel> findAllBatches(List<Long> programIds);

	List<NameValueModel> findAllBatchByProgramIdLoader(List<Long> programIds);

	List<NameValueModel> findCurrentAndFutureBatchsByProgramIdLoader(List<Long> programIds, List<Long> batchIds);

	Map<Long, Batch> findAllByBatchIds(Set<Long> batchIds);
	
	/**
	 * Takes no arguments and returns TermBlackboardModel lists grouped under Long keys.
	 */
	Map<Long, List<TermBlackboardModel>> findAllBatchesForBlackboard();

	/**
	 * The sortField and sortOrder Strings follow the same filters as the 17-argument
	 * findAllBatchByProgramId; which values they accept is defined by the implementation.
	 */
	List<WSBatchModel> findBatches(Long programId, String batchName, Boolean isActive, Long intakeYearId,
			 List<Long> intakeIds, Long admissionTimelineId, Boolean isFuture, Long academicLevelId, Long applicationTypeId,
			 Long applicationSubTypeId, Boolean applyEndDate, Long startIndex, Boolean applyFifthFilter,
			 Boolean applySixthFilter, Boolean applySeventhFilter, Long currencyId, Long admissionStageId,String sortField, String sortOrder);

	List<WSBatchModel> findBatchesOfPrograms(Long programId, String batchName, Boolean searchPrePostBatches,
			Boolean applyEndDateFilter);

	List<Batch> findAllBatchForMoodleByProgramId(Long programId, Date currentDate);

	NameValueModel getBatchMinimumCrediteByDrool(Long sessionBatchDetailsId);

	/**
	 * Its filters match findBatchByALCoursePrgmIdAndBatchName, not findByALPrgmAndBatch, which
	 * takes batch ids and admittedProgramIds instead of course group ids and a batch name.
	 */
	Long findByALPrgmAndBatchCount(List<Long> academicLevelIds, List<Long> programIds, List<Long> courseGroupIds, String admittedBatchName);

	SUProgramBatchEventModel findSQSBatchById(Long batchId);

	Boolean allowMultipleLastPeriods(Long batchId);

	/**
	 * Every filter, ids included, is passed as a String.
	 */
	List<BatchIntegrationModel> getProgramIntakeList(String programId, String intakeYear, String intake,
			String applicationCategory, String applicationType, String applicationSubType, String batchStatus,
			String searchText, String status);

	List<WSNameValue> findAllBatchesByProgramIds(List<Long> validProgramIds);

	List<Batch> findAllBatchByProgramId(Long programId, Long applicationRequestId, List<Long> batchIds,Boolean isArchived, Long batchProgramId);
	
	BatchLoaderModel getBatchDetails(Long batchId,String batchName);
	
	List <Batch> findBatchListByProgramId(Long programId);

	List<GetBatchModel> getALPrgmAndBatch(List<Long> academicLevelIds, List<Long> programIds, List<Long> batchIds,
			String admittedProgramIds, DataListCriteria dataListCriteria);

	/**
	 * Takes the same four filters as getALPrgmAndBatch without the DataListCriteria.
	 */
	Long getALPrgmAndBatchCount(List<Long> academicLevelIds, List<Long> programIds, List<Long> batchIds,
			String admittedProgramIds);

	Long getBatchSequence(Long programId);

	List<WSBatch> findBatchsByProgramIdForSelectedData(Long programId);

	NameValueModel getBatchName(Long batchId);

	List<GetBatchModel> findProgramBatches(DataListCriteria d, String batchName, Long applicationSubTypeId, Long academicLevelId);

	Batch findBatchByBatchNameForMappingLoader(String batchName, Long academicLevelId);

	String findProgramQualifier(Long programId);

	List<BatchSubHoldCategory> getBatchSubHoldCategory(Long programId);

	String findProgramDesignator(Long programId);

	List<NameValueModel> deliveryModesByBatchId(Long batchId);

	NameValueModel getBatchMinimumCPACriteria(Long batchId);

	Batch findByProgramIdAndBatchNames(Long programId, String batchCode);

	List<BatchLoaderModel> getBatchDetailsForPrograms(Set<Long> programId, String batchName);

	List<BatchResultStatus> getBatchResultStatus(Long batchId);

	Boolean isFeeApplicableOnBatch(Long batchId);
	NameValueModel isTransferCreditFromStudentPortalId(Long applicationRequestId);

	List<NameValueModel> findImportCurrentAndFutureBatchesForRegistration(List<Long> importStbPortalstudentMaster,
			Boolean enableActiveBatchRequiredAdmitted, List<Long> enableActiveFutureBatches, Long batchId,String batchName);
	
	/**
	 * Returns models under Long keys for a list of batch ids.
	 */
	Map<Long, WSProgramBatchDataModel> getBatchAwardTypesSpecificationsAndClassifications(List<Long> batchIds);

	List<NameValueModel> findBatchByProgramIdsAndIntakeyearId(String programIds, Boolean importStbCurrentPeriodBatch,
			Long applicationTypeId, Long studentId);
	WSProgramBatchCourseModel findBatchForBatchCourseMapping(Long batchId);

	/**
	 * Has the same signature as isFeeApplicableOnBatch, so a call to the wrong one still compiles.
	 */
	Boolean findIsFeeApplicableByBatchId(Long batchId);

	List<WSBatchModel> findBatcheByProgramId(Long programId, Boolean applyEndDateFilter);

	Batch findByProgramAndBatchId(Long programId, Long batchId);

	/**
	 * Returns an untyped String-to-Object map, so callers cast each value.
	 */
	Map<String, Object> getCurrentBatchStatusByStudentId(Long currentUserId);

	List<Batch> findAllBatchByProgramIdForUpdation(Long programId);

	Object updateEntityOnProgramUpdate(Batch entity);

	WSNameValue findModeOfDeliveryByBatchId(Long batchId);



}
