/*
 * Declares the service contract for ProgramBatchPeriodConfiguration records, on top of the generic
 * operations inherited from GenericService. Most methods are lookups keyed by Long ids of batches,
 * programs, periods, academic terms or campuses. They return entities, id lists, or name/value and
 * web-service models. A smaller group takes a PeriodTransitionModel together with lists of student
 * and section ids, and returns an Object, a String or a map of raw lists, which callers must
 * inspect by type. The interface holds no state and sets no call order.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ProgramBatchPeriodModel;
import in.oblaro.academia.common.wsentity.ProgramBatchTermIds;
import in.oblaro.academia.common.wsentity.WSCommitteeAcademyLocation;
import in.oblaro.academia.common.wsentity.WSCourseRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSCreditFeeMappingGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueForCampus;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSProgBatchPeriodModel;
import in.oblaro.academia.common.wsentity.WSStudentCoursePromoSummary;
import in.oblaro.academia.server.entity.AcademyLocationCampus;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.ProgBatchPeriodPromotionCriteriaDetails;
import in.oblaro.academia.server.entity.ProgramBatchCampusDetails;
import in.oblaro.academia.server.entity.ProgramBatchCourseDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchPeriodStatusDetails;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.model.AcademicTermPeriodModel;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.CommonModel;
import in.oblaro.academia.server.model.CurrentPeriodModel;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.FuturePeriodModel;
import in.oblaro.academia.server.model.IdValueOtherLangModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodDetailModel;
import in.oblaro.academia.server.model.PeriodIntegrationModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.PeriodTransitionModel;
import in.oblaro.academia.server.model.ProgBatchPeriodConfigCourseCreditModel;
import in.oblaro.academia.server.model.ProgBatchPeriodModel;
import in.oblaro.academia.server.model.ProgramBatchPeriodConfigurationListModel;
import in.oblaro.academia.server.model.ProgramBatchStudentPromotionModel;
import in.oblaro.academia.server.model.StudentPeriodDateModel;
import in.oblaro.academia.server.model.StudentPeriodSQSModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

/**
 * The type argument binds the inherited generic operations to ProgramBatchPeriodConfiguration, so
 * those methods take and return that entity without casts.
 */
public interface ProgramBatchPeriodConfigurationService extends GenericService<ProgramBatchPeriodConfiguration> {

	List<ProgramBatchPeriodConfiguration> findByCriteria(Long progId, DataListCriteria criteria);

	Long findCurrentAcademicTermByPeriodId(Long periodId);

	Long findAllCount(Long campusId);

	Long getPeriodSequence(Long batchId);

	/**
	 * Nine positional parameters, all boxed types, so any of them can be passed as null. Several
	 * neighbouring ones are Long (notEqualtoPeriodId, negitiveBalance, positiveBalance), so a
	 * swapped argument compiles without error and only shows up at run time.
	 */
	List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchId(Long batchId, Boolean isOrder,
			Long notEqualtoPeriodId, List<Long> periodIds, String courseName, Long negitiveBalance,
			Long positiveBalance, List<Long> courseNames, Boolean calledByCourseFacultyMapping);

	/**
	 * Returns a boxed Boolean, so a caller that unboxes it or tests it with == must allow for
	 * null.
	 */
	Boolean checkUniqueness(Long programId, Long batchId, String periodName, String periodCode);

	Long findNoOfPeriodsRemaining(Long programBatchId, Long periodId);

	/**
	 * Batch ids arrive as one String rather than a List, so the caller must build that string in
	 * the format the implementation reads.
	 */
	List<ProgramBatchPeriodConfigurationListModel> findAllProgramBatchPeriodConfigurationByBatchIds(String batchIds);

	/**
	 * The inner List is raw, so element types are not checked at compile time. Each read needs a
	 * cast, and a wrong cast fails only at run time with ClassCastException.
	 */
	Map<Long, Map<String, List>> transfer(String data);

	/**
	 * Despite the plural parameter name, only one Long batch id is taken. Status is a free String,
	 * so the compiler cannot catch an unknown value.
	 */
	List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigurationByBatchId(Long batchIds,
			String status);

	ProgramBatchPeriodConfiguration findPeriodBatchAndSequence(Long batchId, Long sequence);

	List<ProgramBatchPeriodConfiguration> findPlacementPeriod(Long batchId);

	ProgramBatchPeriodConfiguration findLastPeriodOfBatch(Long batchId);
	
	List<PeriodTransitionModel> getEligiblePeriodsForProgramTransition(Long programId,Boolean isNeedPeriodNameforLastSem,Boolean isProgramCompletion);

	List<PeriodTransitionModel> getEligiblePeriodsForPeriodTransition(Long programId,Boolean isNeedPeriodNameforLastSem,Boolean isProgramCompletion);

	List<ProgramBatchStudent> getStudentListForPromotion(Long batchId);

	/**
	 * Returns Object, so callers must check the runtime type before using the result. studentIds
	 * and secIds are both List<Long> and can be swapped without a compile error.
	 */
	Object performPeriodTransferActions(PeriodTransitionModel periodTransitionModel, List<Long> studentIds,List<Long> secIds,Long userId);

	/**
	 * Takes the same inputs as performPeriodTransferActions but returns a String-keyed map of raw
	 * lists, so entries need casts when read.
	 */
	Map<String,List> performProgramTransferActions(PeriodTransitionModel periodTransitionModel, List<Long> studentIds,List<Long> secIds,Long userId);

	/**
	 * java.util.Date is mutable, so a caller that edits a returned element changes that object for
	 * anything else holding it.
	 */
	List<Date> getAvailableDatesOfPeriod(Long periodId);

	List<Date> getUnavilableDates(Long periodId);

	/**
	 * startDate and endDate share a type and are positional, so passing them in reverse compiles.
	 */
	List<Date> getAvailableDatesOfBatch(Long batchId,Date startDate,Date endDate);

	List<Date> getUnavilableDatesOfBatch(Long batchId);

	List<PeriodTransitionModel> getEligiblePeriodsForCompletion(Long programId, Boolean isNeedPeriodNameforLastSem);

	List<ProgramBatchPeriodConfiguration> findCurrentPeriods();

	ProgramBatchPeriodConfiguration findAllCurrentPeriodByBatchId(Long batchId, Boolean isCurrent);

	ProgramBatchPeriodConfiguration findPeriodByPeriodName(String periodName, Long batchId);

	List<NameValueModel> findEquivalentPeriod(Long batchId);

	List<ProgramBatchPeriodConfiguration> findAllPeriodForPlacementByBatchId(List<Long> batchIds);

	/**
	 * Five Long parameters in a row; the two batch/period pairs and secId must follow the declared
	 * order because the compiler cannot catch a mix-up. The result maps each Long key to a list of
	 * Long values.
	 */
	Map<Long,List<Long>> findAllPeriodSectionsMapForPromotion(Long batchId, Long periodId,Long batchId2,Long periodId2,Long secId);

	/**
	 * Fourteen parameters mixing Long, String, Boolean, DataListCriteria and Set<Long>, with many
	 * neighbouring Longs. Argument order is the main risk when adding or changing a call.
	 */
	List<ProgramBatchStudent> getStudentListForManualPromotion(Long academicTermId,Long programId,Long batchId ,Long periodId ,Long secId, DataListCriteria criteria,
            Long admisionTypeId,Long ugPgCode,String importBatchName,Long importPeriodId,Long importSectionId,Boolean isNotInCurrentPeriod,Long currentPeriodId,Set<Long> searchList );

	/**
	 * gradeIds is a Set, so duplicates are collapsed before the call. studentIds and graduateIds
	 * are Lists and may carry repeats. The Object result has to be type-checked by the caller.
	 */
	Object performProgramTransferActionsForManualPromotion(PeriodTransitionModel periodTransitionModel, List<Long> studentIds,Set<Long> gradeIds,List<Long> graduateIds );
	
	/**
	 * The outcome is reported only as a String, not as a typed result.
	 */
	String performPassOutActionsForManualPassout(List<Long> passoutStudentIds);
			
	/**
	 * Same shape as performProgramTransferActionsForManualPromotion without the graduate list, but
	 * it returns a String-keyed map of raw lists instead of an Object.
	 */
	Map<String, List> performPeriodTransferActionsForManualPromotion(PeriodTransitionModel periodTransitionModel, List<Long> studentIds,Set<Long> gradeIds);

	/**
	 * The sequence is an Integer here while getPeriodSequence returns a Long, so passing one to
	 * the other needs an explicit conversion, for example Long 3 to intValue() 3.
	 */
	List<ProgramBatchPeriodConfiguration> findSucceedingPeriod(Long batchId, Integer sequence);

	List<ProgramBatchPeriodConfiguration> findOptionalPeriod(Long batchId, Long periodId);

	List<ProgramBatchPeriodModel> findBatchPeriodByProgramId(Long programId);

	List<ProgramBatchPeriodConfiguration> getSpecialiazedPeriod(Long batchId);

	Boolean isSpecializationRequired(Long batchId);

	Integer getSumOfMinCoures(Long batchId);

	Integer getSumOfMaxCoures(Long batchId);

	/**
	 * Credit sums are Float, which holds about seven significant decimal digits, so fractional
	 * totals can show rounding (0.1f added ten times is not exactly 1.0f). Course counts above use
	 * Integer.
	 */
	Float getSumOfMinCredits(Long batchId);

	Float getSumOfMaxCredits(Long batchId);

	Integer getSumofPeriodSeq(Long batchId);

	List<ProgramBatchPeriodConfiguration> findAllPeriodSmartSearchBybatchId(Long programId, String value);

	String calculationForProgramTransfer(PeriodTransitionModel periodTransitionModel, List<Long> studentIds,Boolean isPerformAction);

	List<NameValueModel> findFuturePeriodBybatchId(Long batchId, Long periodId, Boolean isHideCurrentAndFuturePeriod);

	Integer findMaxCourseOfPeriod(Long periodId);

	/**
	 * The result is a Map keyed by Long, so it holds at most one period configuration per key.
	 */
	Map<Long, ProgramBatchPeriodConfiguration> findCurrentPeriodforBatches(List<Long> batchIds);

	PeriodDetailModel getPeriodDetails(Long periodId);

	List<NameValueModel> findAllPeriodBybatchIdList(List<Long> batchIds, Boolean isActive, Long periodId);

	List<ProgramBatchPeriodConfiguration> findAllPeriodBybatchIdAndPeriodName(Long batchId, Boolean isActive,
			Long academicTermId, List<Long> sectionIds, String periodName, String quenchBpc);

	ProgramBatchPeriodConfiguration setCurrentPeriod(Long batchId);

	List<ProgramBatchPeriodConfiguration> findPeriodByBatcheId(Long periodId,Long academicTermId);

	void eligibleStudentPromotion(List<ProgramBatchStudentPromotionModel> programBatchStudentPromotionModels);

	List<CurrentPeriodModel> findRetainBatches(Set<Long> set);

	String performBatchRetainActionsForManualRetain(PeriodTransitionModel periodTransitionModel,List<Long> studentIds,Set<Long> gradeIds,List<Long> retainedStudentIds);

	List<PeriodTransitionModel> getEligiblePeriodsForBatchRetaintion(Long batchId, Boolean isProgramCompletion);

	List<Long> findCurrentPeriodsByProgramIds(List<Long> programIds);

	/**
	 * Returns a Date array whose length the type does not fix, so callers should check the length
	 * before indexing. findDatesByPeriodId has the same shape.
	 */
	Date[] findByPeriodId(Long periodId);

	ProgramBatchPeriodConfiguration findByBatchIdAndPeriodName(Long batchId, String nextPeriodName);

	Integer checkDependencyExitorNot(Long periodId);

	List<NameValueModel> findProgramPeriodForRegistration(String term, Long programId, Long batchId, Long periodId,String chargeBand, Long studentId);

	WSPeriodRegistrationDetail findRegistrationDetail(Long periodId);

	Long getPeriodEnrolledStudentCount(Long batchId, Long campusId);

	/**
	 * MultiMap is the non-generic Apache Commons Collections type that maps one key to a
	 * collection of values. Its get returns Object, so results must be cast to a Collection and
	 * then each element cast again.
	 */
	MultiMap findAllPeriodBybatchIds(List<Long> batchIds);

	List<ProgramBatchPeriodConfiguration> findByIds(List<Long> periodIds);

	/**
	 * Has exactly the same parameter list as findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType,
	 * and both return WSCreditFeeMappingGrid rows. Charge bands come as a list plus one separate
	 * master Long.
	 */
	List<WSCreditFeeMappingGrid> findByAcademicTermProgramBatchPeriodSeatType(DataListCriteria dataListCriteria, Long academicTermId, Long programId,Long batchId,List<Long> periodIds,Long seatTypeId, List<Long> chargeBandIds, Long masterChargeBandId);

	List<NameValueModel> findPeriodsForPromotionCriteria(Long academicTermId, Integer periodSequence,List<Long> admissionTypes);

	List<NameValueModel> findPeriodsForPassoutEligibilityRule(Long academicTermId, Boolean isNeedPeriodNameforLastSem);

	List<NameValueModel> findAllCurrentPreviousPeriodsByAdmissionProgramBatch(Long academicTermId, Long programId,Long admissionTypeId);

	List<NameValueModel> findAllPeriodsByBatchAndSequence(Long programId, Integer periodSequence);

	List<ProgramBatchPeriodConfiguration> findAllProgramBatchPeriodConfigByBatchId(Long batchId, String name);

	String updatePeriodWithPromotionCriteria(Long pbpc,Long promotionCriteriaId);

	List<WSCourseRegistrationDetail> findCourseRegistrationDetail(Long periodId);

	ProgramBatchStudent getPeriodEnrollmentStatus(Long periodId, Long id);

	/**
	 * Returns a raw Map, so keys and values are untyped and every read needs a cast. An overload
	 * further down, with different parameters, returns List<IdValueOtherLangModel>.
	 */
	Map findPeriodYearAndSetupDetails(Long periodId);

	List<Long> findIdsByPeriodYear(Long pId, Long periodId, Long batchId, Long pyId);

	List<ProgramBatchPeriodConfiguration> findPeriodForCourseLevelFee();

	/**
	 * cId is passed as a String, while most ids in this interface are Long.
	 */
	List<NameValueModel> findParameterizedPeriodByBatchId(String fromPeriodname, Long academicTermId, String cId, List<Long> excludedPeriodIds);

    List<NameValueModel> findAllProgramsAssociatedWithPeriodByAL(List<Long> ignoreIds, String ssm);

    List<NameValueModel> findAllBatchesAssociatedWithPeriod(List<Long> academicTermIds, List<Long> programIds, String searchText );
	
	List<ProgramBatchPeriodConfiguration> findAllPeriodByBatch(Long id);

    List<ProgramBatchPeriodModel> findAllProgBatchPeriodByAlAndBatchIds(List<Long> alIds, List<Long> batchIds, List<Long> periodIds);
	
	List<FuturePeriodModel> findAllFuturePeriodDetails(Long academicTermId, List<Long> campusId, Long alId,
			Long batchId, Long notPeriod, Boolean equalToAcademicTerm, Boolean isNotOrderedByUploadDate);

	List<Long> findProgBatchPeriodIdsBysetupIds(List<Long> setupIds);

	List<NameValueModel> findAllPeriodBybatchIdLoader(List<Long> batchIds);

	List<WSProgBatchPeriodModel> findPeriods(List<Long> periodIds);

	List<ProgramBatchPeriodConfiguration> findAllPeriodForMoodleBybatchId(Long batchId, Boolean isActive,Date isNotExportedTable);

	List<Long> findLastPeriodIds(Long batchId, Boolean equalToAcademicTermId);

	List<NameValueModel> findAllLastPeriod(Long batchId);

	ProgBatchPeriodConfigCourseCreditModel getSumOfPeriodsCoursesAndCredits(List<Long> batchIds,Long periodId);

	List<Date> getAvailableDatesOfBatchAutoSch(Long batchId, Date startDate, Date endDate,EvaluationGroup evaluationGroup);

	List<PeriodIntegrationModel> getProgramIntakePeriodList(String programCode, String batchName, Date fromDate,Date toDate,String uniqueId,
			Boolean sequence);

	/**
	 * Returns a Set, so duplicate entities collapse and the type implies no order.
	 * findPeriodByBatchAndPeriodSequenceNew takes the same parameters but returns a List, which
	 * keeps order and allows repeats.
	 */
	Set<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequence(Long batchId, Long academicTermId, Integer sequence);

	List<NameValueModel> findAllPeriodsByBatchForCancelledsession(Long batchId);

	List<ProgramBatchPeriodStatusDetails> getProgramBatchPeriodConfigPeriodStatus(Long pbc);

	List<PeriodDetailModel> getPeriodsDetails(List<Long> pbcIds);

	List<ProgramBatchPeriodModel> findPeriodByAcademicTermAndBatchId(Long programId, Long academicTermId, Boolean isTimeTable, Long programBatchId);

	List<WSNameValueForCampus> findAllCampusByAL(Long alId,Long batchId);

	AcademyLocationCampus findALCampus(Long alId);

	List<ProgramBatchCampusDetails> getProgramBatchPeriodConfigAcademyCampus(Long campusId);

	List<NameValueModel> findAllPeriodByBatchId(Long excludingPeriod);

	List<WSCreditFeeMappingGrid> findPaymentGrpPaymentTrmByProgramBatchPeriodSeatType(DataListCriteria criteria,Long academicTermId, Long programId, Long batchId, List<Long> periodIds,
			Long seatTypeId, List<Long> chargeBandIds, Long masterChargeBandId);

	/**
	 * Overloaded by getPeriodDeatils(Set<Long>, String). A call such as getPeriodDeatils(null,
	 * "x") does not compile because neither overload is more specific, so a null first argument
	 * needs a cast.
	 */
	CurrentPeriodModel getPeriodDeatils(Long programId, String batchId);

	/**
	 * Mixes three Long ids with two Integer sequences, so each pair must follow the declared
	 * order. Swapping succeedingPeriodSequence and periodSequence compiles silently.
	 */
	ProgramBatchPeriodConfiguration findByProgramAndPeriodSequence(Long programId, Integer succeedingPeriodSequence,Long batchId, Integer periodSequence, Long campusId);

	Boolean isCurrentPeriod(Long periodId);

	List<ProgramBatchPeriodConfiguration> findByBatchId(Long batchId);
	
	List<ProgramBatchPeriodConfiguration> findAllCurrentAndFuturePeriodByBatchId(Long batchId, Integer sequence);

	List<ProgramBatchPeriodConfiguration> findPastPeriodByAcademicTermIdAndBatchId(Long academicTermId,Long batchId);

	List<NameValueModel> findAllToPriodByBatchId(Long academicTermId, Long batchId, Long periodId, String remarks);

	List<ProgramBatchPeriodConfiguration> getAllPeriodsBeforCurrentPeriod(Long programId, Integer periodSequence);

	/**
	 * Period ids are passed as a String and the batch as a Long.
	 */
	List<WSNameValue> findCurrentAndFuturePeriodsByBatchIds(String periodIds, Long batchId);
	
	List<AcademicTermPeriodModel> findPeriodByAcademicTerm(Long batchId, Long academicTermId);

	ProgramBatchPeriodConfiguration getCurrentPeriodByBatch(Long programId);

	StudentPeriodDateModel findPeriodDetailByProgramIdAcademicTermId(Long programId,Long academicTermId,Long campusId,Long status);

	List<ProgramBatchPeriodModel> getProgramBatchPeriodSectionDetail(String sectionCode, String batchPeriod,
			String cName, String courseCode, String mode, String code,String monthYear1);

	List<Long> findFuturePeriodByCurrentBatchPeriodId(Long currentBatchPeriodId,Long programBatchId, Integer sequence);

	List<ProgramBatchPeriodConfiguration> getPeriodSequenceForImport(Long periodId,Long campusId,Long academicTermId,
			Long programId);
	
	List<WSNameValue> findAllPeriodByProgramIdAndBatchId(Long programId, Long academicTermId);

	List<NameValueModel> findAllPeriodBatchProgramDetailsByAcademyLocationId(Long batchId, String periodName, String body,
			String periodCode, String programCode);

	List<NameValueModel> findPeriodByAcademicTermId(Long programId, Long academicTermId);

	/**
	 * Takes no arguments and returns a Long to Long-list map. That map has the same type
	 * computationForProgramTransition accepts, so it can be passed straight in.
	 */
	Map<Long, List<Long>> getSectionForProgramTransition();

	String computationForProgramTransition(Map<Long, List<Long>> map);
	
	Map<Long, List<Long>> getSectionForProgramCompletion();

	/**
	 * The result is keyed by Long, with one summary per key, from a Set of student ids.
	 */
	Map<Long, WSStudentCoursePromoSummary> getStudentCourseSummary(Set<Long> studentIds);
	
	List<IdValueOtherLangModel> findPeriodYearAndSetupDetails(Long alId, Long programId, String quenchBpc);

	List<FeePlanMappingModel> findAllProgBatchPeriodByAlAndProgAndBatchIds(List<Long> alIds, List<Long> programIds,
			List<Long> batchIds);

	List<NameValueModel> findAllPeriodsAssociatedWithProgAndBatch(List<Long> alIds, List<Long> programIds,
			List<Long> batchIds, String periodName);

	List<ProgBatchPeriodPromotionCriteriaDetails> getProgBatchPeriodPromotionCriteriaDetails(Long id);

	ProgramBatchPeriodConfiguration getSuccedingPeriod(Long progBatchId, Long academicTermId, Integer periodSequence);

	List<CurrentPeriodModel> getPeriodDeatils(Set<Long> periodIds, String periodName);

	List<NameValueModel> findPeridsByBatchId(Long programId);

	List<NameValueModel> findPeriodsByProgramAndAcademicTerm(Long programId, Long academicTermId,Boolean isCurrent);

	StudentPeriodDateModel findPeriodDetailsByAcademicTermIdAndProgramId(Long academicTermId, Long programId,
			Long parentId);

	List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocation(List<Long> academicTermIds,
			List<Long> committeeId, List<Long> alId, String term);

	List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocation(List<Long> academicTermIds,
			String term);

	List<WSCommitteeAcademyLocation> findProgramByAcademicTermForCommitteeAcademyLocationForDropDown(List<Long> academicTermIds,
			String term);

	List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocation(List<Long> academicTermIds,
			List<Long> programId, String term);

	List<WSCommitteeAcademyLocation> findBatchByAcademicTermForCommitteeAcademyLocationForDropDown(List<Long> academicTermIds,
			List<Long> programId, String term);

	List<WSCommitteeAcademyLocation> findPeriodByAcademicTermForCommitteeAcademyLocationForDropDown(List<Long> academicTermIds,
			List<Long> committeeId, List<Long> alId, String term);

	List<NameValueModel> findImportProgramPeriodForRegistration(String sem, Long programId, List<Long> chargeBandId, List<Long> campusAL,
			String batchName);

	List<PeriodTransitionModel> getEligiblePeriodsForPeriodTransitionJob(Boolean isNeedPeriodNameforLastSem,Boolean isProgramCompletion,Boolean filterNonSpecializedPeriods);

	List<Long> findPeriodIdsByBatchId(Long programId);

	List<ProgramBatchPeriodConfiguration> findPeriodByBatchAndPeriodSequenceNew(Long batchId,Long academicTermId,Integer sequence);

	List<CommonModel> findStudentEvaluationRank(Long studentId);

	/**
	 * Sixteen parameters, most of them lists or Long-keyed maps, and a void return. Any effect is
	 * made through the passed-in objects or elsewhere, never handed back to the caller.
	 */
	void performPeriodPromotionForPeriodTransitionJob(ProgramBatchStudent programBatchStudent, List<Long> childSectionIds, Set<Long> oldEvaluationGroupSet,
			List<StudentCourseEnrollment> enrollmentsAll, List<ProgramBatchCourseDetail> batchCourseDetailAll, Boolean isFirstPeriod, Date currentDate,
			Boolean forPromotion, Map<Long, List<Long>> sectionSetupMap, Boolean isSpecializedProg, Map<Long, CommonModel> studentMap,
			Map<Long, List<StudentCourseEnrollment>> enrolledCoursesMap, Map<Long, List<NameValueModel>> finalSecCourseMap, ProgramBatchPeriodConfiguration oldPeriod,
			List<StudentPeriodSQSModel> studentPeriodSQSModels, DropDown statusDropDown);

	Long periodByBatchId(Long batchId);

	Boolean findIsEnrolledDirectly(Long bpcId);

	/**
	 * The batch form of periodByBatchId: the result maps each Long key to a single Long value.
	 */
	Map<Long, Long> periodByBatchIds(List<Long> batchIds);
	List<FeePlanMappingModel> findAllPeriodsByALProgAndBatch(List<Long> alIds, List<Long> programIds, Long batchId,
			String periodName);

	ProgramBatchPeriodConfiguration findPeriodByBatchIdAndPeriodName(Long id, String periodName);

	List<ProgBatchPeriodModel> getParamPeriodDeatils(Set<Long> periodIds, String periodName);

	List<PeriodMapCourseModel> findByIdsForPeriodMapping(List<Long> periodIds);

	ProgramBatchTermIds getDetailByCASProgCode(String code, Long academicTermId);

	WSNameValue findRoomIdByPeriodId(Long id);

	WSNameValue findProgramCoordinatorByPeriodId(Long id);

	void createDefaultSectionForPeriod(ProgramBatchPeriodConfiguration programBatchPeriodConfiguration,Long userId);

	/**
	 * Keyed by Integer, so each key holds at most one NameValueModel.
	 */
	Map<Integer, NameValueModel> findPeriodSeqByBatchIdForDemotion(Long programBatchId);

	List<AssessmentSchedulesModel> programBatchPeriodDetails(Long batchId, Long studentId);

	Date[] findDatesByPeriodId(Long periodId);

	/**
	 * Periods (semesters) configured for the batch, as period configuration id to period name,
	 * in the order the database returns them.
	 */
	Map<Long, String> getOfferedSemestersByBatchId(Long batchId);
}
