/*
 * Reads PeriodEventNameCSM entries, either all of them or one matched on its value column.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PeriodEventNameCSMDAO;
import in.oblaro.academia.server.entity.PeriodEventNameCSM;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("periodEventNameCSMDAO")
public class PeriodEventNameCSMDAOImpl extends GenericDAOImpl<PeriodEventNameCSM, Long> implements PeriodEventNameCSMDAO {
	public PeriodEventNameCSMDAOImpl() {
		super(PeriodEventNameCSM.class);
	}

	@Override
	public List<PeriodEventNameCSM> findAllPeriodEventNameCSM() {
		Criteria criteria = getCriteria();
		return executeCriteria(criteria);
	}

	/**
	 * The name is compared with the value property. uniqueResult gives null when nothing matches
	 * and throws when several do, since no row limit is set.
	 */
	@Override
	public PeriodEventNameCSM findByName(String name) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("value", name));
		return (PeriodEventNameCSM) criteria.uniqueResult();
	}

}
