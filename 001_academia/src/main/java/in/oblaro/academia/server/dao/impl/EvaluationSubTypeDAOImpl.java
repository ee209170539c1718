/*
 * Reads evaluation sub-types for selection lists. Besides plain and sorted listings, one query
 * hides sub-type names already used as level names under a given level-one plan entry, by checking
 * each name against a detached subquery. Another query returns distinct names as value and id
 * pairs through DAOUtil. The methods keep no state and can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationSubTypeDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationSubType;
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

@Repository("evaluationSubTypeDAO")
public class EvaluationSubTypeDAOImpl extends GenericDAOImpl<EvaluationSubType, Long> implements EvaluationSubTypeDAO {

	public EvaluationSubTypeDAOImpl() {
		super(EvaluationSubType.class);
	}

	/**
	 * Rows come back unordered; findAll returns the same rows sorted by name.
	 */
	@Override
	public List<EvaluationSubType> getEvaluationSubTypeList() {
		Criteria criteria = getCriteria(EvaluationSubType.class);
		return criteria.list();
	}

	/**
	 * Returns sub-types, sorted by name, whose name is not yet the levelName of any level-two
	 * entry under the given level-one entry. notSubTypeId leaves one level-two entry out of the
	 * subquery so its own name stays selectable, for example while that entry is being edited.
	 * With entries 11 "Quiz" and 12 "Lab", passing 11 keeps "Quiz" in the list and hides only
	 * "Lab".
	 */
	@Override
	public List<EvaluationSubType> findAllEvaluationSubTypeForEPLOID(Long evaluationPlanLevelOneId, Long notSubTypeId) {
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanLevelTwo.class);
		subQuery.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		if (notSubTypeId != null) {
			subQuery.add(Restrictions.ne("id", notSubTypeId));
		}
		subQuery.setProjection(Projections.property("levelName"));

		Criteria criteria2 = getCriteria(EvaluationSubType.class);
		criteria2.add(Property.forName("evaluationSubType").notIn(subQuery));
		criteria2.addOrder(Order.asc("evaluationSubType"));
		return criteria2.list();
	}

	@Override
	public List<NameValueModel> findAllEvaluationSubTypeName() {
		Criteria criteria = getCriteria(EvaluationSubType.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("evaluationSubType", "value");
		criteria.addOrder(Order.asc("evaluationSubType"));
		ProjectionList proList = Projections.projectionList();

		// The group on the name is handed to DAOUtil together with the mapped projections, so each
		// name comes back once, with the lowest id of the sub-types that share it.
		proList.add(Projections.groupProperty("evaluationSubType"));
		proList.add(Projections.min("id"), "id");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationSubType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(EvaluationSubType.class);
		criteria.addOrder(Order.asc("evaluationSubType"));
		return criteria.list();
	}

}
