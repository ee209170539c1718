package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.ExamEligibleStudentModel;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries that start from examination result rows and either return the entities or
 * project them into list models.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long>
		implements ExaminationResultDAO {

	
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Lists the students with a result for one event, filtered by location and by the optional
	 * course, structure and admission ids, with their final marks and grade.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExamEligibleStudentModel> findAllMappedEligibleStudents(List<Long> locations, Long eventId,
			Long courseVariantId, Long programId, Long batchId, Long periodId, Long sectionId, Long courseId,
			Long admissionId, DataListCriteria dataListCriteria, Double minmarks, Double maxmarks, String grade,
			String academicStanding) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));

		// A null or empty location list falls back to the logged-in user's location, so the query
		// is always scoped to some location.
		if (locations != null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("admission.academyLocation.id", locations));
		} else {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}

		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}

		// Each non-null id adds its own condition, and together they narrow by AND.
		if (programId != null || batchId != null || periodId != null || sectionId != null) {
			if (sectionId != null) {
				criteria.add(Restrictions.eq("section.id", sectionId));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
		}
		if (courseId != null) {
			// Matches the course itself or any course whose parent is it. Since course is
			// outer-joined, results without a course variant drop out whenever courseId is given.
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),
					Restrictions.eq("course.id", courseId)));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		projections.put("id", "id");		
		projections.put("examResultStatus", "examResultStatus");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName","firstName");
		projections.put("student.middleName","middleName");
		projections.put("student.lastName","lastName");
		projections.put("evaluationSequenceDetail.partOfEvaluationGroup", "partOfEvaluationGroup");
		projections.put("finalMarks", "finalMarks");
		projections.put("finalGrade", "finalGrade");

		// Without list criteria there is no paging, and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Each projection key is a property path and its value the bean property it fills.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEligibleStudentModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the result entities whose event has been conducted for their course variant,
	 * optionally limited to plans and admissions and excluding some events.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ExaminationResult> findAllExamByPlansAndAdmissions(List<Long> plans, List<Long> admissions,
			List<Long> notForEvent) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// Joins only the evaluation-type-course row for the same period and section as the result
		// row. Without this condition, a course variant used in several periods or sections would
		// repeat each result once per row.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		// This condition sits in the WHERE clause, so results with no mapping row for their event
		// are dropped despite the outer join. Only events whose course-level status equals
		// CONDUCTED, ignoring case, are returned.
		criteria.add(Restrictions.eq("courseVariantEventMapping.eventStatus", EvaluationPlanStatusEnum.CONDUCTED.toValue()).ignoreCase());
		
		// A null or empty list means no restriction on that field, as for admissions and excluded
		// events below.
		if (plans != null && !plans.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", plans));
		}

		if (admissions != null && !admissions.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissions));
		}
		
		if (notForEvent != null && !notForEvent.isEmpty()) {
			// Results for the listed events are left out.
			criteria.add(Restrictions.not(Restrictions.in("evaluationSequenceDetail.id", notForEvent)));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Lists the distinct events of one evaluation plan that have results, ordered by plan
	 * structure and then by sequence number.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllEventByPlan(Long evaluationPlanId, Long programId, Long batchId, Long periodId,
			List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, String eventStatus,
			Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId,Long portalId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));

		// Only the exam event detail for the result's own event joins. Rows whose course type has
		// no detail for that event keep nulls here.
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id"));
		// Course-level mapping for the result's own event. The same condition on the program-level
		// join below gives a second, independent status source.
		criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		// Program-level evaluation types match on the result's period through
		// programBatchPeriodConfiguration and on its section. This lets events mapped at program
		// level be found when no course-level mapping exists.
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));

		criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));
		
		// NameValueModel fields are reused: value holds the sequence number, code the event name,
		// secondValue the absent rule, check the dynamic-scheme flag, and sequenceNo the grade
		// type. Callers must read them under these names.
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("examEventDetail.eventName", "code");
		projections.put("evaluationSequenceDetail.ruleForAbsents", "secondValue");
		projections.put("evaluationPlan.whetherDynamicScheme", "check");
		projections.put("evaluationSequenceDetail.gradeType", "sequenceNo");

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// Keeps events that have no exam event detail row at all, as well as those whose detail is
		// conducted. Pending details hide the event.
		criteria.add(Restrictions.or(Restrictions.isNull("examEventDetail.id"), Restrictions.eq("examEventDetail.examStatus", PendingCompletedStatusEnum.CONDUCTED)));
		
		if(eventStatus != null && !eventStatus.equalsIgnoreCase("")) {
			// Plans with a dynamic scheme skip the status check entirely. Otherwise either the
			// course-level or the program-level mapping must carry the requested status.
			criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.whetherDynamicScheme", true),
					Restrictions.or(Restrictions.eq("courseVariantEventMapping.eventStatus", eventStatus)
							,Restrictions.eq("courseVariantOtherEventMapping.eventStatus", eventStatus))));
		}

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}

		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}

		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}

		// Period and batch are joined only when one of these filters is given. Section is filtered
		// through the root's own section path, so no alias is needed for it.
		if (programId != null || batchId != null || periodId != null || (sectionIds != null && !sectionIds.isEmpty())) {
			criteria.createAlias("period", "period");
			criteria.createAlias("period.batch", "batch");

			if (sectionIds != null && !sectionIds.isEmpty()) {
				criteria.add(Restrictions.in("section.id", sectionIds));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
		}
		
		// portal 2 only sees events marked visible for faculty
		if(portalId != null && portalId == 2) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.isVisibleForFaculty", true));
        }
		
		// Events that are copies of another event are excluded, so only source events are listed.
		criteria.add(Restrictions.isNull("evaluationSequenceDetail.copyEvent.id"));

		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		criteria.addOrder(Order.asc("examEventDetail.eventName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		
		// One row per event id; without this, every examination result of the event would produce
		// a row.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Like the plan event list, but it also returns the marks, grade and weighting settings and
	 * both mapping statuses needed for mark entry.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarkEntryEventModel> findAllEventByPlanId(Long evaluationPlanId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, String eventStatus,
			Boolean isAnonEvent, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,
			Long evaluationSequenceId, Boolean isQuestionPaperApplicability, Long portalId) {
		Criteria criteria = this.getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));

		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetail", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id", "examEventDetail.evaluationSequenceDetail.id"));
		criteria.createAlias("evaluationTypeCourses.courseVariantEventMappings", "courseVariantEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(
						Restrictions.eqProperty("evaluationTypeProgram.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.eqProperty("evaluationTypeProgram.section.id", "this.section.id")));

		criteria.createAlias("evaluationTypeProgram.courseVariantEventMappings", "courseVariantOtherEventMapping",
				JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("courseVariantOtherEventMapping.evaluationSequenceDetail.id", "this.evaluationSequenceDetail.id"));

		// Only true narrows the query; false and null both leave question-paper applicability
		// unfiltered.
		if (Boolean.TRUE.equals(isQuestionPaperApplicability)) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherQPApplicable", isQuestionPaperApplicability));
		}
		projections.put("evaluationSequenceDetail.id", "id");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "value");
		projections.put("examEventDetail.eventName", "code");
		projections.put("evaluationPlan.whetherDynamicScheme", "check");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		// The d-prefixed values come from the exam event detail and stay null when no detail row
		// joined. The plain ones come from the sequence detail.
		projections.put("examEventDetail.maxMarks", "dmaxMarks");
		projections.put("examEventDetail.maxGrade", "dmaxGrade");
		projections.put("evaluationSequenceDetail.gradeType", "sequenceNo");
		projections.put("evaluationSequenceDetail.appliedExamMarkEntry", "appliedExamMarkEntry");
		projections.put("courseVariantEventMapping.eventStatus", "academicStatus");
		projections.put("courseVariantOtherEventMapping.eventStatus", "otherStatus");
		projections.put("evaluationSequenceDetail.weightage","weightage");
		projections.put("examEventDetail.userDefinedWeighting","userDefinedWeighting");
		
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.add(Restrictions.or(Restrictions.isNull("examEventDetail.id"), Restrictions.eq("examEventDetail.examStatus", PendingCompletedStatusEnum.CONDUCTED)));
		// An event is listed only if at least one mapping, course-level or program-level, has a
		// status.
		criteria.add(Restrictions.or(Restrictions.isNotNull("courseVariantOtherEventMapping.eventStatus"), Restrictions.isNotNull("courseVariantEventMapping.eventStatus")));
		
		// With false, events whose anonymous flag is unset count as not anonymous. With true, only
		// flagged events match. With null, there is no filter.
		if (isAnonEvent != null && !isAnonEvent) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", false), Restrictions.isNull("evaluationSequenceDetail.whetherEvalAnonymous")));
		} else if(isAnonEvent != null && isAnonEvent) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", isAnonEvent));
		}

		if (eventStatus != null && !eventStatus.equalsIgnoreCase("")) {
		}

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}

		if (evaluationPlanLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}

		if (evaluationSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}

		if (programId != null || batchId != null || periodId != null || (sectionIds != null && !sectionIds.isEmpty())) {
			criteria.createAlias("period", "period");
			criteria.createAlias("period.batch", "batch");

			if (sectionIds != null && !sectionIds.isEmpty()) {
				criteria.add(Restrictions.in("section.id", sectionIds));
			}
			if (periodId != null) {
				criteria.add(Restrictions.eq("period.id", periodId));
			}
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null) {
				criteria.add(Restrictions.eq("batch.program.id", programId));
			}
		}
		
		// portal 2 only sees events marked visible for faculty
		if(portalId != null && portalId == 2) {
            criteria.add(Restrictions.eq("evaluationSequenceDetail.isVisibleForFaculty", true));
        }
		
		criteria.add(Restrictions.isNull("evaluationSequenceDetail.copyEvent.id"));

		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		criteria.addOrder(Order.asc("examEventDetail.eventName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		// Grouping collapses the many result rows per event. Because both statuses are also
		// grouped, one event can appear more than once if its course variants carry different
		// statuses.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("courseVariantEventMapping.eventStatus"));
		proList.add(Projections.groupProperty("courseVariantOtherEventMapping.eventStatus"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryEventModel.class);
		return executeCriteria(criteria);
	}


}
