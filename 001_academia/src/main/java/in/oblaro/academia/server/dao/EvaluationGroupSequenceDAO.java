/*
 * Declares queries around EvaluationGroupSequence, linking evaluation groups to courses, course
 * variants, events, plans and detail sequences. Besides entity lookups it returns report and grid
 * models, including ExamTimeSlotGridModel for staff allocation and for the assessment group
 * report, plus name-value rows for filter lists. Parameters mix List, Set and Collection types; a
 * Set argument cannot carry duplicate ids, while a List can.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.EvaluationGroupSequence;
import in.oblaro.academia.server.model.CourseCoveredModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationGroupSequenceNumberModel;
import in.oblaro.academia.server.model.EventDetailListModel;
import in.oblaro.academia.server.model.ExamNameValueModel;
import in.oblaro.academia.server.model.ExamPlanRankBasicModel;
import in.oblaro.academia.server.model.ExamTimeSlotGridModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReExaminationGridModel;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationGroupSequenceDAO extends GenericDAO<EvaluationGroupSequence, Long> {

	List<CourseCoveredModel> findCourseCoveredByEvaluationGroupId(Long evaluationGroupId);

	List<EvaluationGroupSequenceNumberModel> findAllMappedEvaluationSequenceDetailByEvaluationGroupId(Long planId, Long applicationId, Long evaluationGroupId);

	List<NameValueModel> findAllCoursesByEvaluationGroupId(Long organizationId, String evaluationGroupType);

	List<NameValueModel> findCourseExternalOtherByGroupId(Long evaluationGroupId, String status, String evalGroupCatTpExternal, 
			String evalGroupCatTpOther);

	List<EvaluationGroupSequenceNumberModel> findAllDetailSequenceWhoseResultHasBeenDeclared(Long evaluationGroupId);

	List<ReExaminationGridModel> findAllexamDetailForTheDetailSequence(Long evaluationGroupId, Long applicationEvaluationId, Long courseId, Long groupId, Long sequenceId, Long periodId);

	List<CourseDetailAndDetailSeqIdModel> findAllCoursesByEvaluationGroupIds(List<Long> applicationId, List<Long> planId, String evaluationGroupType);

	EvaluationGroupSequence findEvalGroupSeqByEvaluationGroupIdAndCourseId(Long evalGroupId, Long courseId);

	List<EvaluationGroupSequence> findAllevalGroupSequences(Long batchId, List<Long> courseVariantId, List<Long> planCategoryIds, List<Long> academicyearIds);

	List<EvaluationGroupSequence> findAllevalGroupSequencesByDetailSequences(List<Long> sequenceIds, List<Long> courseIds, List<Long> topRepositoryIds, Long academicYearId);

	List<NameValueModel> findAllEvaluationGroupByEvalSeqDetailId(Long courseId, Long academicYearId, Long academicTermId, Long evaluationGrouId);

	/**
	 * Takes thirteen arguments in a fixed order: a list of academic year ids followed by twelve
	 * boxed values. Most of these are Long, so swapping two of them still compiles.
	 */
	List<NameValueModel> findAllFilters(List<Long> academicYearIds, Long actionType, Long periodId, Long academicTermId, Long academyLocationId, Long categoryId, Long planId,
			String evaluationGroupType, String evaluationGroupStatus, Long evaluationGroupId, Long batchId, Long programId, Long groupId);

	/**
	 * The includeNaValue flag is a boxed Boolean, so it can be null as well as true or false.
	 */
	List<ExamTimeSlotGridModel> gridDataForStaffAllocation(DataListCriteria daoCriteria, Long batchId, Long programId, Boolean includeNaValue, Long evaluationGroupId,
			Long academicYearId);

	List<EvaluationGroupSequence> findByCriteria(Long evaluationGrouId, Long periodId, Long planId, Long batchId,
			Long academicYearId, Long organisationId);

	/**
	 * Returns EvaluationGroup entities rather than EvaluationGroupSequence ones. It shares its
	 * name with EvaluationGroupDAO.findAllEvaluationGroup but has a different parameter list and
	 * return type.
	 */
	List<EvaluationGroup> findAllEvaluationGroup(Long evaluationGroupId, Long applicationId, Long academicYearId,
			Date examDate, Boolean isActive, String evalGroupTpOther, Long academicTermId);

	List<EventDetailListModel> findAllEventDetailList(Long evaluationGroupId, Long academicTermId, Long searchPlanId, Long batchId, List<Long> evaluationGroupIds, List<Long> eventIds, Long academicYearId);

	List<NameValueModel> findAllCourseByEGroupAndBatchId(Long evaluationGroupId, String evaluationGroupType, Long academicYearId, Long academicTermId, Long programId,
			Long batchId, Long courseId, Long evaluationGroup);

	List<NameValueModel> findAllEvaluationGroupByIds(List<Long> evaluationGroupId, List<Long> planId,
			List<Long> academicTermId, Date endDate, Boolean courseId, String evaluationGroupType, List<Long> programId, String status, Long batchId);

	List<CourseDetailAndDetailSeqIdModel> findAllCoursesVariantsByEvaluationGroupIds(List<Long> evaluationGroupIds,
			List<Long> sequenceDetailIds, String evalGroupCatTpOther, Long linkedTo);

	List<CourseDetailAndDetailSeqIdModel> findAllEvaluationGroupIdByEventIds(List<Long> eventIds);

	/**
	 * Takes examDate as a Long, whereas findAllEvaluationGroup and findAllEvaluationGroupByIds
	 * take a java.util.Date.
	 */
	List<NameValueModel> findAllAssesmentGroupProgramPeriod(Long evaluationGroupId, Long studentId, Long examDate, Long programEvalGroupId);

	List<NameValueModel> findAllCourseVarientByEGroupAndCourseId(Long evaluationGroupId, String evaluationGroupType,
			Long academicYearId, Long academicTermId, Long programId, Long batchId, Long courseId, Long evaluationGroup, Long evalSeqId);

	List<NameValueModel> findAllPlanByGroup(Long evaluationGroupId, String evaluationGroupType, Long academicYearId, Long academicTermId, Long programId, Long batchId,
			Long courseId, Long evaluationGroup, Long evalSeqId, Long plan, String status, Long applicationId);

	/**
	 * Takes its filters as a Map from String to Object, unlike the typed parameters elsewhere.
	 * Neither the keys nor the value types are checked at compile time, so they must match what
	 * the implementation reads.
	 */
	List<ExamTimeSlotGridModel> generateAssessmentGroupReport(Map<String, Object> parameters);

	/**
	 * Takes a list of group ids and returns a boxed Boolean, which can be null.
	 */
	Boolean isEvaluationGroupIdExists(List<Long> evaluationGroupId);

	NameValueModel getPlanName(Long planId);

	EvaluationGroupSequence findGroupCurrentlyInprogress(Long batchId, Long programId, Long planId, Long academicTermId);

	List<EvaluationGroupSequence> findAllEvaluationGroupByCourseVarient(Long organisationId, Long academicTermId);

	/**
	 * Takes the id filters as Sets, so duplicate ids are already collapsed before the call, while
	 * batchId stays a single Long.
	 */
	List<ExamPlanRankBasicModel> findAllMappedAssessmentEvents(Long batchId, Set<Long> academicYearId, Set<Long> programOfferedIds,
			Set<Long> courseId, Set<Long> evaluationGrouId);

	/**
	 * Takes every filter as a Collection, so either a List or a Set of ids can be passed.
	 */
	List<ExamNameValueModel> findAllEvaluationGroupDetails(Collection<Long> programIds, Collection<Long> batchIds,
			Collection<Long> courseIds, Collection<Long> evalGroupCatTps);

}
