/*
 * Reads identity types, either all of them sorted by value or one of them by code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IdentityTypeDAO;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "identityTypeDAO")
public class IdentityTypeDAOImpl extends GenericDAOImpl<IdentityType, Long> implements IdentityTypeDAO {

	public IdentityTypeDAOImpl() {
		super(IdentityType.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<IdentityType> findAll() throws AcademiaApplicationException {
		Criteria criteriaObj = this.getCriteria();
		criteriaObj.addOrder(Order.asc("value"));
		return criteriaObj.list();
	}
	
	/**
	 * A null or empty code adds no filter, so the method returns whichever row comes first.
	 * setMaxResults(1) lets duplicate codes return one row instead of making uniqueResult fail. If
	 * nothing matches, the method returns null.
	 */
	@Override
	public IdentityType findByCode(String code) {
		Criteria criteria = this.getCriteria();
		if(code!=null && !code.isEmpty()) {
			criteria.add(Restrictions.eq("code", code));
		}
		criteria.setMaxResults(1);
		return (IdentityType) criteria.uniqueResult();
	}

}
