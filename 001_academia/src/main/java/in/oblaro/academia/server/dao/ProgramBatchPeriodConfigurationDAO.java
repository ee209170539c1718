/*
 * Declares the persistence contract for ProgramBatchPeriodConfiguration records, whose key is a
 * Long, on top of the generic operations of GenericDAO. Every member is an abstract query, count
 * or update keyed by some mix of batch, program, academic term, academy location, campus, sequence
 * number or period id. Results come back as entities, projection models, scalar values, raw Map or
 * Object[] rows, or Date arrays. The interface holds no state and fixes no order of calls, so the
 * filtering, sorting and null handling of each query live in the implementing class. Several names
 * are overloaded, so the argument types decide which method a call binds to.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.AcademyYearTenure;
import in.oblaro.academia.server.entity.PeriodPromotionCriteria;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.BasicTabulationRegisterModel;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodCreditDateModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.PeriodIntegrationModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgBatchPeriodConfigCourseCreditModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodConfigurationListModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The type arguments make the inherited generic operations accept and return
 * ProgramBatchPeriodConfiguration and take Long identifiers.
 */
public interface ProgramBatchPeriodConfigurationDAO extends GenericDAO<ProgramBatchPeriodConfiguration, Long> {
	/**
	 * The batch id is passed apart from the DataListCriteria, so callers supply both; how the
	 * criteria narrow the result is left to the implementation.
	 */
	public List<ProgramBatchPeriodConfiguration> findByCriteria(Long programBatchId, DataListCriteria criteria);

	/**
	 * Returns a single Long for one batch rather than entities.
	 */
	public Long findAllCount(Long batchId);

	public Long getPeriodSequence(Long batchId);

	/**
	 * Nine filters in fixed positional order, and periodTypeId, catId and seatTypeId are all Long,
	 * so swapping two of them still compiles; single-id and list forms of period type and category
	 * are both accepted.
	 */
	public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchId(Long batchId, Boolean status, Long periodTypeId,
			List<Long> periodTypeIds, String periodName, Long catId, Long seatTypeId, List<Long> catIds,
			Boolean reAdmission);

	public Long findNoOfPeriodsRemaining(Long batchId, Long academicTermId);

	/**
	 * Batch ids arrive as one String instead of a List, so the caller must build that text in
	 * whatever form the implementation parses.
	 */
	public List<ProgramBatchPeriodConfigurationListModel> findAllProgramBatchPeriodConfigurationByBatchIds(
			String batchIds);

	/**
	 * All three flags are Boolean objects and coId is a list, so each can be passed as null; what
	 * a null filter means is decided by the implementation.
	 */
	public List<ProgramBatchPeriodConfiguration> getListOfEligiblePeriodsForTransition(Boolean active, Long batchId,
			Boolean promoted, List<Long> coId, Boolean cancelledApp);

	/**
	 * The sequence is an Integer here but a Long in findPeriodBatchAndSequence; both return a
	 * single entity, not a list.
	 */
	public ProgramBatchPeriodConfiguration findByBatchSequence(Long batchId, Integer sequence);

	/**
	 * Takes no arguments, so which periods are returned is decided entirely by the implementation
	 * and the stored data.
	 */
	public List<ProgramBatchPeriodConfiguration> findCurrentPeriods();

	public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigurationByBatchId(Long programBatchId,
			String ptName);

	public ProgramBatchPeriodConfiguration findPeriodBatchAndSequence(Long batchId, Long sequence);

	public List<ProgramBatchPeriodConfiguration> findPlacementPeriod(Long batchId);

	public ProgramBatchPeriodConfiguration findLastPeriodOfBatch(Long batchId);

	public List<ProgramBatchPeriodConfiguration> findPeriodForCourseLevelFee();

	public ProgramBatchPeriodConfiguration findPeriodByPeriodName(String name, Long batchId);

	/**
	 * Returns lightweight NameValueModel pairs instead of full entities.
	 */
	public List<NameValueModel> findEquivalentPeriod(Long periodId);

	public List<ProgramBatchPeriodConfiguration> findAllPeriodForPlacementByBatchId(List<Long> batchId);

	/**
	 * Declared without public, but interface methods are implicitly public and abstract, so this
	 * is as visible as the members marked public.
	 */
	List<NameValueModel> findPeriodsForPassoutEligibilityRule(Long batchId, Boolean active);

	/**
	 * Same kind of filters as findAllCurrentPeriodsOfAL but in a different order: here
	 * academicTermId is the fourth argument and academicYearId the seventh, while that method
	 * takes academicYearId fourth and academicTermId fifth.
	 */
	public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriodsOfAcademyLocation(Long academyLocationId,
			Long programId, Long batchId, Long academicTermId, Long periodId, Long campusId, Long academicYearId);

	/**
	 * Adds userId, feePlanEnable and specialization to the filters and returns CurrentPeriodModel
	 * projections rather than entities.
	 */
	public List<CurrentPeriodModel> findAllCurrentPeriodsOfAL(Long academyLocationId, Long programId, Long batchId,
			Long academicYearId, Long academicTermId, Long periodId, Long campusId, Long userId, Boolean feePlanEnable,
			Long specialization);

	public List<ProgramBatchPeriodConfiguration> getListOfEligiblePeriodsForTransitionForManualPromotion(
			Boolean active);

	public List<ProgramBatchPeriodConfiguration> findRegularSucceedingPeriod(Long batchId, Integer sequenceNo);

	public List<ProgramBatchPeriodConfiguration> findOptionalPeriod(Long batchId, Long periodId);

	/**
	 * Takes a Date cut-off together with DataListCriteria and returns name/value pairs, not period
	 * entities.
	 */
	public List<NameValueModel> findAllUpdatedProgram(Date updatedDate, DataListCriteria criteria);

	/**
	 * Returns a User entity, not a period record, for the given program id.
	 */
	public User findProgramApprover(Long programId);

	public List<ProgramBatchPeriodModel> findBatchPeriodByProgramId(Long programId);

	public List<ProgramBatchPeriodConfiguration> findAllPeriods(List<Long> periodIds);

	public List<NameValueModel> findAllPeriodsByBatchAndSequence(Long batchId, Integer sequence);

	/**
	 * Combines program, batch and current period ids into one aggregate
	 * BasicTabulationRegisterModel.
	 */
	public BasicTabulationRegisterModel findBasicTabulationDetails(Long programId, Long batchId, Long currentPeriodId);

	public AcademyYearTenure findAcademicYearTenure(Long periodId);

	List<ProgramBatchPeriodConfiguration> getSpecialiazedPeriod(Long batchId);

	Boolean isSpecializationRequired(Long batchId);

	/**
	 * Course sums come back as Integer and credit sums as Float, so a caller that mixes them must
	 * convert between the two types.
	 */
	public Integer getSumOfMinCoures(Long batchId);

	public Integer getSumOfMaxCoures(Long batchId);

	public Float getSumOfMinCredits(Long batchId);

	public Float getSumOfMaxCredits(Long batchId);

	/**
	 * The sequence sum is also an Integer, matching the course sums.
	 */
	public Integer getSumofPeriodSeq(Long batchId);

	public List<ProgramBatchPeriodConfiguration> findAllPeriodSmartSearchBybatchId(Long batchId,
			String periodTypeCode);

	/**
	 * Same parameters as findRegularSucceedingPeriod, including the Integer sequenceNo.
	 */
	public List<ProgramBatchPeriodConfiguration> findOptionalSucceedingPeriod(Long batchId, Integer sequenceNo);

	/**
	 * Adds an academic term id ahead of the Integer sequence number.
	 */
	public List<ProgramBatchPeriodConfiguration> findFuturePeriodBybatchId(Long batchId, Long academicTermId,
			Integer sequenceNo);

	public Integer findMaxCourseOfPeriod(Long periodId);

	/**
	 * Accepts many batch ids in one call and returns a flat list of entities.
	 */
	public List<ProgramBatchPeriodConfiguration> findCurrentPeriodforBatches(List<Long> batchIds);

	PeriodDetailModel getPeriodDetails(Long periodId);

	public List<NameValueModel> findAllPeriodBybatchIdList(List<Long> batchIds, Boolean status, Long periodTypeId);

	/**
	 * Despite the set prefix, it takes only a batch id and returns an entity; any write it
	 * performs is defined by the implementation.
	 */
	public ProgramBatchPeriodConfiguration setCurrentPeriod(Long batchId);

	public List<ProgramBatchPeriodConfiguration> findPeriodByBatcheId(Long batchId, Long academicTermId);

	/**
	 * Shares its first four filters with findAllPeriodBybatchId but adds a periodCode String after
	 * periodName, so the two trailing Strings must not be swapped.
	 */
	public List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchIdAndPeriodName(Long batchId, Boolean status,
			Long periodTypeId, List<Long> periodTypeIds, String periodName, String periodCode);

	/**
	 * A Set parameter means duplicate batch ids collapse before the call.
	 */
	public List<CurrentPeriodModel> findRetainBatches(Set<Long> batchId);

	/**
	 * Sequence comes first and the batch id second, the reverse of findByBatchSequence; for
	 * example getPeriodId(3, 42L) and findByBatchSequence(42L, 3) name the same sequence and
	 * batch.
	 */
	public Long getPeriodId(Integer sequence, Long batchId);

	public List<Long> findCurrentPeriodsByProgramIds(List<Long> collect);

	/**
	 * Returns a raw Date array whose length and element meaning are set by the implementation, so
	 * callers should check the length before indexing.
	 */
	public Date[] findByPeriodId(Long periodId);

	/**
	 * Returns dates wrapped in a NameValueModel rather than the Date array given by
	 * findByPeriodId.
	 */
	public NameValueModel findStartEndDateByPeriodId(Long periodId);

	public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodName(Long batchId, String periodName);

	/**
	 * Same argument order as getPeriodId, sequence before batch id, and the same Long result type.
	 */
	public Long getPeriodIdByBatchAndPeriodSeq(Integer sequence, Long batchId);

	/**
	 * Returns an Integer rather than a Boolean; how that number maps to a dependency existing is
	 * up to the implementation.
	 */
	public Integer checkDependencyExitorNot(Long periodId);

	/**
	 * Returns nothing, so a caller cannot learn from the result how many records changed; the two
	 * id lists are independent parameters.
	 */
	public void updateAllObject(List<Long> batchId, List<Long> academicTermId);

	public Integer getPeriodSequenceByPeriodId(Long periodId);

	public List<NameValueModel> findProgramPeriodForRegistration(String inputText, Long campusId, Long deliveryModeId,
			Long programId, String periodName, Long academicYearId);

	public WSPeriodRegistrationDetail findRegistrationDetail(Long periodId);

	/**
	 * Overloaded by getPeriodEnrolledStudentCount(List, Long); a call passing a bare null as the
	 * first argument matches both overloads and fails to compile unless the null is cast.
	 */
	Long getPeriodEnrolledStudentCount(Long periodId, Long studentId);

	public List<ProgramBatchPeriodConfiguration> findByIds(List<Long> batchIds);

	/**
	 * Has exactly the same parameter types and return type as
	 * findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType; the two differ only in name.
	 */
	List<WSCreditFeeMappingGrid> findByAcademicTermProgramBatchPeriodSeatType(DataListCriteria criteria, Long periodId,
			Long atId, Long pptId, List<Long> pptIds, Long periodTypeId, List<Long> periodTypeIds, Long seatTypeId);

	public List<NameValueModel> findPeriodsForPromotionCriteria(Long programId, Integer sequence, List<Long> catIds);

	public List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigByBatchId(Long batchId, String ptName);

	public List<NameValueModel> findAllPeriodsByBatch(Long batchId);

	public List<PeriodPromotionCriteria> findPeriodPromotionCriteriaByPeriodId(Long periodId);

	public List<WSCourseRegistrationDetail> findCourseRegistrationDetail(Long periodId);

	ProgramBatchStudent getPeriodEnrollmentStatus(Long periodId, Long courseId);

	/**
	 * Raw Map with no type arguments, so callers must cast keys and values; the three-argument
	 * overload returns IdValueOtherLangModel items instead.
	 */
	public Map findPeriodYearAndSetupDetails(Long periodId);

	public List<Long> findIdsByPeriodYear(Long periodYear, Long programId, Long batchId, Long periodId);

	/**
	 * The selectedIds list sits after three scalar filters and is passed through as given.
	 */
	public List<NameValueModel> findParameterizedPeriodByBatchId(String periodName, Long batchId, String periodCode,
			List<Long> selectedIds);

	public Integer findSeatCapacityByPeriodId(Long periodId);

	NameValueModel findByPeriodIdYear(Long periodId);

	public List<NameValueModel> findAllProgramsAssociatedWithPeriodByAL(List<Long> academyLocationIds,
			String searchText);

	public List<NameValueModel> findAllBatchesAssociatedWithPeriod(List<Long> periodIds, List<Long> programIds,
			String searchText);

	public List<ProgramBatchPeriodModel> findAllProgBatchPeriodByAlAndBatchIds(List<Long> academyLocationIds,
			List<Long> programIds, List<Long> batchIds);

	public List<ProgramBatchPeriodConfiguration> findAllPeriodByBatch(Long programBatchId);

	/**
	 * Each row is a raw Map whose keys are set by the implementation.
	 */
	public List<Map> findAttendanceReport(Long batchId, Long periodId, String searchText);

	/**
	 * Overloaded by findPeriodIdsByBatchId(Long); this form takes a list of academy location ids
	 * plus a program batch period id, the other a single academy location id.
	 */
	public List<Long> findPeriodIdsByBatchId(List<Long> academyLocationIds, Long programBatchPeriodId);

	public List<Long> findProgBatchPeriodIdsBysetupIds(List<Long> setupIds);

	public List<NameValueModel> findAllPeriodBybatchIdLoader(List<Long> batchIds);

	public List<WSProgBatchPeriodModel> findPeriods(List<Long> periodIds);

	public List<NameValueModel> findAllCurrentPreviousPeriodsByAdmissionProgramBatch(Long admissionProgramBatchId,
			Long admissionProgramId, Long admissionBatchId);

	public List<ProgramBatchPeriodConfiguration> findAllPeriodForMoodleBybatchId(Long academyLocationId,
			Boolean status, Date date);

	public List<Long> findLastPeriodIds(Long academicTermId, Boolean status);

	List<NameValueModel> findAllLastPeriod(Long academyLocationId);

	/**
	 * Takes a list named values and returns one combined ProgBatchPeriodConfigCourseCreditModel.
	 */
	ProgBatchPeriodConfigCourseCreditModel getSumOfPeriodsCoursesAndCredits(List<Long> values);

	/**
	 * Date range, program and batch codes, a codes String and a status flag all filter one list of
	 * PeriodIntegrationModel.
	 */
	public List<PeriodIntegrationModel> getProgramIntakePeriodList(String programCode, String batchCode,
			Date fromDate, Date toDate, String codes, Boolean status);

	public Long findCurrentAcademicTermByPeriodId(Long periodId);

	List<NameValueModel> findAllPeriodsByBatchForCancelledsession(Long academicTermId);

	public List<ProgramBatchPeriodStatusDetails> getProgramBatchPeriodConfigPeriodStatus(Long periodId);

	public List<PeriodDetailModel> getPeriodsDetails(List<Long> periodIds);

	public List<ProgramBatchCampusDetails> getProgramBatchPeriodConfigAcademyCampus(Long programBatchPeriodId);

	public List<NameValueModel> findAllPeriodByBatchId(Long id);

	/**
	 * Declared without public, yet implicitly public like every interface method.
	 */
	List<WSResponseModel> findRegistrationAcademicTermByPeriodIds(List<Long> idForIn, Boolean status);

	public List<ProgramBatchPeriodModel> findPeriodByAcademicTermAndBatchId(Long academicTermId, Long batchId);

	/**
	 * Parameter types match findByAcademicTermProgramBatchPeriodSeatType exactly, so swapping one
	 * name for the other still compiles.
	 */
	public List<WSCreditFeeMappingGrid> findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(DataListCriteria criteria,
			Long periodId, Long atId, Long pptId, List<Long> pptIds, Long periodTypeId, List<Long> periodTypeIds,
			Long seatTypeId);

	public List<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequence(Long batchId, Long academicTermId,
			Integer requestSequence);

	/**
	 * Overloaded by getPeriodDeatils(Set, String): one batch id yields a single
	 * CurrentPeriodModel, a set of batch ids yields a list.
	 */
	public CurrentPeriodModel getPeriodDeatils(Long batchId, String periodCode);

	public List<WSPeriodRegistrationDetail> getRegistrationDetails(Set<Long> idForIn);

	/**
	 * Eight positional filters ending with periodCode, checkSequene, academicTermSequence and
	 * periodName, which differs from the ordering in
	 * findAllPeriodByProgramBatchIdWithoutDateCheck.
	 */
	public ProgramBatchPeriodConfiguration findAllPeriodByProgramBatchId(Long academyLocationId, Long programId,
			Long batchId, Long academicTermId, String periodCode, Integer checkSequene, Integer academicTermSequence,
			String periodName);

	public List<ProgramBatchPeriodConfiguration> findByBatchId(Long batchId);

	public List<ProgramBatchPeriodConfiguration> findByBatchIdAndPeriodSeq(Long batchId, Integer sequence);

	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequence(Long batchId, Integer sequence,
			Long academyLocationId, Integer academicTermSequence, Long academicTermId);

	public Boolean isCurrentPeriod(Long id);

	public List<WSNameValue> findCurrentAndFuturePeriodAcademicTerm(Long batchId, Long academicTermId);

	public List<ProgramBatchPeriodConfiguration> findAllCurrentAndFuturePeriodByBatchId(Long batchId, Integer sequence);

	/**
	 * Here academicTermCode precedes academicTermSequence and periodName is absent, so arguments
	 * cannot be copied across from findAllPeriodByProgramBatchId unchanged.
	 */
	public ProgramBatchPeriodConfiguration findAllPeriodByProgramBatchIdWithoutDateCheck(Long academyLocationId,
			Long programId, Long batchId, Long academicTermId, String periodCode, Integer checkSequene,
			String academicTermCode, Integer academicTermSequence);

	/**
	 * The academic term id is an Integer here while most methods take a Long, so callers holding a
	 * Long must narrow it.
	 */
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIds(Long academyLocationId, Integer academicTermId,
			Long programId, Long batchId, String academicTermCode, Integer academicTermSequence, String periodName);

	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIdAndPeriodSequence(Long batchId,
			Integer academicTermSequence, Long academicTermId, Long academyLocationId);

	/**
	 * Three Integer parameters (sequence, academicTermSequence, atSeq) sit in the list, so
	 * transposing any two still compiles.
	 */
	public ProgramBatchPeriodConfiguration findByProgramAndPeriodSequenceAndAcademicTermSeq(Long batchId,
			Integer sequence, Long academyLocationId, Integer academicTermSequence, Long academicTermId, Integer atSeq,
			String academicTermCode);

	public ProgramBatchPeriodConfiguration getCurrentPeriodByBatch(Long batchId);

	public List<ProgramBatchPeriodConfiguration> getAllPeriodsBeforCurrentPeriod(Long batchId, Integer sequence);

	public List<ProgramBatchPeriodConfiguration> findPastPeriodByAcademicTermIdAndBatchId(Long batchId,
			Long academicTermId);

	public List<ProgramBatchPeriodConfiguration> findAllCurrentPeriodsBYAcademyLocation(Long academyLocationId);

	public List<ProgramBatchPeriodConfiguration> findAllToPriodByBatchId(Long batchId, Long sequence);

	public ProgramBatchPeriodConfiguration findPreviousPeriodData(Long batchId, Integer sequenceNo);

	/**
	 * Like findAllProgramBatchPeriodConfigurationByBatchIds, it takes batch ids as one String.
	 */
	public List<WSNameValue> findCurrentAndFuturePeriodsByBatchIds(String batchIds, Long academicTermId);

	public List<AcademicTermPeriodModel> findPeriodByAcademicTerm(Long batchId, Long academicTermId);

	public List<StudentPeriodDateModel> findPeriodDetailByProgramIdAcademicTermId(Long programId, Long academicTermId,
			Long admProgramId, Long admBatchId);

	public List<ProgramBatchPeriodModel> getProgramBatchPeriodSectionDetail(String academyLocationNames,
			String programNames, String academicTermNames, String batchName, String sectionName, String periodCode,
			String sectionCode);

	/**
	 * Combines a retake sequence, a retake period id and an admissionMedium String to resolve a
	 * single entity.
	 */
	public ProgramBatchPeriodConfiguration findByBatchIdAndPeriodSeqForRetake(Long batchId, Integer retakeSequece,
			Long retakePeriod, String admissionMedium);

	public Long findBatchIdByPeriodId(Long periodId);

	public List<NameValueModel> getPeriodCoustomValue(Long batchId);

	public List<ProgramBatchPeriodConfiguration> getPeriodSequenceForImport(Long programId, Long periodId, Long atId,
			Long ptId);

	public NameValueModel getPeriodsDetail(Long batchId);

	public Long findPeriodYearOfLastPeriodOfBatch(Long batchId);

	/**
	 * Same seven-parameter shape and Integer academic term id as findCurrentBatchPeriodByIds.
	 */
	public ProgramBatchPeriodConfiguration findCurrentBatchPeriodByIdsForRemoveEnrollment(Long academyLocationId,
			Integer academicTermId, Long programId, Long batchId, String academicTermCode, Integer academicTermSequence,
			String periodName);

	public List<ProgramBatchPeriodModel> findPeriodInSeqByAcademicTermAndBatchId(Long academicTermId, Long batchId);

	public List<WSNameValue> findAllPeriodByProgramIdAndBatchId(Long programId, Long batchId);

	public List<NameValueModel> findAllPeriodBatchProgramDetailsByAcademyLocationId(Long academyLocationId,
			String periodName, String programName, String academicTermName, String batchName);

	/**
	 * The period id is an Integer here, unlike the Long period ids used elsewhere.
	 */
	public List<ProgramBatchPeriodConfiguration> findByAlIdPeriodIdBatchIdAndProgramId(Long academyLocationId,
			Long programId, Long batchId, Integer periodId);

	public List<NameValueModel> findPeriodByAcademicTermId(Long academicTermId, Long programId);

	/**
	 * Three-argument overload of findPeriodYearAndSetupDetails, returning a typed list instead of
	 * a raw Map.
	 */
	public List<IdValueOtherLangModel> findPeriodYearAndSetupDetails(Long periodId, Long id, String academicTermCode);

	public Long findPeriodIdByBatchAcademicTermAndPeriodYearId(Long batchId, Long academicTermId, Long periodYearId);

	public List<FeePlanMappingModel> findAllProgBatchPeriodByAlAndProgAndBatchIds(List<Long> academyLocationIds,
			List<Long> programIds, List<Long> batchIds);

	public List<NameValueModel> findAllPeriodsAssociatedWithProgAndBatch(List<Long> academyLocationIds,
			List<Long> programIds, List<Long> batchIds, String searchText);

	public List<ProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails(
			Long programBatchPeriodId);

	/**
	 * Returns raw Maps, so the key names for period and sequence are fixed by the implementation.
	 */
	public List<Map> findPeriodAndSequenceByBatchId(Long programBatchId);

	public List<NameValueModel> findOptionalPeriodForPromotion(Long programId, List<Long> coId);

	public List<CurrentPeriodModel> getPeriodDeatils(Set<Long> batchId, String periodCode);

	public List<NameValueModel> findPeridsByBatchId(Long id);

	/**
	 * Takes no parameters and returns Object[] rows, so callers read columns by position in the
	 * order the implementation selects them.
	 */
	public List<Object[]> getSectionForProgramTransition();

	/**
	 * Same row shape as getSectionForProgramTransition: untyped Object arrays indexed by position.
	 */
	public List<Object[]> getSectionForProgramCompletion();

	public List<NameValueModel> findPeriodsByProgramAndAcademicTerm(Long programId, Long academicTermId,
			Boolean includeCancelledApp);

	public List<NameValueModel> findAllPeriodsByBatchIdForPlmm(Long batchId, Long periodId, Long programId,
			Long campusId, String academicTermName);

	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocation(
			List<Long> academicTermId, List<Long> programId, List<Long> batchId, String periodName);

	public List<StudentPeriodDateModel> findPeriodDetailsByAcademicTermIdAndProgramId(Long academicTermId,
			Long programId);

	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocation(
			List<Long> academicTermId, String periodName);

	public List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermId, String periodName);

	public List<WSCommitteeAcademyLocation> findbatchByAcademicTermForCommitteeAcademyLocation(
			List<Long> academicTermId, List<Long> committeeAcademyLocationId, String batchName);

	public List<WSCommitteeAcademyLocation> findbatchByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermId, List<Long> committeeAcademyLocationId, String batchName);

	public List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(
			List<Long> academicTermId, List<Long> batchId, List<Long> programId, String periodName);

	public List<NameValueModel> findImportProgramPeriodForRegistration(String inputText, Long periodYear,
			List<Long> academicTermIds, List<Long> programBatchPeriodId, String academyLocationName);

	/**
	 * List-based overload of getPeriodEnrolledStudentCount; note the List comes first and the
	 * single period id second.
	 */
	public Long getPeriodEnrolledStudentCount(List<Long> periods, Long periodId);

	public ProgramBatchPeriodConfiguration getFuturPeriodsForPeriodTransitionJob(Long batchId, Long academicTermId,
			Integer periodSequence);

	/**
	 * Single academy location id overload of findPeriodIdsByBatchId.
	 */
	public List<Long> findPeriodIdsByBatchId(Long academyLocationId);

	/**
	 * Same seven-parameter shape, including the Integer academic term id, as
	 * findCurrentBatchPeriodByIds.
	 */
	public ProgramBatchPeriodConfiguration findBatchPeriodForAddLastLine(Long academyLocationId,
			Integer academicTermId, Long programId, Long batchId, String academicTermCode, Integer academicTermSequence,
			String periodName);

	public Long periodByBatchId(Long batchId);

	public Boolean findIsEnrolledDirectly(Long periodId);

	/**
	 * Returns a Long-to-Long map rather than a list.
	 */
	public Map<Long, Long> periodByBatchIds(List<Long> collect);

	public List<FeePlanMappingModel> findAllPeriodsByALProgAndBatch(List<Long> academyLocationIds, List<Long> programIds,
			Long batchId, String searchText);

	/**
	 * The second argument is named academicTermName although the method name refers to a period
	 * name.
	 */
	public ProgramBatchPeriodConfiguration findPeriodByBatchIdAndPeriodName(Long programBatchId, String academicTermName);

	public List<ProgBatchPeriodModel> getParamPeriodDeatils(Set<Long> batchIds, String periodCode);

	public List<CurrentPeriodModel> findAllBatchesbyPeriods(Set<Long> batchId);

	/**
	 * Accepts any Collection, so a List or a Set of ids can be passed.
	 */
	public List<CurrentPeriodModel> findAllMandatoryCoursesMappedAtPeriod(Collection<Long> periodId,
			Collection<Long> courseId);

	public List<PeriodMapCourseModel> findByIdsForPeriodMapping(List<Long> id);

	public ProgramBatchTermIds getDetailByCASProgCode(String periodCode, Long atId);

	public List<PeriodCreditDateModel> getPeriodSeqAndPeriodEndDate(Long academyLocationId);

	/**
	 * Four Collections filter together: program batch ids plus program, period and academy
	 * location codes.
	 */
	public List<ProgramBatchPeriodConfiguration> findPeriodDataForLegacy(Collection<Long> alProgramBatchId,
			Collection<String> programCode, Collection<String> periodCode, Collection<String> alCode);

	public ProgramBatchPeriodConfiguration findPeriodByALProgramAndBatchForLegacy(String alCode, String programCode,
			String academicYear, String academicTermCode);	

	public WSNameValue findRoomIdByPeriodId(Long periodId);

	public WSNameValue findProgramCoordinatorByPeriodId(Long periodId);

	public Integer findResourseCapacityByResourceId(Long id);

	/**
	 * Returns a nested map: each Long key leads to a map from Integer to String.
	 */
	public Map<Long, Map<Integer, String>> findPeriodSeqByBatchIds(List<Long> batchIds);

	public List<NameValueModel> findPeriodSeqByBatchIdForDemotion(Long academicTermId);

	List<AssessmentSchedulesModel> programBatchPeriodDetails(Long programId, Long batchId);

	/**
	 * Same raw Date array shape as findByPeriodId, so the same length check applies.
	 */
	public Date[] findDatesByPeriodId(Long periodId);

}
