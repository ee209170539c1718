/*
 * Queries sequence headers: exact-name lookup, a paged name search, the headers still free for a
 * level-two evaluation plan, a name list, and the headers assigned to a location, batch and
 * evaluation type. Most methods project selected properties into beans through a map of property
 * to result name that DAOUtil applies, sometimes together with a grouping projection. The
 * evaluation-plan query excludes, by subquery, the headers already used by that plan's evaluation
 * sequences.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.SequenceHeaderDAO;
import in.oblaro.academia.server.entity.EvaluationSequence;
import in.oblaro.academia.server.entity.SequenceHeader;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("sequenceHeaderDAO")
public class SequenceHeaderDAOImpl extends GenericDAOImpl<SequenceHeader, Long> implements SequenceHeaderDAO {

	public SequenceHeaderDAOImpl() {
		super(SequenceHeader.class);
	}

	@Override
	public List<SequenceHeader> checkUniqueness(String sequenceName) {
		// Exact, case-sensitive-as-the-database-compares match; an empty list means the name is
		// unused.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("sequenceName", sequenceName));
		return executeCriteria(criteria);
	}

	@Override
	public List<SequenceHeader> searchBySequenceHeaderOrPrefixNumber(DataListCriteria dataListCriteria, String sequenceName) {

		Criteria criteria = getCriteria();
		// The search is a case-insensitive substring match; a null name skips the filter, and an
		// empty string matches every header.
		if (sequenceName != null) {
			criteria.add(Restrictions.ilike("sequenceName", sequenceName, MatchMode.ANYWHERE));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<SequenceHeader> findAllSequenceHeaderForEvaluationPlan(Long evaluationPlanLevelTwoId, Long academyLocationId,
			Long methodId, String name, List<Long> methodIds) {
		// The subquery collects the header ids that this level-two plan's evaluation sequences
		// already use.
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationSequence.class);
		subQuery.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		// methodId and methodIds are evaluation sequence ids. The sequences they name are left out
		// of the subquery, so their headers stay selectable; methodIds is used only when methodId
		// is null.
		if (methodId != null) {
			subQuery.add(Restrictions.ne("id", methodId));
		} else if (methodIds != null && !methodIds.isEmpty()) {
			subQuery.add(Restrictions.not(Restrictions.in("id", methodIds)));
		}
		subQuery.setProjection(Projections.property("sequenceHeader.id"));

		Criteria criteria2 = getCriteria(SequenceHeader.class);
		Disjunction nameDisjunction = Restrictions.disjunction();
		// When a name is given, a header matches if the name appears in either its sequenceName or
		// its sequenceCode, ignoring case.
		if (name != null && !name.equalsIgnoreCase("")) {
			nameDisjunction.add(Restrictions.ilike("sequenceName", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("sequenceCode", name, MatchMode.ANYWHERE));
			criteria2.add(nameDisjunction);
		}
		// Only headers not used by the plan's other sequences are kept.
		criteria2.add(Property.forName("id").notIn(subQuery));
		criteria2.addOrder(Order.asc("sequenceName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sequenceName", "sequenceName");
		projections.put("isResultPublish", "isResultPublish");
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by sequenceName collapses headers that share a name into one row.
		projectionList.add(Projections.groupProperty("sequenceName"));
		DAOUtil.transformResultListToBeanClass(criteria2, projections, projectionList, SequenceHeader.class);

		return executeCriteria(criteria2);
	}

	@Override
	public List<NameValueModel> findAllMethodName() {

		// Every header is read. Grouping on sequenceName below returns one row per distinct name,
		// with that name as value, in ascending order.
		Criteria criteria = getCriteria(SequenceHeader.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sequenceName", "value");
		projections.put("id", "id");

		criteria.addOrder(Order.asc("sequenceName"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("sequenceName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findMethodsAssigned(Long academyLocationId, Long programBatchId, String evaluationType, DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();

		// The criteria roots at SequenceHeader and reaches location and batch through its
		// sequenceAcademyLocations. With no filters, the left joins keep headers that have no
		// assignment.
		criteria.createAlias("sequenceAcademyLocations", "sequenceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sequenceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sequenceAcademyLocations.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (programBatchId != null) {
			criteria.add(Restrictions.eq("batch.id", programBatchId));
		}
		// StringUtils.isNotBlank skips null, empty and whitespace-only evaluation types.
		if (StringUtils.isNotBlank(evaluationType)) {
			criteria.add(Restrictions.eq("sequenceAcademyLocations.evaluationType", evaluationType));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("sequenceName", "value");

		// An empty projection list means no grouping, so a header matched through several
		// assignments appears once per matching assignment row.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
