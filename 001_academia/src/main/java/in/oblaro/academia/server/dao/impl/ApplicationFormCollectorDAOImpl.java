/*
 * Spring repository for ApplicationFormCollector entities that relies on the generic base for
 * storage and replaces the base listing with one sorted by name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationFormCollectorDAO;
import in.oblaro.academia.server.entity.ApplicationFormCollector;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("applicationFormCollectorDAO")
public class ApplicationFormCollectorDAOImpl extends GenericDAOImpl<ApplicationFormCollector, Long> implements ApplicationFormCollectorDAO {

	public ApplicationFormCollectorDAOImpl() {
		super(ApplicationFormCollector.class);
	}
	
	/**
	 * Returns every collector ordered by name ascending, giving callers a stable alphabetical
	 * list; an empty table yields an empty list.
	 */
	@Override
	public List<ApplicationFormCollector> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(ApplicationFormCollector.class);
		criteria.addOrder(Order.asc("name"));
		return criteria.list();
	}

}
