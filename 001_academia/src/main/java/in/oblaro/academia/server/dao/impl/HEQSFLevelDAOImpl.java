/*
 * Spring repository for HEQSFLevel entities that builds on the generic base class and overrides
 * findAll so that every level is returned sorted ascending by its value property.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HEQSFLevelDAO;
import in.oblaro.academia.server.entity.HEQSFLevel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("heqsfLevelDAO")
public class HEQSFLevelDAOImpl extends GenericDAOImpl<HEQSFLevel, Long> implements HEQSFLevelDAO {

	public HEQSFLevelDAOImpl() {
		// Passing the entity class points the inherited criteria helpers at HEQSFLevel.
		super(HEQSFLevel.class);
	}

	@Override
	public List<HEQSFLevel> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		criteria.addOrder(Order.asc("value"));
		return executeCriteria(criteria);
	}
}
