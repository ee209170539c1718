/*
 * Reads employee development plans, each linked to a person, through two queries that left-join
 * person.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EmployeeDevelopmentPlanDAO;
import in.oblaro.academia.server.entity.EmployeeDevelopmentPlan;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("EmployeeDevelopmentPlanDAO")
public class EmployeeDevelopmentPlanDAOImpl extends GenericDAOImpl<EmployeeDevelopmentPlan, Long> implements EmployeeDevelopmentPlanDAO {

	public EmployeeDevelopmentPlanDAOImpl() {
		super(EmployeeDevelopmentPlan.class);
	}

	/**
	 * Applies no isDeleted filter, so unlike findByPersonId it also returns plans marked deleted.
	 */
	@Override
	public List<EmployeeDevelopmentPlan> findAll() {
		Criteria criteria = getCriteria(EmployeeDevelopmentPlan.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		return criteria.list();
	}

	/**
	 * Returns the person's plans whose isDeleted is false; a person with none yields an empty
	 * list.
	 */
	@Override
	public List<EmployeeDevelopmentPlan> findByPersonId(Long personId) {
		Criteria criteria = getCriteria(EmployeeDevelopmentPlan.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("person.id", personId));
		criteria.add(Restrictions.eq("isDeleted", false));
		return criteria.list();
	}

}
