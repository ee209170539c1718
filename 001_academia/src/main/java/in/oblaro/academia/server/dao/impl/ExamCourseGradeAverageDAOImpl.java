/*
 * Reads stored course-level grade averages (ExamCourseGradeAverage) with Hibernate Criteria
 * queries. Each method starts from getCriteria and adds a restriction only for the filters that
 * are supplied. It then either returns the entities or has DAOUtil map projected columns into
 * ExamStudentAverageModel or GradeAverageReportModel beans. The variant-based lookup matches
 * averages on each variant's course or on that course's parent, using two subqueries. The report
 * query joins the plan levels, period, batch and sequence header, groups by period, course, level
 * and sequence, and orders by course code and then name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ExamCourseGradeAverageDAO;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.ExamCourseGradeAverage;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.GradeAverageReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examCourseGradeAverageDAO")
public class ExamCourseGradeAverageDAOImpl extends GenericDAOImpl<ExamCourseGradeAverage, Long> implements ExamCourseGradeAverageDAO {

	/**
	 * Passes the entity class to GenericDAOImpl, which the inherited helpers such as getCriteria
	 * and executeCriteria are built around.
	 */
	public ExamCourseGradeAverageDAOImpl() {
		super(ExamCourseGradeAverage.class);
	}

	/**
	 * Looks up one average matching every non-null id. A null id drops that filter, so calling
	 * with all nulls matches any row. setMaxResults(1) stops uniqueResult from failing when
	 * several rows match, and only the first row is returned. With no match the result is null.
	 */
	@Override
	public ExamCourseGradeAverage findByCriteria(Long courseId, Long periodId, Long planId, Long typeId, Long subTypeId, Long methodId) {
		Criteria criteria = getCriteria(ExamCourseGradeAverage.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (planId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", planId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (typeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
		}
		if (subTypeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subTypeId));
		}
		if (methodId != null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
		}
		criteria.setMaxResults(1);
		return (ExamCourseGradeAverage) criteria.uniqueResult();
	}

	/**
	 * Returns the averages stored for the courses behind the given course variants, optionally
	 * narrowed to a set of periods.
	 */
	@Override
	public List<ExamStudentAverageModel> findAverageByCriteria(Set<Long> courseVariantIds, Set<Long> periodIds) {
		// A null or empty variant set returns a new empty list without running either subquery.
		if (courseVariantIds == null || courseVariantIds.isEmpty()) {
			return new ArrayList<>();
		}
		// Subquery selecting the course of each given variant, used below as the right side of an
		// IN on course.id.
		final DetachedCriteria courseDetachedCriteria = DetachedCriteria.forClass(CourseVariant.class);
		courseDetachedCriteria.add(Restrictions.in("id", courseVariantIds));
		courseDetachedCriteria.setProjection(Projections.property("course"));
		/**
		 * Also matches averages stored against the parent course of each variant's course.
		 */
		final DetachedCriteria parentCourseDetachedCriteria = DetachedCriteria.forClass(CourseVariant.class);
		parentCourseDetachedCriteria.add(Restrictions.in("id", courseVariantIds));
		// The alias is needed so the projection can reach course.parentCourse, which is one
		// association further than the variant itself.
		parentCourseDetachedCriteria.createAlias("course", "course");
		parentCourseDetachedCriteria.setProjection(Projections.property("course.parentCourse"));

		final Criteria criteria = getCriteria(ExamCourseGradeAverage.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		// An average matches if its course is a variant's own course or that course's parent. For
		// example, if variant 7 belongs to course 12 whose parent is course 3, averages stored on
		// course 12 or on course 3 are both returned.
		criteria.add(Restrictions.or(Property.forName("course.id").in(courseDetachedCriteria), Property.forName("course.id").in(parentCourseDetachedCriteria)));

		// A null or empty period set leaves every period in scope.
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		// Each entry pairs an entity property path with the alias that DAOUtil uses to fill the
		// model bean. The aliases therefore have to match ExamStudentAverageModel's property
		// names.
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("id", "id");
		projections.put("marks", "marks");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamStudentAverageModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the grade average report. Every null or empty filter argument is skipped, and the
	 * result rows are GradeAverageReportModel beans.
	 */
	@Override
	public List<GradeAverageReportModel> findGradeAverageReport(DataListCriteria dataListCriteria,
		List<Long> academyLocationIds, Long programId, Long batchId, Long periodId, Long courseId,
		List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds, List<Long> evaluationPlanLevelTwoIds,
		List<Long> evalSeqIds, List<Long> levelIds, Long intakeYear, Long programGroupId, String levelValue,
		EvaluationLevelEnum levelName, List<String> levelValues) {
		final Criteria criteria = getCriteria(ExamCourseGradeAverage.class);
		// The plan, level and sequence joins are left outer, so averages recorded at a coarser
		// level, with no level two or sequence, still appear. Period, course and batch are inner
		// joins, so rows missing any of them are excluded.
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("course", "course");
		criteria.createAlias("period.batch", "batch");
		// The header is reached through the sequence alias and is also outer-joined, so a row
		// without a sequence keeps a null sequence name instead of being dropped.
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// Filtering by plan ids also requires the plan to be flagged whetherCalculateAverage. The
		// same pairing applies to the level one, level two and sequence filters below.
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evaluationPlanLevelOneIds));
		}
		if (evaluationPlanLevelTwoIds != null && !evaluationPlanLevelTwoIds.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoIds));
		}
		if (evalSeqIds != null && !evalSeqIds.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));
			criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
		}
		// levelName picks which level must be flagged whetherCalculateAverage and which name
		// column levelValues filters. levelValue only acts as a switch: the name filter is added
		// only when both levelValue and levelValues are non-empty. For example, EVALUATION_TYPE
		// with levelValues ["Theory"] requires evaluationPlanLevelOne.levelName in ('Theory').
		if (levelName != null && !levelName.equals("")) {
			if (levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
				criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", true));
				if (levelValue != null && !levelValue.isEmpty() && levelValues != null && !levelValues.isEmpty()) {
					criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", levelValues));
				}
			}
			if (levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
				criteria.add(Restrictions.eq("evaluationPlanLevelOne.whetherCalculateAverage", true));
				if (levelValue != null && !levelValue.isEmpty() && levelValues != null && !levelValues.isEmpty()) {
					criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName", levelValues));
				}
			}
			if (levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
				criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));
				if (levelValue != null && !levelValue.isEmpty() && levelValues != null && !levelValues.isEmpty()) {
					criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", levelValues));
				}
			}
			if (levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
				criteria.add(Restrictions.eq("evaluationSequence.whetherCalculateAverage", true));
				if (levelValue != null && !levelValue.isEmpty() && levelValues != null && !levelValues.isEmpty()) {
					// For methods, the name comes from the sequence header rather than the
					// sequence itself, which is why the sequenceHeader alias is joined above.
					criteria.add(Restrictions.in("sequenceHeader.sequenceName", levelValues));
				}
			}
		}
		if (intakeYear != null) {
			criteria.add(Restrictions.eq("batch.intakeYear.id", intakeYear));
		}
		if (programGroupId != null) {
			// The program alias is created only when this filter is used, so other reports don't
			// carry the extra join. The program id filter above uses the batch.program.id path
			// directly instead.
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.programGroup.id", programGroupId));
		}
		// Pagination from DataListCriteria is applied only when one is passed. Otherwise every
		// matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("marks", "averageMarks");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.levelName", "evaluationPlanLevelOneName");
		projections.put("evaluationPlanLevelTwo.levelName", "evaluationPlanLevelTwoName");
		projections.put("sequenceHeader.sequenceName", "evaluationSequenceName");

		// Rows are ordered by course code, then course name, so one course's averages stay
		// together.
		criteria.addOrder(Order.asc("course.courseCode"));
		criteria.addOrder(Order.asc("course.courseName"));
		// Rows are grouped by period, course, level one, level two and sequence. DAOUtil receives
		// this list alongside the column map.
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.groupProperty("course.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		proList.add(Projections.groupProperty("evaluationSequence.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, GradeAverageReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Filters the averages by the period set when it is non-empty and by courseId when it is
	 * non-null. It then projects the same columns as findAverageByCriteria into
	 * ExamStudentAverageModel beans.
	 */
	@Override
	public List<ExamStudentAverageModel> findExportReportGradeAverageByCriteria(Set<Long> courseVariantIds,
		Set<Long> periodIds, Long courseId, List<Long> sectionIds) {
		final Criteria criteria = getCriteria(ExamCourseGradeAverage.class);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("course.id", "courseId");
		projections.put("id", "id");
		projections.put("marks", "marks");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ExamStudentAverageModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * List-based form of the single lookup. Each non-empty list adds an IN filter, and when every
	 * list is null or empty, all stored averages are returned.
	 */
	@Override
	public List<ExamCourseGradeAverage> findByCriteria(List<Long> courseIds, List<Long> periodIds, List<Long> planIds, List<Long> typeIds, List<Long> subTypeIds, List<Long> methodIds) {
		Criteria criteria = getCriteria(ExamCourseGradeAverage.class);
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (planIds != null && !planIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (typeIds != null && !typeIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", typeIds));
		}
		if (subTypeIds != null && !subTypeIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
		}
		if (methodIds != null && !methodIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequence.id", methodIds));
		}
		return executeCriteria(criteria);

	}
}
