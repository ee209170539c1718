/*
 * Declares lookups, status reports, bulk updates and deletes for CourseVariantEventMapping records
 * keyed by Long. Lookups filter by event ids, evaluation type course ids, program, batch, calendar
 * and location. Status comes back as name/value rows. Updates and deletes work on id lists, and
 * legacy data is loaded by String codes instead of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseVariantEventMapping;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.model.EvaluationPlanStatusModel;
import in.oblaro.academia.server.model.ExamCourseVariantEventModel;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface CourseVariantEventMappingDAO extends GenericDAO<CourseVariantEventMapping, Long> {

    /**
     * Takes sixteen filters, mostly Long, so argument order must match exactly; planStatusId,
     * evalTypeId and acadmicTremSeqId sit side by side and would compile in any order.
     */
    List<EvaluationPlanStatusModel> findSeqDetailByEvalPlanIdAndStatus(DataListCriteria criteria, Long planId, Long courseId,Long programId,Long batchId,Long academicTermId,Long calendarId, Long academyLocationId, Long planStatusId, Long evalTypeId, Long acadmicTremSeqId, Long methodId, Boolean isCentral, Long varientId, Boolean includeExam, Long studentGroupId);

    List<CourseVariantEventMapping> findByEventIdsAndEvalTypeCourseIdAndProgramId(List<Long> eventIds, Long calendarId, Long courseVarientId, Long varientId);

    Long updateAllByEventIds(List<Long> ids, String type);

    /**
     * Returns a String rather than a count, and takes event ids and variant ids as separate lists.
     */
    String deleteEvents(List<Long> eventIds, List<Long> courseVarientIds);

    /**
     * isCumulative is a Boolean passed with the plan id; the result is name/value rows per event.
     */
    List<NameValueModel> getEventStatus(List<Long> eventIds, List<Long> cvIds, Long planId, Boolean isCumulative);

    List<NameValueModel> getAssessmentEventStatus(List<Long> eventIds, List<Long> evalTypeCourseIds, Set<Long> statusIds, Boolean status);

	List<NameValueModel> getEventOtherStatus(List<Long> eventIds, List<Long> evalTypeCourseIds);

	/**
	 * Takes the same ten parameters, in the same order, as findEvalMethodById and
	 * findEvalSubTypeById in the sibling mapping DAOs.
	 */
	List<CourseVariantEventMapping> findEvalEventById(Long programId, Long studentGroupId, Long courseVarientId, Long courseId, Long batchId, Long alId, Long calendarId, Boolean status, List<Long> ids, Boolean includeExam);

    /**
     * Returns one mapping, not a list, for a single event id; the next method adds an evaluation
     * type course id to the key.
     */
    CourseVariantEventMapping findByEventId(Long quizEvent);

    CourseVariantEventMapping findByEventIdsAndEvalTypeCourse(Long evalTypeCourseId, Long quizEvent);

    List<CourseVariantEventMapping> findAllEvalEventByIds(List<Long> evalTypeCourseIds, Long programId, Long sgId, Long cvId, Long cId, Long batchId, Long alId, Boolean isCentral, List<Long> typeIds);

    List<CourseVariantEventMapping> findAllEventForChangeStatus(Long evalPlanId, Long courseId, Long planId, Long batchId, List<Long> varientIds, Long programId, Long categoryId, Long calendarId, Long academyLocationId, Long allocationId);

    List<CourseVariantEventMapping> findAllEventForUpdateStatus(Long programId, Long batchId, List<Long> varientIds, Long cvId, Long alId,Long calendarId, Collection<Long> eventIds, Long evalPlanId,Long programAllocationId, String planStatus);

    /**
     * Takes the ManageAssessmentStatus entity itself as a filter and returns only Long ids.
     */
    List<Long> findAllEventIdsForUpdateStatus(ManageAssessmentStatus manageAssessmentStatus, List<Long> varientIds, Collection<Long> eventIds, Long courseId, String relatedEntityType);

    EvaluationSequenceDetail getEquivalentEvent(Long equivalentEventId);

    /**
     * Declared as List<?>, so callers get Object elements and must cast them.
     */
    List<?> fetchPassingCriticalMethod(Long equivalentEventId);

    ExamCourseVariantEventModel findEventStatusByEventAndEvalTypeCourse(Long evalPlanId, Long courseId);

    List<String> findAllStatusByTypeCourseId(List<Long> programId, Long calenderId);

    /**
     * Both arguments are Collections, so Lists or Sets can be passed.
     */
    List<CourseVariantEventMapping> findByEventIdsAndEvalTypeCourseIds(Collection<Long> eventIds, Collection<Long> evalTypeCourseIds);

    /**
     * Looks up by String event and program codes instead of Long ids.
     */
    List<CourseVariantEventMapping> findAllEventDataForLegacy(Collection<String> eventCodes, Collection<String> legacyProgramCodes);

    List<IdValueModel> getEventsForHomeworkAssignments(Long courseId, String searchText);
    
}
