/*
 * Reads evaluation types for selection lists, with the same queries as the sub-type DAO one level
 * up. The filtered query removes types whose name is already the levelName of a level-one entry in
 * the given evaluation plan, using a detached subquery. The name query returns rows grouped by
 * type name through DAOUtil. Nothing is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationTypeDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.EvaluationType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("evaluationTypeDAO")
public class EvaluationTypeDAOImpl extends GenericDAOImpl<EvaluationType, Long> implements EvaluationTypeDAO {

	public EvaluationTypeDAOImpl() {
		super(EvaluationType.class);
	}

	@Override
	public List<EvaluationType> getEvaluationTypeList() {
		Criteria criteria = getCriteria(EvaluationType.class);
		return criteria.list();
	}

	/**
	 * Returns types, sorted by name, that are not yet used as a level name in the plan. notTypeId
	 * leaves one level-one entry out of the subquery, so that entry's current name stays listed
	 * while it is edited. Adding that restriction after setProjection still filters the subquery,
	 * because a DetachedCriteria holds its restrictions and its projection separately.
	 */
	@Override
	public List<EvaluationType> findAllEvaluationTypeForEvalPlan(Long evaluationPlanId, Long notTypeId) {
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanLevelOne.class);
		subQuery.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		subQuery.setProjection(Projections.property("levelName"));
		if (notTypeId != null) {
			subQuery.add(Restrictions.ne("id", notTypeId));
		}

		Criteria criteria2 = getCriteria(EvaluationType.class);
		criteria2.add(Property.forName("evaluationType").notIn(subQuery));
		criteria2.addOrder(Order.asc("evaluationType"));
		return criteria2.list();
	}

	@Override
	public List<NameValueModel> findAllEvaluationTypeName() {
		Criteria criteria = getCriteria(EvaluationType.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationType", "value");
		projections.put("id", "id");
		criteria.addOrder(Order.asc("evaluationType"));
		ProjectionList proList = Projections.projectionList();

		// Grouping on the name makes each type name appear once.
		proList.add(Projections.groupProperty("evaluationType"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(EvaluationType.class);
		criteria.addOrder(Order.asc("evaluationType"));
		return criteria.list();
	}

}
