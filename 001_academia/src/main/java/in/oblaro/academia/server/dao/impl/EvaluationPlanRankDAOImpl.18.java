package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ExamResultStatusEnum;
import in.oblaro.academia.common.model.AssessmentCourseModel;
import in.oblaro.academia.common.wsentity.WSAssessmentCourseModel;
import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentResultReportCourseLevelModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long> implements EvaluationPlanRankDAO {

	@Override
	public List<StudentResultReportCourseLevelModel> findAllResultReportDataByStudentForAngular(Long programId, Long batchId, Long periodId, Long admissionId, Long academyLocationId, Long studentId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// Each level-two node can have several evaluation sequences, so this join can repeat a
		// rank row once per sequence.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// the rank row is joined only for the same admission, period and section as this row
		criteria.createAlias("evaluationPlan.evaluationPlanRanks", "evaluationPlanRank", JoinType.LEFT_OUTER_JOIN, Restrictions.and(Restrictions.eqProperty("evaluationPlanRank.admission.id", "admission.id"), Restrictions.eqProperty("evaluationPlanRank.period.id", "this.period.id"), Restrictions.eqProperty("evaluationPlanRank.section.id", "this.section.id")));
		// Each filter is applied only when its id is non-null. With every id null, all level-two
		// rank rows are read.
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
		projections.put("admission.id", "admissionId");
		projections.put("period.id", "periodId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("courseVariant.id", "courseVariantId");

		projections.put("evaluationPlanRank.maxMarksOrGrade", "maxMarksOrGrade");
		projections.put("evaluationPlanRank.effectiveMarks", "effectiveMarks");
		projections.put("evaluationPlanRank.obtainedMarks", "obtainedMarks");
		projections.put("evaluationPlanRank.revisedGrade", "grade");
		projections.put("evaluationPlanRank.absentDashStatus", "absentDashStatus");

		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumber");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationPlan.isResultPublish", "isResultPublish");

		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationPlanLevelTwo.levelValue", "weightage");
		projections.put("evaluationPlan.resultPublishMode", "resultPublishMode");
		projections.put("evaluationPlanRank.isResultPublish", "isStudentResultPublish");
		projections.put("evaluationPlanRank.status", "examResultStatus");
		// The level-two rank row's own id is exposed as the node id.
		projections.put("id", "nodeId");
		projections.put("moderationPoints", "moderationPoints");

		// Grouping by plan and course variant is meant to collapse the rows repeated by the
		// sequence join into one per plan and course variant.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentResultReportCourseLevelModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findPlanRankForCalculationFalse() {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// Only ranks whose calculation has not been done are picked, and each id is returned once.
		criteria.add(Restrictions.eq("calculationDone", false));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	@Override
	public Map<String, EvaluationPlanRank> findAllCoursesByCourseAndStudent(Collection<Long> courseIds, Long studentId) {
		// Unlike the other queries, these joins are inner, so ranks without an admission, student,
		// course variant or course are left out.
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		// A null or empty course set and a null student both drop that filter, so with neither
		// given every rank is read.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		List<EvaluationPlanRank> list = executeCriteria(criteria);
		Map<String, EvaluationPlanRank> returnMap = new HashMap<>();
		// keyed by "courseId_studentId"; the first rank found for a key is kept
		list.stream().forEach(model -> {
			String key = model.getCourseVariant().getCourse().getId() + "_" + model.getAdmission().getStudent().getId();
			returnMap.putIfAbsent(key, model);
		});
		return returnMap;
	}

	@Override
	public List<NameValueModel> findALLCourseVariantByCourseLevel(Long courseId, Long evaluationPlanId, Long academyLocationId) {
		// Admission, student, course variant, course and location are inner joins, so results
		// without them are dropped. The plan chain is a left join, but filtering on the plan id
		// makes it required.
		Criteria criteria = getCriteria(ExaminationResult.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("courseVariant.academyLocation", "academyLocation");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");

		// Grouping by course variant id gives one name/value row per variant, sorted by variant
		// code.
		proList.add(Projections.groupProperty("courseVariant.id"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationPlanRank> findDataForSecondayGradePoints(Set<Long> finalPlanIds, Set<Long> finalAdmissionIds, Set<Long> finalCourseVariantIds, Set<Long> finalSectionIds, Set<Long> finalPeriodIds, Set<String> secondaryEnabledTypes) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		// The course variant join is limited to the given variant ids in the join condition
		// itself, as well as in the filter below.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN, Restrictions.in("courseVariant.id", finalCourseVariantIds));
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		// A null or empty set skips that filter.
		if (!CollectionUtils.isEmpty(finalPlanIds)) {
			criteria.add(Restrictions.in("evaluationPlan.id", finalPlanIds));
		}
		if (!CollectionUtils.isEmpty(finalCourseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", finalCourseVariantIds));
		}
		if (!CollectionUtils.isEmpty(finalSectionIds)) {
			criteria.add(Restrictions.in("section.id", finalSectionIds));
		}
		if (!CollectionUtils.isEmpty(finalPeriodIds)) {
			criteria.add(Restrictions.in("period.id", finalPeriodIds));
		}
		// This grade type filter is always applied, unlike the id sets above. Only ranks whose
		// course has one of the secondary-enabled grade types are returned.
		criteria.add(Restrictions.in("programBatchCourseParam.courseGradeType", secondaryEnabledTypes));
		return executeCriteria(criteria);
	}

	@Override
	public List<WSAssessmentCourseModel> findAllAssessmentCourse(AssessmentCourseModel model) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		// Ranks without a period are excluded, while batch, admission and location may be missing
		// unless filtered on.
		criteria.createAlias("period", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (model.getAdmissionId() != null) {
			criteria.add(Restrictions.eq("admission.id", model.getAdmissionId()));
		}
		if (model.getAcademyLocationId() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", model.getAcademyLocationId()));
		}
		if (model.getProgramId() != null) {
			criteria.add(Restrictions.eq("batch.program.id", model.getProgramId()));
		}
		if (model.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
		}
		if (model.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		}
		// Faculty joins are added only when a faculty is given, so an unfiltered query is not
		// widened by these collection joins.
		if (model.getFacultyId() != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "params", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("params.programBatchCourseFacultys", "facultys", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultys.facultyId.id", model.getFacultyId()));
		}
		// A blank course name is ignored. Otherwise the text is matched anywhere in either the
		// course name or the course code.
		if (StringUtils.isNotBlank(model.getCourseName())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseName", model.getCourseName(), MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", model.getCourseName(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		// The parent course is a left join, so courses with no parent still appear, with a null
		// parent id.
		projections.put("course.parentCourse.id", "parentCourseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeName", "courseValue");
		projections.put("course.courseName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAssessmentCourseModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllNotPassedAdmissionIds(Collection<Long> admissionIds, Long batchId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("admission", "admission");
		// A null or empty admission set means ranks of every admission in the batch are
		// considered.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Status is compared with PASS ignoring case. Under SQL, a rank with a null status does
		// not satisfy "not equal", so it does not count as not passed.
		criteria.add(Restrictions.ne("status", ExamResultStatusEnum.PASS.toValue()).ignoreCase());
		// Each admission with at least one non-passing rank is listed once.
		criteria.setProjection(Projections.distinct(Projections.property("admission.id")));
		return executeCriteria(criteria);
	}

}
