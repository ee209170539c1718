/*
 * Looks up designations by their exact value text, or lists them all in value order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DesignationDAO;
import in.oblaro.academia.server.entity.Designation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@SuppressWarnings({ "unchecked" })
@Repository("designationDAO")
public class DesignationDAOImpl extends GenericDAOImpl<Designation, Long> implements DesignationDAO {

	public DesignationDAOImpl() {
		super(Designation.class);
	}

	// Matches value exactly and returns null when nothing matches. With duplicate values,
	// setMaxResults(1) lets uniqueResult return one of them instead of failing. Which one is
	// unspecified, because no order is set.
	@Override
	public Designation findByName(String desgFromFS) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", desgFromFS));
		criteria.setMaxResults(1);
		return (Designation) criteria.uniqueResult();
	}
	@Override
	public List<Designation> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorting by value ascending gives callers an alphabetical list.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
