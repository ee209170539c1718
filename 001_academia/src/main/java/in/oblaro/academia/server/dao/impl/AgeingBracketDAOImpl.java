/*
 * Lists every AgeingBracket row in ascending order of its ageingBracket property, registered as
 * the ageingBracketDAO repository bean.
 */
package in.oblaro.academia.server.dao.impl;

import org.springframework.stereotype.Repository;
import in.oblaro.academia.server.dao.AgeingBracketDAO;
import in.oblaro.academia.server.entity.AgeingBracket;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;

@Repository("ageingBracketDAO")
public class AgeingBracketDAOImpl extends GenericDAOImpl<AgeingBracket, Long> implements AgeingBracketDAO {

	public AgeingBracketDAOImpl() {
		super(AgeingBracket.class);
	}

	/**
	 * Nothing in this body throws the declared AcademiaApplicationException itself; query failures
	 * come out as Hibernate's unchecked exceptions.
	 */
	@Override
	public List<AgeingBracket> findAll() throws AcademiaApplicationException {
		final Criteria criteria = getCriteria(AgeingBracket.class);
		criteria.addOrder(Order.asc("ageingBracket"));
		return criteria.list();
	}

}
