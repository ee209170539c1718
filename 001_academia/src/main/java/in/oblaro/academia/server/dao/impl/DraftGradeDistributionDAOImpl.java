/*
 * Runs Hibernate Criteria lookups over draft grade distributions and their details. Each method
 * builds a fresh Criteria, joins the associations it needs through aliases, and adds a restriction
 * only for arguments that are present. Several methods also treat zero as absent. Some methods
 * return whole entities, while others project scalars or column maps through DAOUtil. No state is
 * kept between calls, so the methods can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DraftGradeDistributionDAO;
import in.oblaro.academia.server.entity.DraftGradeDistribution;
import in.oblaro.academia.server.entity.DraftGradeDistributionDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("draftGradeDistributionDAO")
public class DraftGradeDistributionDAOImpl extends GenericDAOImpl<DraftGradeDistribution, Long>
		implements DraftGradeDistributionDAO {

	public DraftGradeDistributionDAOImpl() {
		super(DraftGradeDistribution.class);
	}

	/**
	 * Applies every non-null id as an AND filter. The left joins keep distributions that have no
	 * details when no detail filter is given. If more than one distinct distribution matches,
	 * uniqueResult throws.
	 */
	@Override
	public DraftGradeDistribution findByCriteria(Long evaluationPlanId, Long evaluationSequneceId,
			Long courseVariantId, Long courseId, List<Long> courseVariantIds, Long periodId, Long academicTermId,
			Boolean isRelativeGrade, Long draftGradeDistributionId) {

		Criteria criteria = this.getCriteria(DraftGradeDistribution.class);

		criteria.createAlias("gradeDistributionDetails", "gradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("draftGradeDistributionDetails", "draftGradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("gradeDistributionDetails.grade", "grade", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		if (evaluationPlanId != null)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		
		if (evaluationSequneceId != null)
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", evaluationSequneceId));

		if (courseVariantId != null)
			criteria.add(Restrictions.eq("draftGradeDistributionDetails.courseVariant.id", courseVariantId));

		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));

		// This ANDs with the single courseVariantId filter above, so when both are given a detail
		// row must satisfy both.
		if (courseVariantIds != null && !courseVariantIds.isEmpty())
			criteria.add(Restrictions.in("draftGradeDistributionDetails.courseVariant.id", courseVariantIds));

		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));

		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		if (draftGradeDistributionId != null)
			criteria.add(Restrictions.eq("id", draftGradeDistributionId));

		// Joining two collections repeats the root once per joined row, and this transformer folds
		// those repeats back into one distribution each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		criteria.addOrder(Order.desc("grade.gradePoint"));
		// For non-relative grading, only the first SQL row is read, which is the row with the
		// highest grade point, so a single distribution comes back even when several match. When
		// isRelativeGrade is null or true, no row limit is set.
		if (isRelativeGrade != null && !isRelativeGrade) {
			criteria.setMaxResults(1);
		}

		return (DraftGradeDistribution) criteria.uniqueResult();
	}

	/**
	 * A null or empty event list adds no filter, so every distribution is returned.
	 */
	@Override
	public List<DraftGradeDistribution> findByEventIds(List<Long> events) {

		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		if (events != null && !events.isEmpty())
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", events));

		return this.executeCriteria(criteria);
	}

	/**
	 * The details alias uses an inner join, so distributions without any detail rows never match
	 * here. Zero ids are treated the same as null.
	 */
	@Override
	public DraftGradeDistribution findByCourseVariantId(Long courseVariantId, Long evaluationPlanId, Long periodId,
			List<Long> courseVariantIds, Long draftGradeDistributionId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("draftGradeDistributionDetails", "draftGradeDistributionDetails");
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		if (draftGradeDistributionId != null)
			criteria.add(Restrictions.idEq(draftGradeDistributionId));

		// a single course variant takes precedence over the given list
		if (courseVariantId != null && courseVariantId != 0) {
			courseVariantIds = new ArrayList<Long>();
			courseVariantIds.add(courseVariantId);
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("draftGradeDistributionDetails.courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanId != null && evaluationPlanId != 0)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		// The evaluation sequence join is a left outer join, so a distribution with no evaluation
		// sequence detail also passes this null check.
		criteria.add(Restrictions.isNull("evaluationSequenceDetail.evalDetailSeqEquivalent.id"));

		// A distribution whose details cover several of the listed variants yields one row per
		// detail. This collapses those rows so that uniqueResult sees a single distribution.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (DraftGradeDistribution) criteria.uniqueResult();
	}

	/**
	 * Returns at most one map: the grade name and markTo of the grade detail with the highest
	 * markTo. For example, details with markTo values of 40, 70 and 100 give the row for 100.
	 */
	@Override
	public List<Map> findMaxMarksAndByCourseVariant(Long courseVariantId, Long evaluationPlanId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("gradeDistributionDetails", "gradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gradeDistributionDetails.grade", "grade", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("draftGradeDistributionDetails", "draftGradeDistributionDetails");
		if (evaluationPlanId != null && evaluationPlanId != 0)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		if (courseVariantId != null && courseVariantId != 0) {
			criteria.add(Restrictions.eq("draftGradeDistributionDetails.courseVariant.id", courseVariantId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.property("grade.gradeName"), "gradeName");
		proList.add(Projections.property("gradeDistributionDetails.markTo"), "markTo");

		criteria.addOrder(Order.desc("gradeDistributionDetails.markTo"));
		// The limit applies after the descending sort, so only the top markTo row survives.
		criteria.setMaxResults(1);

		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<DraftGradeDistribution> findDistributionStatusByEP(Long courseVariantId, Long evaluationPlanId,
			Long courseId, Long periodId,Long academicTermId) {

		Criteria criteria = this.getCriteria();

		// The details join is added only when filtering by variant. Because it is an inner join,
		// adding it without a filter would drop distributions that have no details.
		if (courseVariantId != null && courseVariantId != 0) {
			criteria.createAlias("draftGradeDistributionDetails", "draftGradeDistributionDetails");
			criteria.add(Restrictions.eq("draftGradeDistributionDetails.courseVariant.id", courseVariantId));
		}

		if (evaluationPlanId != null && evaluationPlanId != 0)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));

		// Unlike the plan and variant ids, a zero value for course, period or academic term is
		// still applied as a filter.
		if (courseId != null)
			criteria.add(Restrictions.eq("course.id", courseId));
		if (periodId != null)
			criteria.add(Restrictions.eq("period.id", periodId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("distributionStatus", "distributionStatus");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DraftGradeDistribution.class);

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the grade name of a detail flagged as passing, or null when none matches. No order
	 * is set, so when several passing details exist, the database decides which row comes first.
	 */
	@Override
	public String draftMinimumPassingGrade(Long evaluationPlanId, Long courseVariantId, Long courseId,
			List<Long> courseVariantIds) {

		Criteria criteria = this.getCriteria(DraftGradeDistribution.class);

		criteria.createAlias("gradeDistributionDetails", "gradeDistributionDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("gradeDistributionDetails.grade", "grade", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null && evaluationPlanId != 0)
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// A non-zero single variant id replaces the list, in the same way as in
		// findByCourseVariantId.
		if (courseVariantId != null && courseVariantId != 0) {
			courseVariantIds = new ArrayList<Long>();
			courseVariantIds.add(courseVariantId);
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			// The inner join on details is made only when filtering by variant, so without a
			// variant filter, distributions that have no details can still match.
			criteria.createAlias("draftGradeDistributionDetails", "draftGradeDistributionDetails");
			criteria.add(Restrictions.in("draftGradeDistributionDetails.courseVariant.id", courseVariantIds));
		}
		if (courseId != null && courseId != 0)
			criteria.add(Restrictions.eq("course.id", courseId));

		criteria.add(Restrictions.eq("gradeDistributionDetails.whetherPassingGrade", true));
		criteria.setProjection(Projections.property("grade.gradeName"));
		criteria.setMaxResults(1);

		return (String) criteria.uniqueResult();
	}

	/**
	 * Queries detail rows rather than distributions and returns the parent distribution id of a
	 * matching detail, or null. For example, variants [5, 7] with details under distributions 12
	 * and 15 return either 12 or 15, since no order is set.
	 */
	@Override
	public Long findByCourseVariantIds(List<Long> courseVariantIds, Long periodId, Long academicTermId, Long id) {

		Criteria criteria = this.getCriteria(DraftGradeDistributionDetail.class);

		criteria.createAlias("draftGradeDistribution", "draftGradeDistribution");

		if (courseVariantIds != null && !courseVariantIds.isEmpty())
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));

		if (periodId != null)
			criteria.add(Restrictions.eq("draftGradeDistribution.period.id", periodId));
		if (academicTermId != null)
			criteria.add(Restrictions.eq("draftGradeDistribution.academicTerm.id", academicTermId));
		if (id != null)
			criteria.add(Restrictions.eq("draftGradeDistribution.id", id));

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.groupProperty("draftGradeDistribution.id"));
		// The distinct group projection with a one-row limit yields at most one id, so
		// uniqueResult cannot find several rows.
		criteria.setProjection(Projections.distinct(proList));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();

	}
}
