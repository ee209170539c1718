/*
 * Reads registration types: either all of them sorted by value, or the one whose value exactly
 * equals a given name.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.RegistrationType;
import in.oblaro.academia.server.servicerequest.dao.RegistrationTypeDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("registrationTypeDAO")
public class RegistrationTypeDAOImpl extends GenericDAOImpl<RegistrationType, Long> implements RegistrationTypeDAO {
	
	public RegistrationTypeDAOImpl() {
		super(RegistrationType.class);
	}

	@Override
	public List<RegistrationType> findAll() {
		
		final Criteria criteria = getCriteria();
		// Sorting ascending on value gives callers a stable order by name.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
	
	@Override
	public RegistrationType findByName(String registrationTypeName) {
		final Criteria criteria = getCriteria();
		// The name is compared exactly against value; the method returns null when nothing
		// matches, and uniqueResult throws if two types share that value.
		criteria.add(Restrictions.eq("value", registrationTypeName));
		return (RegistrationType) criteria.uniqueResult();
	}
}
