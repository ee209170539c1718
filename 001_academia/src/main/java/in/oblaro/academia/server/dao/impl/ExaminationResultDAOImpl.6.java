package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.PendingCompletedStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.MarkEntryEventModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Repository for ExaminationResult rows. Each list query projects the joined columns into a flat
 * model and groups by key ids, so one row stands for a group of result rows rather than a single
 * result.
 */
@Repository(value = "examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Lists students for mark entry under one evaluation plan. The plan id is always applied; the
	 * other filters apply only when given. There is one row per admission, course variant, period
	 * and section, however many events each has.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<MarkEntryModel> findAllStudentByPlanId(Long evaluationPlanId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, String eventStatus,
			Boolean isAnonEvent, DataListCriteria dataListCriteria, Long facultyId, Long courseId,
			String evalPlanType) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		// Course variant, its course and the class teacher are outer joins, so section-level
		// results with no course variant are still listed. The earlier aliases are inner joins and
		// drop results missing any of those links.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);

		projections.put("admission.id", "admissionId");
		projections.put("examUniqueCode", "examUniqueCode");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
		projections.put("student.id", "studentId");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("hallticket", "hallticket");

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// A null isAnonEvent applies no anonymity filter. False also keeps events whose flag was
		// never set, and true keeps only flagged events.
		if (isAnonEvent != null && !isAnonEvent) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", Boolean.valueOf(false)),
					Restrictions.isNull("evaluationSequenceDetail.whetherEvalAnonymous")));
		} else if (isAnonEvent != null && isAnonEvent) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", isAnonEvent));
			// This order is added before the pagination or name ordering below, so anonymous lists
			// sort by exam code first.
			criteria.addOrder(Order.asc("examUniqueCode"));
		}

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		// A course variant filter takes precedence: the class teacher filter is used only when no
		// variants are passed.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		} else if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		// This applies whenever facultyId is given, even if the class teacher filter above was
		// skipped because variants were passed.
		if (facultyId != null)
			criteria.add(Restrictions.isNull("examResultStatus"));

		// The student name ordering is added only when no DataListCriteria is given.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} else {
			criteria.addOrder(Order.asc("student.printName"));
		}

		// Grouping keys give one row per admission, variant, period and section. A projected
		// column that varies within a group is not pinned to any particular result row.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Same filters and grouping as findAllStudentByPlanId, with these differences: the inner join
	 * to evaluationGroup keeps only results with a group, and facultyId adds no status filter.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<MarkEntryModel> findAllStudentAppliedForAssGroup(Long evaluationPlanId, Long programId, Long batchId,
			Long periodId, List<Long> sectionIds, List<Long> courseVariantIds, List<Long> eventIds, String eventStatus,
			Boolean isAnonEvent, DataListCriteria dataListCriteria, Long facultyId, Long courseId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section.classTeacher", "classTeacher", JoinType.LEFT_OUTER_JOIN);
		// Inner join: results without an evaluation group are excluded.
		criteria.createAlias("evaluationGroup", "evaluationGroup");

		projections.put("admission.id", "admissionId");
		projections.put("examUniqueCode", "examUniqueCode");
		projections.put("admission.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
		projections.put("student.id", "studentId");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("hallticket", "hallticket");
		projections.put("applicationStatus", "applicationStatus");
		projections.put("evaluationGroup.id", "evaluationGroupId");

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		if (isAnonEvent != null && !isAnonEvent) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", Boolean.valueOf(false)),
					Restrictions.isNull("evaluationSequenceDetail.whetherEvalAnonymous")));
		} else if (isAnonEvent != null && isAnonEvent) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", isAnonEvent));
			criteria.addOrder(Order.asc("examUniqueCode"));
		}

		if (eventIds != null && !eventIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		} else if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}

		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (batchId != null)
			criteria.add(Restrictions.eq("batch.id", batchId));

		if (programId != null)
			criteria.add(Restrictions.eq("program.id", programId));

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} else {
			criteria.addOrder(Order.asc("student.printName"));
		}

		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("section.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Lists the events and marks under one plan, optionally for one admission. Sorting follows the
	 * plan hierarchy, and there is one row per event and course variant.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<MarkEntryEventModel> findAllEventAndMarksByPlanAndAdmissionId(Long evaluationPlanId, Long admissionId,
			Long programId, Long batchId, Long periodId, Long sectionId, Long courseVariantId, List<Long> eventIds,
			String eventStatus, Boolean isAnonEvent, String evalPlanType) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		if (isAnonEvent != null && !isAnonEvent) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", Boolean.valueOf(false)),
					Restrictions.isNull("evaluationSequenceDetail.whetherEvalAnonymous")));
		} else if (isAnonEvent != null && isAnonEvent) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", isAnonEvent));
		}

		// Filtering on an association's id needs no alias; Hibernate reads the foreign key column.
		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (eventIds != null && !eventIds.isEmpty())
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));

		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

		// Period and batch are joined only when a program or batch filter needs them. The
		// period.id filter below works without the join.
		if (programId != null || batchId != null) {
			criteria.createAlias("period", "period");
			criteria.createAlias("period.batch", "batch");
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null)
				criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		projections.put("finalGrade", "obtainedMarkOrGrade");
		projections.put("totalMarksGiven", "effectiveMarks");
		projections.put("finalMarks", "finalMarks");
		projections.put("hallticket", "hallticket");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "eventName");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.maxMarks", "maxMarks");
		projections.put("evaluationSequenceDetail.maxGrade", "maxGrade");
		projections.put("evaluationSequenceDetail.weightage", "weightage");
		projections.put("evaluationSequenceDetail.whetherShowHallTicketNo", "whetherShowHallTicketNo");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("finalDescription", "finalDescription");

		// The plan filter is always applied. The ordering walks plan number, level one, level two,
		// sequence and then event sequence number.
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));

		// One row per event and course variant. An admission with the same event under two
		// variants yields two rows.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryEventModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Like findAllEventAndMarksByPlanAndAdmissionId, but event name, marks and weighting come from
	 * the exam event details configured for the result's course variant. Only conducted events are
	 * returned.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<MarkEntryEventModel> findAllDynamicEventDetails(Long evaluationPlanId, Long admissionId, Long programId,
			Long batchId, Long periodId, Long sectionId, Long courseVariantId, List<Long> eventIds, String eventStatus,
			Boolean isAnonEvent) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The evaluation type course is matched on the result's own period and section, not just
		// the course variant.
		criteria.createAlias("courseVariant.evaluationTypeCourses", "evaluationTypeCourses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.and(Restrictions.eqProperty("evaluationTypeCourses.period.id", "this.period.id"),
						Restrictions.eqProperty("evaluationTypeCourses.section.id", "this.section.id")));
		// This is an inner join keyed to the result's sequence detail. Results with no matching
		// exam event detail are dropped, even though the parent join is outer.
		criteria.createAlias("evaluationTypeCourses.examEventDetails", "examEventDetails", JoinType.INNER_JOIN,
				Restrictions.eqProperty("this.evaluationSequenceDetail.id",
						"examEventDetails.evaluationSequenceDetail.id"));
		// Here the plan is reached through the evaluation type course, not the sequence chain used
		// by the other queries.
		criteria.createAlias("evaluationTypeCourses.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (isAnonEvent != null && !isAnonEvent) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", Boolean.valueOf(false)),
					Restrictions.isNull("evaluationSequenceDetail.whetherEvalAnonymous")));
		} else if (isAnonEvent != null && isAnonEvent) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", isAnonEvent));
		}

		if (admissionId != null)
			criteria.add(Restrictions.eq("admission.id", admissionId));

		if (eventIds != null && !eventIds.isEmpty())
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));

		if (courseVariantId != null)
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));

		if (programId != null || batchId != null) {
			criteria.createAlias("period", "period");
			criteria.createAlias("period.batch", "batch");
			if (batchId != null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if (programId != null)
				criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		// An empty status applies no filter; otherwise the match ignores case.
		if (eventStatus != null && !eventStatus.equalsIgnoreCase("")) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.status", eventStatus).ignoreCase());
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		projections.put("finalGrade", "obtainedMarkOrGrade");
		projections.put("totalMarksGiven", "effectiveMarks");
		projections.put("finalMarks", "finalMarks");
		projections.put("hallticket", "hallticket");
		projections.put("evaluationSequenceDetail.id", "eventId");
		projections.put("examEventDetails.eventName", "eventName");
		projections.put("evaluationSequenceDetail.marksOrGrade", "marksOrGrade");
		projections.put("evaluationSequenceDetail.whetherShowHallTicketNo", "whetherShowHallTicketNo");
		projections.put("examEventDetails.maxMarks", "maxMarks");
		projections.put("examEventDetails.maxGrade", "maxGrade");
		projections.put("examEventDetails.weightage", "weightage");
		projections.put("examEventDetails.userDefinedWeighting", "userDefinedWeighting");
		projections.put("whetherExamAttended", "whetherExamAttended");
		projections.put("finalDescription", "finalDescription");

		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("evaluationSequence.printNameInMarksheet"));
		criteria.addOrder(Order.asc("examEventDetails.eventName"));

		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// Only exam events in CONDUCTED status are returned.
		criteria.add(Restrictions.eq("examEventDetails.examStatus", PendingCompletedStatusEnum.CONDUCTED));
		// Grouping is by event only, so results under different course variants for the same event
		// collapse into one row.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryEventModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Looks up the single result for an event and admission. Returns null when none matches, and
	 * Hibernate throws when more than one does, so the optional filters must narrow to one row.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ExaminationResult findExamResultByAdmissionAndEventId(Long eventId, Long admissionId, Long courseVariantId,
			Long sectionId, Long evaluationGroupId, Boolean whetherDetente, Boolean whetherAbsentStatus,
			Long periodId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		// whetherAbsentStatus is compared with whetherExamAttended as passed, and is skipped when
		// null.
		if (whetherAbsentStatus != null)
			criteria.add(Restrictions.eq("whetherExamAttended", whetherAbsentStatus));
		// Without a course variant, a section lookup requires a null course variant. This keeps it
		// from matching a course-variant row in the same section.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		} else if (sectionId != null) {
			criteria.add(Restrictions.isNull("courseVariant.id"));
		}
		if (sectionId != null)
			criteria.add(Restrictions.eq("section.id", sectionId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (evaluationGroupId != null)
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));

		// Only true adds the filter, limiting the match to rows with no reason for non-detention.
		// False and null leave it out.
		if (whetherDetente != null && whetherDetente)
			criteria.add(Restrictions.isNull("reasonForNonDetention"));

		return (ExaminationResult) criteria.uniqueResult();
	}

}
