/*
 * Queries CourseFeeSubHead rows, which hang off one of three parents: a CourseFeeDefination, a
 * ProgramBatchPeriodCourseFee or a CourseRepetitionFeeDefination. Three finders filter sub heads
 * by one parent id and return entities. findSubHeadsByCourseFeeId starts from the parent itself,
 * walks its courseFeeSubHeads collection and projects flat CourseFeeSubHeadModel rows for a paged
 * list. findCourseFeeSubHeadTotalAmount sums amountOrWeightage over a parent, and
 * deleteCourseFeeSubHeadsById removes a single row with native SQL.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseFeeSubHeadDAO;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.CourseFeeSubHead;
import in.oblaro.academia.server.entity.CourseRepetitionFeeDefination;
import in.oblaro.academia.server.entity.ProgramBatchPeriodCourseFee;
import in.oblaro.academia.server.model.CourseFeeSubHeadModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseFeeSubHeadDAO")
public class CourseFeeSubHeadDAOImpl extends GenericDAOImpl<CourseFeeSubHead, Long> implements CourseFeeSubHeadDAO {

	public CourseFeeSubHeadDAOImpl() {
		super(CourseFeeSubHead.class);
	}

	/**
	 * Lists sub heads with no filter of its own; paging comes only from what
	 * DAOUtil.populatePaginationCriteria applies from dataListCriteria.
	 */
	@Override
	public List<CourseFeeSubHead> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(CourseFeeSubHead.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public List<CourseFeeSubHeadModel> findSubHeadsByCourseFeeId(DataListCriteria dataListCriteria, Long courseFeeId,
			Boolean isCourseFeeDefination, Boolean isPeriodCourseFee) {

		Criteria criteria;
		// The flags pick the root entity: isCourseFeeDefination wins when true, then
		// isPeriodCourseFee. When both are null or false, the query reads
		// CourseRepetitionFeeDefination. Each root must own a courseFeeSubHeads collection with
		// the same sub-head links for the aliases below to resolve.
		if (isCourseFeeDefination != null && isCourseFeeDefination) {
			criteria = getCriteria(CourseFeeDefination.class);
		} else if (isPeriodCourseFee != null && isPeriodCourseFee) {
			criteria = getCriteria(ProgramBatchPeriodCourseFee.class);
		} else {
			criteria = getCriteria(CourseRepetitionFeeDefination.class);
		}

		// Left outer joins keep a parent with no sub heads and sub heads without a fee head, cost
		// centre, rule or discount link. A parent with three sub heads gives three rows ordered by
		// serialNo, while one with none gives a single row whose sub-head fields are null.
		criteria.createAlias("courseFeeSubHeads", "courseFeeSubHeads",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.feeHead", "feeHead",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.costCentre", "costCentre",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.rule", "rule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.discountRule", "discountRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.discountCostCentre", "discountCostCentre",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseFeeSubHeads.payableDiscountFeeHead",
				"payableDiscountFeeHead", JoinType.LEFT_OUTER_JOIN);
		if (courseFeeId != null) {
			criteria.add(Restrictions.eq("id", courseFeeId));
		}

		criteria.addOrder(Order.asc("courseFeeSubHeads.serialNo"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The root id is always projected as courseRepetitionFeeDefinationId, whichever of the
		// three roots was chosen.
		projections.put("id", "courseRepetitionFeeDefinationId");
		projections.put("courseFeeSubHeads.id", "courseFeeSubHeadId");
		projections.put("courseFeeSubHeads.serialNo", "serialNo");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("courseFeeSubHeads.amountOrWeightage", "amountOrWeightage");
		projections.put("costCentre.id", "costCentreId");
		projections.put("costCentre.value", "costCentre");
		projections.put("courseFeeSubHeads.isRefundable", "isRefundable");
		projections.put("rule.id", "ruleId");
		projections.put("rule.droolPrintName", "rulePrintName");
		projections.put("discountRule.id", "discountRuleId");
		projections.put("discountRule.droolPrintName",
				"discountRulePrintName");
		projections.put("payableDiscountFeeHead.feeHeadName",
				"payableDiscountFeeHead");
		projections.put("discountCostCentre.value",
				"discountCostCentre");
		projections.put("payableDiscountFeeHead.id",
				"payableDiscountFeeHeadId");
		projections.put("discountCostCentre.id",
				"discountCostCentreId");
		projections.put("courseFeeSubHeads.discountType", "discountType");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CourseFeeSubHeadModel.class);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseFeeSubHead> findByProgramBatchPeriodCourseFeeId(Long programBatchPeriodCourseFeeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodCourseFee",
				"programBatchPeriodCourseFee", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("programBatchPeriodCourseFee.id",
				programBatchPeriodCourseFeeId));
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseFeeSubHead> findByCourseFeeDefinationId(Long courseFeeDefinationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseFeeDefination",
				"courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseFeeDefination.id",
				courseFeeDefinationId));
		// The transformer makes each matching sub head appear once in the list even if the join
		// returns it on several rows.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<CourseFeeSubHead> findByCourseRepeatitionDefination(Long courseRepeatitionFeeDefId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseRepetitionFeeDefination",
				"courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id",
				courseRepeatitionFeeDefId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Double findCourseFeeSubHeadTotalAmount(Long courseFeeDefinitionId, Long courseRepetitionFeeId) {
		// Starts at 0.0 so the method returns zero instead of null when no sub head matches.
		Double feeHeadSumAmount = 0.0;
		Criteria criteria = getCriteria();
		criteria.createAlias("courseFeeDefination",
				"courseFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseRepetitionFeeDefination",
				"courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
		// Each filter applies only when its id is given. With both set, a sub head must belong to
		// both; with both null, the sum covers every sub head.
		if (courseFeeDefinitionId != null) {
			criteria.add(Restrictions.eq("courseFeeDefination.id",
					courseFeeDefinitionId));
		}
		if (courseRepetitionFeeId != null) {
			criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id",
					courseRepetitionFeeId));

		}
		// the sum is null when no sub head matches
		Number sum = (Number) criteria.setProjection(Projections.sum("amountOrWeightage")).uniqueResult();
		if (sum != null) {
			feeHeadSumAmount = sum.doubleValue();
		}
		return feeHeadSumAmount;
	}

	@Override
	public void deleteCourseFeeSubHeadsById(Long id) {
		// Deletes through native SQL on the course_fee_sub_head table, not through the entity. No
		// mapped cascade runs, and a CourseFeeSubHead already loaded in this session stays in it.
		// The flush then writes pending session changes to the database.
		Session session = getCrntSession();
		Query query = session.createSQLQuery("delete from course_fee_sub_head where id = " + id);
		query.executeUpdate();
		session.flush();
	}

	@Override
	public List<CourseFeeSubHead> findCourseFeeSubHeadsByRepeadFeeDefId(Long courseRepeatitionFeeDefId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseRepetitionFeeDefination",
				"courseRepetitionFeeDefination", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre",
				"costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("rule", "rule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountRule",
				"discountRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("payableDiscountFeeHead",
				"payableDiscountFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCostCentre",
				"discountCostCentre", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseRepetitionFeeDefination.id",
				courseRepeatitionFeeDefId));

		// Sorted by fee head name. The left outer joins keep sub heads whose fee head, cost
		// centre, rule or discount links are absent.
		criteria.addOrder(Order.asc("feeHead.feeHeadName"));

		return executeCriteria(criteria);
	}

}
