/*
 * Reads patent type records through the generic DAO base, which the constructor binds to the
 * PatentType entity, and returns them all sorted.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PatentTypeDAO;
import in.oblaro.academia.server.entity.PatentType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("patentTypeDAO")
public class PatentTypeDAOImpl extends GenericDAOImpl<PatentType, Long> implements PatentTypeDAO {

	public PatentTypeDAOImpl() {
		super(PatentType.class);
	}

	@Override
	public List<PatentType> findAll() throws AcademiaApplicationException {
		Criteria criteria = this.getCriteria();
		// Sorts ascending on the value property, so callers get a fixed order rather than whatever
		// order the database returns.
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}

}
