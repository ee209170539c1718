/*
 * Declares the extended data-access contract for ExaminationResult entities keyed by Long. It
 * gathers calculation feeds, mark-entry and homework queries, pending-result lookups, hall-ticket
 * lookups and assessment-group applications. Many methods are yes-or-no checks that return a
 * primitive boolean, while the rest return entities, EvaluationRuleGrid rows or projection models.
 * Id filters arrive as Collection, List or Set depending on the method, so the accepted collection
 * type differs per method; a List cannot be passed where a Set is declared.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.ExamResultPublishDateModel;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.ApplyForEvaluationGroupListingModel;
import in.oblaro.academia.server.model.EventLevelMarksheetModel;
import in.oblaro.academia.server.model.ExamGroupBasicModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingCourseResultModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface ExaminationResultExtendedDAO extends GenericDAO<ExaminationResult, Long>{

	/**
	 * Takes no arguments, unlike findStudentForCalculationFromSP, which narrows the result to one
	 * ExamStudentSpecificCalculationModel.
	 */
	List<EvaluationRuleGrid> findAllStudentForCalculationFromSP();

	List<EvaluationRuleGrid> findStudentForCalculationFromSP(ExamStudentSpecificCalculationModel studentModel);

	/**
	 * Takes the same ExamStudentSpecificCalculationModel as findStudentForCalculationFromSP but
	 * returns ExaminationResult entities instead of EvaluationRuleGrid rows.
	 */
	List<ExaminationResult> forStudentCalculation(ExamStudentSpecificCalculationModel studentModel);

	/**
	 * rankType is a Long here, while ExamStudentAverageDAO takes rankType as a String.
	 */
	List<EventLevelMarksheetModel> findAllEventDataForMarksheet(Collection<Long> periodIds,	Long evalRuleId, Long rankType);

	List<ExamResultPublishDateModel> findAllExamResultPublish(Long periodId, Collection<Long> evalRuleIds);

	/**
	 * Returns a primitive boolean, so callers always get true or false and never null; the same
	 * holds for every boolean check declared in this interface.
	 */
	boolean findWhetherCourseMappedInATKT(Long eventId, Long courseId);

	boolean findStatusOfMarkEntry(Long sourceResultId, Long periodId, String sourceId);

	/**
	 * findPendingCourseResultsForSCU has a similar shape but takes collections of period, program,
	 * dynamic and event ids, where this method takes single Long filters beside a Set of event
	 * ids.
	 */
	List<PendingCourseResultModel> findPendingCourseResults(Set<Long> eventIds, Long dynamicEventRule, Long periodId, Long courseId);

	/**
	 * Same shape as findStatusOfMarkEntry, but keyed by admissionId and a String cassId.
	 */
	boolean findStatusOfMarkEntryWithCass(Long admissionId, Long periodId, String cassId);

	List<PendingCourseResultModel> findPendingCourseResultsForSCU(Collection<Long> periodIds, Collection<Long> programIds, Collection<Long> dynamicIds, Collection<Long> eventIds);

	/**
	 * Returns plain Long ids rather than entities.
	 */
	List<Long> findCopyEventWithResult(Long sourceResultId, List<Long> eventIds, Long periodId, Long classId);

	boolean findStudentMappingWithMitigationEvent(Long resultId, Long eventId, Long courseId, Long periodId);

	boolean findStudentAbsentStatusEventWise(List<Long> eventIds, Long admissionId, Long programId, Long periodId, Long masterEventId);

	boolean findResultEntryForATKT(Long admissionId, Long periodId, Long courseId, Long eventRuleId, Long eventId);

	/**
	 * Five Collection<Long> parameters in a row, so swapping two still compiles; keep the order
	 * batch, program, admission, event rule, student result.
	 */
	List<ExamPlanRankBasicModel> findAllPassDataWithMappedAtkt(Collection<Long> batchIds, Collection<Long> programIds, Collection<Long> admissionIds, Collection<Long> eventRuleIds, Collection<Long> studentResultIds);

	boolean findAbsentStatusForAtktDrool(Set<Long> studentResultIds, Long factExamPlanGroupCour, Long periodId, Long mainClassId, Long admissionId);

	List<NameValueModel> findHallTicketNoByCriteria(Long admissionId, Long periodId);

	List<ExamNameValueModel> findAllATKT(Long admissionId, Long periodId);

	/**
	 * getRequiredApplicationsForAssessmentGroup takes the same period, program and center ids,
	 * without the criteria or the batch, and returns ExamGroupBasicModel rows instead.
	 */
	List<ApplyForEvaluationGroupListingModel> getApplicationsForAssessmentGroup(DataListCriteria criteria, Long periodId, Long programId, Long centerId, Long batchId);

	List<ExamNameValueModel> getUniqueResult(List<String> admissionStatuses);

	List<ExamGroupBasicModel> getRequiredApplicationsForAssessmentGroup(Long periodId, Long programId,	Long centerId);

	List<ExaminationResult> findExamResultByIds(Set<Long> ids);

	List<ExaminationResult> findCoursesForFeeCalculation(Long admissionId, Long periodId);
	
	/**
	 * Five Set<Long> filters follow the period id, so their order must be kept at each call.
	 */
	List<ExaminationResult> findExaminationResultsForAssessmentGroup(Long periodId, Set<Long> programIds, Set<Long> batchIds, Set<Long> centerIds, Set<Long> admissionStatuses, Set<Long> Ids);

	List<NameValueModel> findHallTicketsByEvaluationGroup(Long evaluationGroupId);

	/**
	 * Both homework methods take an eventRuleId and a Set of batch ids; the students variant adds
	 * admission ids and a programId.
	 */
	List<MarkEntryEventModel> findAllEventsForHomeworkAssignment(Long eventRuleId, Set<Long> batchIds);

	List<MarkEntryModel> findAllStudentsForHomeworkAssignment(Long eventRuleId, Set<Long> admissionIds, Set<Long> batchIds, Long programId);

    /**
     * findAllEventMarksForDynamic has exactly the same parameters and return type, so only the
     * method name tells the two apart at a call site.
     */
    List<MarkEntryEventModel> findAllEventMarksForNonDynamic(Long batchId, Set<Long> selectedIds, Long bandId, Long rankPeriod, Long courseId, Long facultyId);

	List<MarkEntryEventModel> findAllEventMarksForDynamic(Long batchId, Set<Long> selectedIds, Long bandId, Long rankPeriod, Long courseId, Long facultyId);

	/**
	 * Returns event ids for a set of faculty ids.
	 */
	List<Long> findAllEventsForFaculty(Set<Long> facultyIds);

	
}
