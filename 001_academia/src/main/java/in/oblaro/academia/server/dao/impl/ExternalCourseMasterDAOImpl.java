/*
 * Lists external course masters sorted by name. It can also list only those not yet used as a
 * level name under a given evaluation plan. The mapping is detected by comparing
 * externalCourseName with the levelName of EvaluationPlanLevelOne rows, not by any id link.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ExternalCourseMasterDAO;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOne;
import in.oblaro.academia.server.entity.ExternalCourseMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("externalCourseMasterDAO")
public class ExternalCourseMasterDAOImpl extends GenericDAOImpl<ExternalCourseMaster, Long>
		implements ExternalCourseMasterDAO {

	public ExternalCourseMasterDAOImpl() {
		super(ExternalCourseMaster.class);
	}

	@Override
	public List<ExternalCourseMaster> findAllUnMappedExternalCourseForEvaluationPlan(Long evaluationPlanLevelOneId) {
		// The subquery selects the level names of the plan's level-one rows. A course whose name
		// matches one of them exactly counts as mapped: with "Physics" already a level name, the
		// "Physics" course is left out.
		DetachedCriteria subQuery = DetachedCriteria.forClass(EvaluationPlanLevelOne.class);
		subQuery.add(Restrictions.eq("evaluationPlan.id", evaluationPlanLevelOneId));
		subQuery.setProjection(Projections.property("levelName"));
		Criteria criteria = getCriteria(ExternalCourseMaster.class);
		criteria.add(Property.forName("externalCourseName").notIn(subQuery));
		// Ascending name order gives callers a stable, alphabetical list.
		criteria.addOrder(Order.asc("externalCourseName"));
		return criteria.list();
	}

	@Override
	public List<ExternalCourseMaster> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Unlike the unmapped finder, this lists every external course master with no filter, in
		// the same alphabetical order.
		criteria.addOrder(Order.asc("externalCourseName"));
		return executeCriteria(criteria);
	}
}
