/*
 * Reads publisher master rows sorted by publisher name, either all of them or only those whose
 * name contains a search text. Both methods start from a Criteria for the entity. The filtered
 * query returns the raw Hibernate list, while findAll passes its criteria through the base class's
 * executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.InventoryPublisherMasterDAO;
import in.oblaro.academia.server.entity.InvtPublisherMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Dao Implementation class for the {@link InvtPublisherMaster} entity.
 * </p>
 *
 */
@Repository("inventoryPublisherMasterDAO")
public class InventoryPublisherMasterDAOImpl extends GenericDAOImpl<InvtPublisherMaster, Long>
		implements InventoryPublisherMasterDAO {

	public InventoryPublisherMasterDAOImpl() {
		super(InvtPublisherMaster.class);
	}

	@Override
	public List<InvtPublisherMaster> getInventoryPublisherMasterList(final String name) {
		Criteria criteria = getCriteria(InvtPublisherMaster.class);
		// A null name skips the filter and returns every publisher.
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// This is a case-insensitive contains match on the trimmed text, so " press " matches
			// any publisher name with "press" anywhere in it.
			nameDisjunction.add(Restrictions.ilike("publisherName", name.trim(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("publisherName"));
		return criteria.list();
	}

	@Override
	public List<InvtPublisherMaster> findAll() throws AcademiaApplicationException {
		final Criteria criteria = this.getCriteria();
		criteria.addOrder(Order.asc("publisherName"));
		return this.executeCriteria(criteria);
	}

}
