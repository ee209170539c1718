package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AccountTypeDAO;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository ("accountTypeDAO")
public class AccountTypeDAOImpl extends GenericDAOImpl<AccountType, Long> implements AccountTypeDAO {

	public AccountTypeDAOImpl() {
		super(AccountType.class);
	}

	@Override
	public List<AccountType> findByCode(String accTypeFromFS) {
		Criteria criteria = getCriteria();
		// Returns every row whose code equals the argument, so the list may be empty or hold
		// several types.
		criteria.add(Restrictions.eq("code", accTypeFromFS));
		return executeCriteria(criteria);
	}

	@Override
	public List<AccountType> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		// DISTINCT_ROOT_ENTITY removes repeated instances of the same AccountType from the ordered
		// result in memory.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
