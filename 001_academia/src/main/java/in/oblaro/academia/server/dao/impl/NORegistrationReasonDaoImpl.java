/*
 * Lists every NORegistrationReason row, sorted by itemValue, through the generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.NORegistrationReasonDao;
import in.oblaro.academia.server.entity.NORegistrationReason;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for entity {@link NORegistrationReason}.
 *
 */
@Repository("noRegistrationReasonDao")
public class NORegistrationReasonDaoImpl extends GenericDAOImpl<NORegistrationReason, Long> implements NORegistrationReasonDao {

	public NORegistrationReasonDaoImpl() {
		super(NORegistrationReason.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NORegistrationReason> findAllRegistrationDetails() {
		Criteria criteria = getCriteria();
		// Sorting happens in the database, so callers receive rows in ascending itemValue order
		// without sorting them again.
		criteria.addOrder(Order.asc("itemValue"));
		return executeCriteria(criteria);
	}

}
