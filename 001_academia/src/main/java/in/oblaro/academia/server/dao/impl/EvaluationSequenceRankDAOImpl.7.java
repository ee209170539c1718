package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSMarkModerationModel;
import in.oblaro.academia.server.dao.EvaluationSequenceRankDAO;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over EvaluationSequenceRank for bulk result publishing and mark
 * moderation. Every filter argument that is null or empty is skipped rather than matched.
 */
@Repository("evaluationSequenceRankDAO")
@SuppressWarnings({"unchecked", "unused"})
public class EvaluationSequenceRankDAOImpl extends GenericDAOImpl<EvaluationSequenceRank, Long> implements EvaluationSequenceRankDAO {

	/*
	 * To Get the Method Level Result for the Bulk Result Publish Operation
	 */

	@Override
	public List<BulkExamResultPublishModel> methodLevelResultGridData(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long evaluationSequenceId, Long programId, Long batchId, Long periodId, List<Long> courseId, String query, List<Long> academyLocationIds, DataListCriteria dataListCriteria) {
		// Any null argument leaves that dimension unfiltered, so a call with all nulls returns
		// every rank that passes the enrolment join and status check below.
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// The inner join keeps only the enrolment row for the rank's own period ("this.period.id")
		// that has a section. Ranks with no such row are dropped from the grid, even though every
		// other join here is outer.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
		if (evaluationPlanId != null) criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// The search text must equal the plan number exactly. Partial text matches nothing.
		if (StringUtils.isNotEmpty(query)) criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanNumber", query));
		if (academicTermId != null) criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		if (academyLocationId != null) criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		// Both the single location and the location list are applied, combined with AND. An empty
		// list adds no condition.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		if (courseId != null && !courseId.isEmpty()) criteria.add(Restrictions.in("course.id", courseId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		if (evaluationSequenceId != null) criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));

		// This keeps enrolments that either exited with the period completed, or are still open
		// (no exit date, period not completed) in the current section. If more than one enrolment
		// row for the period passes both conditions, the rank row appears once per match.
		criteria.add(Restrictions.or(//
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), //
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))//
		));

		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("period.id", "periodId");
		projections.put("admission.code", "admissionCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationTypeName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationSubTypeName");
		projections.put("sequenceHeader.sequenceName", "evaluationMethodName");
		projections.put("grade", "grade");
		projections.put("effectiveMarks", "marksObtained");
		projections.put("student.printName", "studentName");
		projections.put("student.code", "studentCode");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batchName");
		projections.put("period.printName", "periodName");
		projections.put("pbsSection.sectionCode", "sectionName");
		projections.put("resultPublishBy.printName", "resultPublishBy");
		projections.put("resultPublishDate", "resultPublishDate");
		projections.put("isResultPublish", "resultPublishStatus");
		projections.put("id", "levelId");
		projections.put("absentDashStatus", "absentDashStatus");

		// Rows are grouped per student, then by period sequence, course, plan and the two level
		// names, so one student's results stay together.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));

		// Each key names a path through the aliases created above. Each value names the
		// BulkExamResultPublishModel property it fills.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);

	}

	// Returns rank ids for the given filters, limited to one publish state. Unlike
	// methodLevelResultGridData it has no search text, location list or pagination.
	@Override
	public List<BulkExamResultPublishModel> methodLevelResult(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long evaluationSequenceId, Long programId, Long batchId, Long periodId, List<Long> courseId, Boolean wheatherResultPublish) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) criteria.add(Restrictions.eq("program.id", programId));
		if (batchId != null) criteria.add(Restrictions.eq("batch.id", batchId));
		if (periodId != null) criteria.add(Restrictions.eq("period.id", periodId));
		if (evaluationPlanId != null) criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		if (academicTermId != null) criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", academicTermId));
		if (academyLocationId != null) criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));

		if (courseId != null && !courseId.isEmpty()) criteria.add(Restrictions.in("course.id", courseId));

		// A null flag is treated as false, so each call returns either published rows or
		// unpublished rows, never both.
		wheatherResultPublish = (wheatherResultPublish == null ? Boolean.FALSE : wheatherResultPublish);
		if (Boolean.TRUE.equals(wheatherResultPublish)) criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
		else
		criteria.add(Restrictions.eq("isResultPublish", wheatherResultPublish));
		if (evaluationSequenceId != null) criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));

		criteria.add(Restrictions.or(//
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), //
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))//
		));

		// Only the id is projected, so levelId is the only field filled in the returned models.
		projections.put("id", "levelId");

		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);
	}

	// Returns only the rank ids that match the publish request. Location and course ids arrive as
	// strings on the model, and the flag selects published rows (true) or unpublished or
	// never-published rows (otherwise).
	@Override
	public List<Long> methodLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN, Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		// These are plain inner joins, unlike the outer joins in the grid queries. Ranks whose
		// period, batch or program is missing are excluded here.
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (publishModel.getProgramId() != null) criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));
		if (publishModel.getBatchId() != null) criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));
		if (publishModel.getPeriodId() != null) criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));
		if (publishModel.getEvaluationPlanId() != null) criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));
		if (publishModel.getAcademicTermId() != null) criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));
		if (publishModel.getAcademyLocationId() != null) criteria.add(Restrictions.eq("program.academyLocation.id", publishModel.getAcademyLocationId()));

		List<Long> locationIds = new ArrayList<Long>();
		// An empty or null id string means no location filter. The string is turned into ids by
		// DAOUtil.toLongArray.
		if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
			locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
			if (locationIds != null && !locationIds.isEmpty()) criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
		}

		List<Long> courseId = new ArrayList<Long>();
		if (StringUtils.isNotEmpty(publishModel.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));

			if (courseId != null && !courseId.isEmpty()) {
				// The course aliases are created only when a course filter is given, because
				// nothing else in this query refers to them.
				criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

				criteria.add(Restrictions.in("course.id", courseId));
			}
		}

		// When the flag is true, only published rows match. Otherwise rows match when
		// isResultPublish equals the flag or no publisher is set. A null flag compares
		// isResultPublish to null, which SQL never treats as equal, so then only rows without
		// resultPublishBy match.
		if (Boolean.TRUE.equals(whetherResultUnpublish)) criteria.add(Restrictions.eq("isResultPublish", whetherResultUnpublish));
		else criteria.add(Restrictions.or(Restrictions.eq("isResultPublish", whetherResultUnpublish), Restrictions.isNull("resultPublishBy")));
		if (publishModel.getEvaluationSequenceId() != null) criteria.add(Restrictions.eq("evaluationSequence.id", publishModel.getEvaluationSequenceId()));

		criteria.add(Restrictions.or(//
				Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)), //
				Restrictions.and(Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))//
		));

		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	// mark moderation
	@Override
	public List<MarkModerationModel> findDataForMarkModerationLoader(WSMarkModerationModel model) {

		// Loads mark-based rank rows for the moderation screen, including any existing moderation
		// points and reason.
		Criteria criteria = getCriteria(EvaluationSequenceRank.class);
		// Admission, period, batch, program and course variant use inner joins here, so ranks
		// lacking any of them are never loaded for moderation.
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		// The term filter here goes through the period, while the publish queries filter the term
		// through the evaluation plan.
		if (model.getAcademicTermId() != null) criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
		if (model.getAcademyLocationId() != null) criteria.add(Restrictions.eq("program.academyLocation.id", model.getAcademyLocationId()));
		if (model.getEvaluationPlanId() != null) criteria.add(Restrictions.eq("evaluationPlan.id", model.getEvaluationPlanId()));
		if (model.getProgramId() != null) criteria.add(Restrictions.eq("program.id", model.getProgramId()));
		if (model.getBatchId() != null) criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
		if (model.getPeriodId() != null) criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		if (model.getMethodId() != null) criteria.add(Restrictions.eq("evaluationSequence.id", model.getMethodId()));
		// The course and course-variant filters are both applied when both strings are given, and
		// each must match.
		if (StringUtils.isNotEmpty(model.getCourseIds())) {
			List<Long> courseIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (StringUtils.isNotEmpty(model.getCourseVariantIds())) {
			List<Long> courseVariantIds = Arrays.asList(DAOUtil.toLongArray(model.getCourseVariantIds()));
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		// Only sequences whose marksOrGrade is "MARK" are loaded. Grade-only sequences never reach
		// the moderation loader.
		criteria.add(Restrictions.eq("evaluationSequence.marksOrGrade", "MARK"));

		// Projection
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("sequenceHeader.sequenceName", "levelName");
		// The root's obtainedMarks is projected, not effectiveMarks as in the publish grid.
		projections.put("this.obtainedMarks", "obtainedMarks");
		projections.put("student.printName", "studentName");
		projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.printName", "batch");
		projections.put("period.printName", "period");
		projections.put("id", "levelId");
		projections.put("moderationPoints", "moderationMarks");
		projections.put("moderationReason", "reason");

		// Ordering
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));

		// Transforming columns & class
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkModerationModel.class);

		return executeCriteria(criteria);
	}

}
