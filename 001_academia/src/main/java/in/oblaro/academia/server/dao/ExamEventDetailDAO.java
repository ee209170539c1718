package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEvaluationSequenceModel;
import in.oblaro.academia.common.wsentity.WSEventModel;
import in.oblaro.academia.common.wsentity.WSExaminationTimeTable;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvalSeqDetailFieldList;
import in.oblaro.academia.server.entity.ExamEventDetail;
import in.oblaro.academia.server.model.AssessmentEventDateModel;
import in.oblaro.academia.server.model.ConcessionAllocationModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamEventDetailModel;
import in.oblaro.academia.server.model.ExamEventDynamicModel;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.model.ExamEventStatusModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;

import java.sql.Time;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * DAO for ExamEventDetail entities keyed by a Long id. Several methods below share a name or a
 * parameter list, so pick them by signature, not by name.
 */
public interface ExamEventDetailDAO extends GenericDAO<ExamEventDetail, Long> {

	/**
	 * Returns bare Long ids rather than entities. isActive is a boxed Boolean, so it accepts null
	 * as well as true and false.
	 */
	List<Long> findAllByCriteria(Boolean isActive, Long courseId, Long planId, Long periodId);

	/**
	 * newConfigActiveDate is a java.util.Date, so it carries a time of day as well as a calendar
	 * date.
	 */
	List<StudentEventMappingModel> findAllNewConfigEventsForMapStudent(Date newConfigActiveDate);

	/**
	 * Find all Event details against given criteria.
	 * 
	 * @param planId
	 * @param periodId
	 * @param examTypeId
	 * @param examinationCourseId
	 * @param admissionId            optional
	 * @return List of found ExamEventDetails or null, if no such item exists
	 */
	List<ExamEventDetailModel> findByCriteria(Long planId, Long periodId, Long examTypeId, Long examinationCourseId, Long admissionId);

	/**
	 * Get list of all events based on EvaluationPlanId
	 * 
	 * @param evaluationPlanId
	 * @param eventName
	 * @param isActive
	 * @param academicPeriodId optional
	 * @param admissionId      optional
	 * @return
	 */
	List<Map<String, Object>> findAllEventByEvaluationPlanId(Long evaluationPlanId, String eventName, Boolean isActive, Long academicPeriodId,
			List<Long> admissionId, Long sequenceId, Long levelId, Long detailSeqId, Boolean isYearly, Long planId, boolean marksheetGenerationRequired, boolean includeHidden);

	/**
	 * Returns one EvalSeqDetailFieldList for the event, admission and period, not a list.
	 */
	EvalSeqDetailFieldList findAllByEventAndCourseVariantId(Long eventId, Long admissionId, Long periodId);

	/**
	 * Find list of Exam events details against student type(academic)
	 * 
	 * @param examTypeId
	 * @param admissionId
	 * @param evaluationPlanId
	 * @param periodId
	 * @return
	 */
	List<ExamEventDetail> findDetailById(Long examTypeId, Long admissionId, Long evaluationPlanId, Long periodId);

	/**
	 * Takes a list of course ids but single program, batch and branch ids. The trailing ids are
	 * all Long, so a swapped argument still compiles.
	 */
	List<ExamEventLoaderModel> findByCourseAndPlan(Long evaluationPlanId, List<Long> courseIds, Long academicPeriodId, Long sequenceId, Long levelId,
			Long detailSeqId, Long programId, Long batchId, Long branchId);

	/**
	 * Takes the event id first. findAllTypeCourseAndEventId takes it second, so arguments cannot
	 * be passed to both in the same order.
	 */
	ExamEventDetail findByTypeCourseAndEventId(Long examEventId, Long id);

	String deleteEvents(List<Long> examTypeId, List<Long> eventIds);

	/**
	 * Find list of exam event details against exam event
	 * 
	 * @param examEventId
	 * @param periodId
	 * @return
	 */
	List<ExamEventDetail> findAllByTypeCourseAndEventId(List<Long> examEventId, List<Long> periodId);

	List<ExamEventDetail> findAllEventsByPlanAndCourseId(Long examEventId, Long examinationCourseId, Long academicPeriodId, Long admissionId);

	// DynamicModel
	List<WSNameValue> findDynamicEventById(Long eventId, Long admissionId, Long sequenceId, Long levelId, Long detailSeqId);

	/**
	 * The result is a boxed Double; unbox it only after a null check.
	 */
	Double findEventMaxMark(Long eventId, Long admissionId, Long periodId);

	ExamEventDetailModel findMarksDetailById(Long evaluationPlanId, Long detailEvaluationPlanId, Long eventId, Long admissionId);

	/**
	 * Find list of exam event details against exam type course and period Id.
	 * @param examinationCourseId
	 * @param examEventId
	 * @param admissionId
	 * @param academicPeriodId
	 * @return
	 */
	List<ExamEventDetail> findAllByCourseIdAndEventId(List<Long> examinationCourseId, Long examEventId, List<Long> admissionId, Long academicPeriodId);

	/**
	 * Returns a boxed Boolean, so using the result directly in a condition throws
	 * NullPointerException when it is null.
	 */
	Boolean findEventName(String eventName);

	List<ExamEventDetail> FindEventDetailByTypeCourseId(Long typeCourseId);

	/**
	 * Fetch the exam event details used for copying marks.
	 * @param evaluationPlanId
	 * @param academicPeriodId
	 * @return List of found ExamEventDetails
	 */
	List<ExamEventDetail> getAllExamEventDetailForCopy(Long evaluationPlanId, Long academicPeriodId);
	
	List<WSEventModel> findAllEventByEvaluationPlanIdForDynamic(WSEvaluationSequenceModel wsEvaluationSequenceModel);
	
	/**
	 * isFinal is a boxed Boolean, and fromDate and toDate are java.util.Date values with a time
	 * part.
	 */
	List<WSExaminationTimeTable> findDataForExaminationTimeTable(Long planId, Long evaluationPlanId, Date fromDate, Date toDate, Long academicPeriodId, Long programId, Long batchId, Long branchId, Boolean isFinal, DataListCriteria dataListCriteria);

	List<AssessmentEventDateModel> findConfiguredEventsByPlanId(Long planId);

	List<AssessmentEventDateModel> findAllEventsByPlanId(Long planId);

	/**
	 * Method use for used to find list of exam event against given criteria.
	 * @param planId
	 * @param admissionId optional
	 * @param periodId
	 * @return
	 */
	List<ExamEventDetail> findByCriteria(Long planId, Long admissionId, List<Long> periodId);

	/**
	 * Find all event data against of mapped plan.
	 * 
	 * @param admissionIds
	 * @param academicPeriodId
	 * @param detailPlanId
	 * @return
	 */
	List<EventLevelMarksheetModel> findAllEventDataForMarksheet(Collection<Long> admissionIds, Long academicPeriodId, Long detailPlanId);

	/**
	 * The five Long ids before courseIds and the four after it share one type, so a swapped id
	 * compiles without warning.
	 */
	List<ExamEventStatusModel> manageAssessmentStatusGrid(List<Long> periodIds, Long planId, Long typeId, Long levelId, Long sequenceId, Long detailSeqId,
			List<Long> courseIds, Long eventId, Long programId, Long batchId, Long branchId,  String eventName, DataListCriteria datalistcriteria);

	/**
	 * Method find ExamEventDetail objects by exam note sequence and evaluation plan id
	 * @param examEventDetailId
	 * @param id
	 * @return found entities
	 */
	List<ExamEventDetail> findAllByTypeCourseIdAndEventId(Collection<Long> examEventDetailId, Collection<Long> id);

	/**
	 * Method used to find event data by given type course Id and event Id.
	 * @param examNoteSequenceId
	 * @param examEventId
	 * @return
	 */
	ExamEventDetail findAllTypeCourseAndEventId(Long examNoteSequenceId, Long examEventId);

	List<WSExaminationTimeTable> findEnrollDataForExaminationTimeTable(Long planId, Long studentId, Date fromDate, Date toDate, Long periodId,  Long programId, Long batchId, Long branchId, Boolean isFinal, DataListCriteria datalistcriteria);

	List<WSExaminationTimeTable> findAllExamCourseResourceMappingData(Long examinationCourseId, Long planId, Long periodId, Long programId, Long batchId, Long branchId);

	/**
	 * Has the same arity as the List/Long overload above. A null literal as the fourth argument
	 * fits both overloads and fails to compile without a cast.
	 */
	List<ExamEventDetail> findAllByCourseIdAndEventId(List<Long> courseIds, Object eventId, Collection<Long> periodIds, Collection<Long> admissionIds);

	String whetherSommetRemarksExist(Long planId, Long admissionId, Collection<String> remarks);

	NameValueModel findPeriodData(Long academicPeriodId);

	List<ExamEventStatusModel> findEventsForPreExaminationDetail(ExamEventStatusModel examEventStatusModel);

	/**
	 * primaryValue, secondaryValue and tertiaryValue are adjacent Strings, so swapping them
	 * compiles. zoneIds comes last.
	 */
	List<ConcessionAllocationModel> findDataForConcessionAllocationLoader(Long planId, Long batchId, List<Long> saveIds, List<Long> courseIds, Long periodId, Long branchId, Long programId, String primaryValue, String secondaryValue, String tertiaryValue, List<Long> zoneIds);

	/**
	 * Starts with programId and puts planId in the middle, unlike
	 * findDataForConcessionAllocationLoader, so a call to one cannot be copied onto the other.
	 */
	List<ConcessionAllocationModel> findDataForNonConcessionAllocationLoader(Long programId, Long batchId, List<Long> saveIds, List<Long> courseIds, String primaryValue, Long planId, Long branchId, Long periodId, Date fromDate, Date toDate, List<Long> slotIds);

	/**
	 * Set<Date> and Set<Time> compare by millisecond value. For example, 09:00:00 and 09:00:01 are
	 * two separate entries in examTimeSet.
	 */
	List<ExamEventDetailModel> findRemainingCapacityBySlots(Set<Long> roomIds, Set<Long> slotIds, Set<Date> examDateSet, Set<Time> examTimeSet);

	List<Long> findAllExamEventIds(List<Long> typeEvaluationPlanIds, Long sequenceId, List<Long> courseIds, Collection<Long> noteSequenceIds, String eventName);

	List<WSNameValue> findAllAdministeredByUnique();

	List<ExamEventStatusModel> findEventsByEvaluationPlanIdPlanLevelIdAndPlanLevelName(Long planId, Long levelId, List<Long> courseIds, Long programId, Long batchId, Long branchId, String eventName, List<Long> eventIds, Date fromDate, Date toDate);

	/**
	 * Both arguments are List<Long>, so swapping course ids and event ids compiles.
	 */
	List<Long> findCopyEventsByDetails(List<Long> courseIds, List<Long> examEventIds);

	/**
	 * Map keys are unique, so each Long key yields exactly one String.
	 */
	Map<Long, String> findAllConcessionByAdmissionId(List<Long> plansAdmissionIds, Long branchId);

	List<ConcessionAllocationModel> findUniqueDatesForRemainingCapacity(Long planId, Long branchId, List<Long> saveIds, List<Long> courseIds, String primaryValue, Date fromDate, Date toDate, List<Long> floorIds);

	/**
	 * Takes the same parameter types as findAllByTypeCourseIdAndEventId; only the names of the two
	 * methods differ.
	 */
	List<ExamEventDetail> findByTypeCourseAndEventIds(Collection<Long> examEventDetailId, Collection<Long> id);
	
	/**
	 * @param planId
	 * @return
	 */
	List<NameValueModel> findAllEventsByPeriodId(Long planId);

	/**
	 * detailSeqId comes before levelId here. findDynamicEventById takes levelId before
	 * detailSeqId.
	 */
	ExamEventDynamicModel findExamEventByCourseVariantAndPeriod(Long id, Long periodId, Long detailSeqId,Long levelId);

	/**
	 * This method used to get event data where weightage->repited, event->non-resit for perticular course and spcf. period.
	 * */
	Map<String, ExamEventDynamicModel> findExamEventDataForRepetition(List<Long> courseIds, List<Long> detailSeqIds, List<Long> dynamicDropDownNameIds,
			List<Long> periodIds);

	/**
	 * checkWeightage is a primitive boolean, so it must always be supplied. The four ids before it
	 * are adjacent Longs.
	 */
	List<Long> getFinalMarkEventIdsWithWeightage(Long planId, Long courseId, Long batchId, Long programId, boolean checkWeightage);


}
