package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvalMarksGradesDesc;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.LevelTwoRankDataModel;
import in.oblaro.academia.server.model.LevelTwoRankParamModel;
import in.oblaro.academia.server.model.ManageMarksModerationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

/**
 * Hibernate Criteria queries over EvaluationPlanLevelTwoRank rows. Each row ties a score, grade
 * and status to an admission, course variant, section, period and level-two entry. In every finder
 * a null filter argument adds no restriction, so it widens the result.
 */
@Repository("evaluationPlanLevelTwoRankDAO")
public class EvaluationPlanLevelTwoRankDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwoRank, Long>
		implements EvaluationPlanLevelTwoRankDAO {

	@Override
	public List<ManageMarksModerationModel> findAllMarksModerationLevelTwoByProgramId(DataListCriteria dataListCriteria,
			Long programId, Long batchId, List<Long> courseIds, List<Long> courseVariantIds, Long evaluationPlanId,
			Long periodId, Long academyLocationId, Long levelId, Long academicTermId, Long admissionId) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		// Keys are entity property paths and values are the bean property names they fill.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Outer joins keep rows whose optional associations are missing. Once a filter on one of
		// these aliases is added, such rows drop out.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			// A course id matches either the course itself or its parent course. Passing a parent
			// course id therefore also returns rows of its child courses.
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds),
					Restrictions.in("course.parentCourse.id", courseIds)));
		}

		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		if (levelId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		// This is always applied, so grade-based level-two entries are never returned, whatever
		// the other filters are.
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.marksOrGrade", EvalMarksGradesDesc.MARK.toValue()));

		projections.put("id", "id");
		projections.put("admission.id", "admissionId");
		projections.put("admission.code", "admissionCode");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("program.programName", "programName");
		projections.put("program.id", "programId");
		projections.put("section.sectionCode", "sectionName");
		projections.put("section.id", "sectionId");
		projections.put("batch.batchName", "batchName");
		projections.put("batch.id", "batchId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("period.id", "periodId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("evaluationPlanLevelOne.evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelTwo.levelName", "LevelName");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "minMarks");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarks");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("moderationReason", "moderationReason");
		criteria.addOrder(Order.asc("student.code"));
		criteria.addOrder(Order.asc("course.courseCode"));
		// Grouping by the rank row's own id gives at most one result row per rank row, even if a
		// join fans out.
		proList.add(Projections.groupProperty("this.id"));
		// A null dataListCriteria means no paging, so every matching row is returned in the order
		// set above.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ManageMarksModerationModel.class);
		return this.executeCriteria(criteria);
	}


	@Override
	public List<LevelTwoRankDataModel> findAllLevelTwoDataByType(LevelTwoRankParamModel model) {
		// A null model yields an empty list instead of an unfiltered query over all rank rows.
		if(model == null) {
			return Collections.emptyList();
		}
		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// This alias exists for the typeId filter, which matches the level-one id rather than the
		// level-two id.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if(model.getCourseVariantId() != null ) {
			criteria.add(Restrictions.eq("courseVariant.id", model.getCourseVariantId()));
		}
		if(model.getTypeId() != null ) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", model.getTypeId()));
		}
		if(model.getAdmissionId() != null ) {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		if(model.getSectionId()!=null) {
			criteria.add(Restrictions.eq("section.id", model.getSectionId()));
		}
		if(model.getPeriodId()!= null) {
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		}
		projections.put("id", "id");
		projections.put("evaluationPlanLevelTwo.id", "levelTwoId");
		projections.put("admission.id", "admissionId");
		projections.put("section.id", "sectionId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("grade", "grade");
		projections.put("gradePoint", "gradePoint");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("sectionRank", "sectionRank");
		projections.put("courseRank", "courseRank");
		projections.put("status", "status");
		projections.put("marksObtainedFrom", "marksObtainedFrom");
		projections.put("gradeObtainedFrom", "gradeObtainedFrom");
		projections.put("evaluationPlanLevelTwo.levelName", "levelName");
		projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
		DAOUtil.transformResultListToBeanClass(criteria, projections, LevelTwoRankDataModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public boolean findResultStatusOfCass(Long admissionId, Long courseVariantId) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// The pattern has no wildcards, so this is a case-insensitive exact match on the level
		// name.
		criteria.add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", "CASS"));
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// A row counts as failing when its status is FAIL or ABSENT, or when absentDashStatus
		// holds any value at all.
		criteria.add(Restrictions.or(Restrictions.in("status", new String[] {"FAIL", "ABSENT"}),
				Restrictions.isNotNull("absentDashStatus")));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		// True if at least one such row exists. With both ids null, the check spans every student
		// and course variant.
		return !this.executeCriteria(criteria).isEmpty();
	}

	@Override
	public NameValueModel findEvaluationPlanLevelTwoRank(Long cvId,
			Long admissionId, Long periodId, Long sectionId, String assessmentSubType) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// The argument is compared ignoring case, but the stored names must match exactly. Any
		// other or null subtype adds no level filter.
		if("Continuous Assessment".equalsIgnoreCase(assessmentSubType)) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationPlanLevelTwo.printNameInMarksheet", "Continuous Assessment"),
					Restrictions.eq("evaluationPlanLevelTwo.levelName", "Continuous Assessment")));
		}else if("Final Assessment".equalsIgnoreCase(assessmentSubType)) {
			criteria.add(Restrictions.or(
					Restrictions.eq("evaluationPlanLevelTwo.printNameInMarksheet", "Final Assessment"),
					Restrictions.eq("evaluationPlanLevelTwo.levelName", "Final Assessment")));
		}
		if(cvId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", cvId));
		}
		if(admissionId!=null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(sectionId!=null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("status", "value");
		projections.put("absentDashStatus", "code");

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		// Limiting to one row keeps uniqueResult from throwing when several rows match. With no
		// ordering, which row comes back is not fixed. The result is null when nothing matches.
		criteria.setMaxResults(1);
		return (NameValueModel)criteria.uniqueResult();
	}

	@Override
	public List<EvaluationPlanLevelTwoRank> findAllSubTypeLevelDataForSpecilalGrade(Long admissionId, Long sectionId,
			Long courseVariantId, Long periodId, Set<Long> mehotdIds, Set<Long> subTypeIds) {
		// Every id must be non-null and subTypeIds non-empty. Otherwise an empty list is returned
		// rather than running a broad query.
		if(admissionId!=null && sectionId!=null &&courseVariantId!=null && periodId!=null && mehotdIds!=null && subTypeIds!=null && !subTypeIds.isEmpty()) {
			Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("period.id", periodId));
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
			criteria.add(Restrictions.eq("admission.id", admissionId));
			criteria.add(Restrictions.eq("section.id", sectionId));
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
			return this.executeCriteria(criteria);
		}
		return Collections.emptyList();
	}



	@Override
	public List<StudentResultReportCourseLevelModel> findAllStudentResultDataLevelTwoForAngular(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		// These two joins are inner, so rows whose level-two entry has no level one or no
		// evaluation plan are excluded.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");

		criteria.createAlias("evaluationPlanLevelTwo.evaluationSubType", "evaluationSubType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanOtherSubCategory", "evaluationPlanOtherSubCategory", JoinType.LEFT_OUTER_JOIN);

		// This inner join keeps only level-two entries that have an evaluation sequence with
		// details. That makes the outer sequence join above behave as required.
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetails");
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "treeNode");

		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");

		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("effectiveMarks", "effectiveMarks");
		projections.put("obtainedMarks", "obtainedMarks");
		projections.put("grade", "grade");
		projections.put("moderationPoints", "moderationPoints");
		projections.put("absentDashStatus", "absentDashStatus");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");

		projections.put("evaluationSubType.isResultPublish", "isResultPublish");
		projections.put("evaluationPlanOtherSubCategory.isResultPublish", "isResultPublishOther");
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");

		projections.put("evaluationPlanLevelTwo.levelValue", "weightage");

		projections.put("evaluationPlanLevelTwo.resultPublishMode", "resultPublishMode");
		projections.put("isResultPublish", "isStudentResultPublish");
		projections.put("status", "subTypeStatus");
		projections.put("id", "nodeId");

		// Results are grouped per level-two entry and course variant. This collapses the extra
		// rows produced by the sequence and detail joins.
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<EvaluationPlanLevelTwoRank> findDataForSecondayGradePoints(
			Set<Long> finalPlanIds, Set<Long> finalAdmissionIds,
			Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds,
			Set<Long> finalPeriodIds, List<String> secondaryEnabledTypes) {
		Criteria criteria = this.getCriteria(EvaluationPlanLevelTwoRank.class);
		// An inner join, so rank rows without a level-two entry are never returned.
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		// A null or empty set skips its filter rather than matching nothing.
		if (!CollectionUtils.isEmpty(finalAdmissionIds)) {
			criteria.add(Restrictions.in("admission.id", finalAdmissionIds));
		}
		if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
		}
		if (!CollectionUtils.isEmpty(finalSectionIds)) {
			criteria.add(Restrictions.in("section.id", finalSectionIds));
		}
		if(!CollectionUtils.isEmpty(finalPeriodIds)) {
			criteria.add(Restrictions.in("period.id", finalPeriodIds));
		}
		// Unlike the set filters above, the grade type filter is always applied.
		criteria.add(Restrictions.in("evaluationPlanLevelTwo.gradeType", secondaryEnabledTypes));
		return this.executeCriteria(criteria);
	}
}
