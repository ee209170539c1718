/*
 * Hibernate Criteria data access for course group affiliations, registered as a Spring repository;
 * it counts the course groups linked to an affiliation and lists affiliations sorted by item
 * value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseGroupAffiliationDAO;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.CourseGroupAffiliation;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("courseGroupAffiliationDAO")
public class CourseGroupAffiliationDAOImpl extends GenericDAOImpl<CourseGroupAffiliation, Long> implements CourseGroupAffiliationDAO
{
	public CourseGroupAffiliationDAOImpl()
	{
		super(CourseGroupAffiliation.class);
	}

	/**
	 * Counts the CourseGroup rows whose courseGroupAffiliation id equals masterId by loading the
	 * matching list and taking its size, so no match gives 0.
	 */
	@Override
	public Long findByCourseGroupAffiliationMasterId(Long masterId)
	{
		@SuppressWarnings("unchecked")
		Criteria criteria = getCriteria(CourseGroup.class);
		criteria.add(Restrictions.eq("courseGroupAffiliation.id", masterId));
		List<CourseGroup> list = criteria.list();
		if (!list.isEmpty())
		{
			return new Long(list.size());
		}
		return 0L;
	}
	
	
	@Override
	public List<CourseGroupAffiliation> findAll()
	{
		Criteria criteria = getCriteria(CourseGroupAffiliation.class);
		// Sorting ascending by itemValue gives callers a fixed order rather than whatever order
		// the database returns.
		criteria.addOrder(Order.asc("itemValue"));
		return executeCriteria(criteria);
	}

}
