package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExaminationResultDAO;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.BulkExamResultPublishModel;
import in.oblaro.academia.server.model.MarkEntryModel;
import in.oblaro.academia.server.model.MarkModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSExamBulkResultPublishModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.SimpleExpression;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Criteria queries over ExaminationResult for publishing results, mark entry, moderation and ATKT
 * lookups.
 */
@Repository("examinationResultDAO")
public class ExaminationResultDAOImpl extends GenericDAOImpl<ExaminationResult, Long> implements ExaminationResultDAO {

	/**
	 * Grid rows for bulk result publishing, one per result, filtered by the optional ids and the
	 * publish flag.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BulkExamResultPublishModel> eventLevelResultGridData(Long academicTermId, Long academyLocationId, Long evaluationPlanId, Long eventId, Long programId, Long batchId,
			Long periodId, List<Long> courseId, Boolean wheatherResultPublish) {
		// Outer joins keep results whose admission, course or evaluation chain is missing.
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Period, batch and program are inner joins, so a result needs that whole chain to be
		// listed.
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// Inner join to the enrolment row for this result's own period that has a section; a
		// result without such a row is left out of the grid.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resultPublishBy", "resultPublishBy", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// A null or empty course list means no course filter at all, not a filter that matches
		// nothing.
		if (courseId != null && !courseId.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

		// A null flag is treated as false, so by default the grid lists unpublished results.
		wheatherResultPublish = wheatherResultPublish == null ? Boolean.FALSE : wheatherResultPublish;

		if (Boolean.TRUE.equals(wheatherResultPublish)) {
			criteria.add(Restrictions.eq("whetherPublish", wheatherResultPublish));
		} else {
			criteria.add(Restrictions.eq("whetherPublish", wheatherResultPublish));
		}
		// Keeps a student who left after completing the period, or one still in the period in
		// their current section. A row with exitDate set but isPeriodCompleted false matches
		// neither branch and is excluded.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
				Restrictions.and(
						Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		// Besides the mapped projections, the publish flag is exposed as resultPublishStatus and
		// the result id as levelId.
		projections.put("whetherPublish", "resultPublishStatus");
		projections.put("id", "levelId");

		// Sorted by student, then period sequence, course, plan, level one, level two, sequence
		// header and event number, so each student's results stay together.
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("period.programPeriodSeq"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		criteria.addOrder(Order.asc("evaluationSequenceDetail.detailSequenceNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BulkExamResultPublishModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Ids of the results that a bulk publish or unpublish should touch. Filters come from the
	 * request model, and comma-separated id strings are turned into lists.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> eventLevelResult(WSExamBulkResultPublishModel publishModel, Boolean whetherResultUnpublish) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");

		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Same enrolment join as the grid query, so both methods see the same set of students.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id", "this.period.id"), Restrictions.isNotNull("programBatchStudents.section.id")));

		// Inner join here, so results without an event never reach publishing, whereas the grid
		// uses an outer join.
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		if (publishModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", publishModel.getProgramId()));
		}
		if (publishModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", publishModel.getBatchId()));
		}
		if (publishModel.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", publishModel.getPeriodId()));
		}
		// Unpublishing selects rows already published. Publishing selects rows with whetherPublish
		// equal to the flag, or rows with no publisher recorded.
		if (Boolean.TRUE.equals(whetherResultUnpublish)) {
			criteria.add(Restrictions.eq("whetherPublish", whetherResultUnpublish));
		} else {
			criteria.add(Restrictions.or(Restrictions.eq("whetherPublish", whetherResultUnpublish), Restrictions.isNull("resultPublishBy")));
		}

		List<Long> courseId = new ArrayList<>();

		// The course aliases are created only when course ids are given. Without them,
		// courseVariant is never joined for this query.
		if (StringUtils.isNotEmpty(publishModel.getCourseIds())) {
			courseId = Arrays.asList(DAOUtil.toLongArray(publishModel.getCourseIds()));
			if (courseId != null && !courseId.isEmpty()) {
				criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.in("course.id", courseId));
			}
		}

		if (publishModel.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", publishModel.getEvaluationPlanId()));
		}
		if (publishModel.getEventId() != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", publishModel.getEventId()));
		}
		if (publishModel.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", publishModel.getAcademyLocationId()));
		}
		List<Long> locationIds = new ArrayList<>();
		// The single location id and the location id list are both ANDed in, so a row must satisfy
		// each filter that is supplied.
		if (StringUtils.isNotEmpty(publishModel.getAcademyLocationIds())) {
			locationIds = Arrays.asList(DAOUtil.toLongArray(publishModel.getAcademyLocationIds()));
			if (locationIds != null && !locationIds.isEmpty()) {
				criteria.add(Restrictions.in("program.academyLocation.id", locationIds));
			}
		}
		if (publishModel.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", publishModel.getAcademicTermId()));
		}
		// Same leaver and current-section rule as the grid, applied to the rows to be published.
		criteria.add(Restrictions.or(Restrictions.and(Restrictions.isNotNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", true)),
				Restrictions.and(
						Restrictions.isNull("programBatchStudents.exitDate"), Restrictions.eq("programBatchStudents.isPeriodCompleted", false), Restrictions.eq("programBatchStudents.isCurrentSection", true))));
		// A result counts as ready only when both status and examResultStatus are set, or when the
		// student is marked as not attending.
		LogicalExpression markEntryCondition = Restrictions.and(Restrictions.isNotNull("this.status"), Restrictions.isNotNull("this.examResultStatus"));
		SimpleExpression absentCondition = Restrictions.eq("this.whetherExamAttended", false);
		criteria.add(Restrictions.or(markEntryCondition, absentCondition));
		// Only ids are returned, not entities.
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Students with their mark-entry details for one evaluation plan. evaluationPlanId is always
	 * applied, and a null value matches no plan.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarkEntryModel> findAllStudentWithMarkModerationByPlanId(Long evaluationPlanId, Long programId, Long batchId, Long periodId, List<Long> sectionIds, List<Long> courseVariantIds,
			List<Long> eventIds, final String eventStatus, final Boolean isAnonEvent, DataListCriteria dataListCriteria, Long facultyId, Long courseId, String evaluationPlanType,
			String evaluationLevelType, Long levelId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Plain alias joins are inner joins, so a result needs an admission, student, section,
		// period chain and full evaluation chain to be listed.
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

		// Projected columns are mapped by alias onto MarkEntryModel fields.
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

		// With false, events whose anonymity flag is null also match. With null, there is no
		// anonymity filter.
		if (isAnonEvent != null && !isAnonEvent) {
			criteria.add(Restrictions.or(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", false), Restrictions.isNull("evaluationSequenceDetail.whetherEvalAnonymous")));
		} else if (isAnonEvent != null && isAnonEvent) { // anonymous
			criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherEvalAnonymous", isAnonEvent));
			// Anonymous events are ordered by examUniqueCode, ahead of any order added later.
			criteria.addOrder(Order.asc("examUniqueCode"));
		}

		if (eventIds != null && !eventIds.isEmpty()) {

			criteria.add(Restrictions.in("evaluationSequenceDetail.id", eventIds));
		}
		// The faculty's class-teacher filter applies only when no course variants are given.
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		} else if (facultyId != null) {
			criteria.add(Restrictions.eq("classTeacher.id", facultyId));
		}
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
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		// Whenever a faculty id is given, only results with no examResultStatus yet are returned,
		// even when course variants were supplied.
		if (facultyId != null) {
			criteria.add(Restrictions.isNull("examResultStatus"));
		}
		// Level type is matched without regard to case. Any other value adds no rank join and no
		// moderationPoints column.
		if (levelId != null && evaluationLevelType != null) {

			if (evaluationLevelType.equalsIgnoreCase("evaluationPlanLevelOne")) {
				Restrictions.eq("evaluationPlanLevelOne.id", levelId);
				// Outer join to the rank row for the same level, admission and course variant, so
				// students with no rank row still appear, with null moderationPoints.
				criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelOneRanks", "evaluationPlanLevelOneRank", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(Restrictions.eq("evaluationPlanLevelOneRank.evaluationPlanLevelOne.id", levelId),
								Restrictions.and(Restrictions.eqProperty("admission.id", "evaluationPlanLevelOneRank.admission.id"),
										Restrictions.eqProperty("courseVariant.id", "evaluationPlanLevelOneRank.courseVariant.id"))));
				projections.put("evaluationPlanLevelOneRank.moderationPoints", "moderationPoints");
			} else if (evaluationLevelType.equalsIgnoreCase("evaluationPlanLevelTwo")) {
				Restrictions.eq("evaluationPlanLevelTwo.id", levelId);
				criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelTwoRanks", "evaluationPlanLevelTwoRank", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(Restrictions.eq("evaluationPlanLevelTwoRank.evaluationPlanLevelTwo.id", levelId),
								Restrictions.and(Restrictions.eqProperty("admission.id", "evaluationPlanLevelTwoRank.admission.id"),
										Restrictions.eqProperty("courseVariant.id", "evaluationPlanLevelTwoRank.courseVariant.id"))));
				projections.put("evaluationPlanLevelTwoRank.moderationPoints", "moderationPoints");
			} else if (evaluationLevelType.equalsIgnoreCase("evaluationSequence")) {
				Restrictions.eq("evaluationSequence.id", levelId);
				criteria.createAlias("evaluationSequence.evaluationSequenceRanks", "evaluationSequenceRank", JoinType.LEFT_OUTER_JOIN,
						Restrictions.and(Restrictions.eq("evaluationSequenceRank.evaluationSequence.id", levelId),
								Restrictions.and(Restrictions.eqProperty("admission.id", "evaluationSequenceRank.admission.id"),
										Restrictions.eqProperty("courseVariant.id", "evaluationSequenceRank.courseVariant.id"))));
				projections.put("evaluationSequenceRank.moderationPoints", "moderationPoints");
			}

		}

		// The printName order is used only when no list criteria are passed.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} else {
			criteria.addOrder(Order.asc("student.printName"));
		}
		// Grouping by admission, course variant, period and section gives one row per student per
		// course per period per section, even when the student has several event results.
		proList.add(Projections.groupProperty("admission.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("section.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, MarkEntryModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Results to update during mark moderation at the chosen evaluation level.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<ExaminationResult> findAllExaminationResultForMarkModeration(MarkModerationModel model) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		// Each branch needs a different level enum value, so at most one runs and each alias is
		// created only once.
		if (model.getMethodId() != null && EvaluationLevelEnum.EVALUATION_METHOD.equals(model.getEvaluationLevelEnum())) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationSequence.id", model.getMethodId()));
		}
		if (model.getSubTypeId() != null && EvaluationLevelEnum.EVALUATION_SUB_TYPE.equals(model.getEvaluationLevelEnum())) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", model.getSubTypeId()));
		}
		if (model.getTypeId() != null && EvaluationLevelEnum.EVALUATION_TYPE.equals(model.getEvaluationLevelEnum())) {
			criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", model.getTypeId()));
		}
		// Each id filter is optional. With every id null, all results for the chosen level are
		// returned.
		if (model.getCourseVariantId() != null) {
			criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		}
		if (model.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		if (model.getPeriod() != null) {
			criteria.add(Restrictions.eq("period.id", model.getPeriod()));
		}
		return executeCriteria(criteria);

	}

	/**
	 * Results of equivalent event sequences that have final marks, optionally limited to course
	 * variants and a student.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllATKTDetails(List<Long> courseVariantIds, Long stdudentId) {
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail");
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission");

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (stdudentId != null) {
			criteria.add(Restrictions.eq("admission.student.id", stdudentId));
		}
		criteria.add(Restrictions.eq("evaluationSequenceDetail.whetherDetailSeqEquivalent", true));
		criteria.add(Restrictions.and(Restrictions.isNotNull("finalMarks")));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Packed into NameValueModel: result id, course variant id as secondId, finalMarks as
		// doubleValue and status as value.
		projections.put("id", "id");
		projections.put("courseVariant.id", "secondId");
		projections.put("finalMarks", "doubleValue");
		projections.put("status", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
}
