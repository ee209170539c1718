/*
 * Reads service provider master rows: the whole list sorted by provider name, in two variants,
 * plus single lookups by id or by exact provider name. The single lookups use uniqueResult, so
 * they return null when nothing matches and fail when more than one row matches.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.InvtServiceProviderMasterDAO;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * <p>
 * Dao Implementation class for the {@link InvtServiceProviderMaster} entity.
 * </p>
 *
 */
@Repository("invtServiceProviderMasterDAO")
public class InvtServiceProviderMasterDAOImpl extends GenericDAOImpl<InvtServiceProviderMaster, Long>
		implements InvtServiceProviderMasterDAO {

	public InvtServiceProviderMasterDAOImpl() {
		super(InvtServiceProviderMaster.class);
	}

	@Override
	public List<InvtServiceProviderMaster> getServiceProviderList() {
		Criteria criteria = getCriteria(InvtServiceProviderMaster.class);
		criteria.addOrder(Order.asc("providerName"));
		// Uses the same ordering as findAll, but the list comes straight from Hibernate instead of
		// through executeCriteria.
		return criteria.list();
	}

	@Override
	public List<InvtServiceProviderMaster> findAll() throws AcademiaApplicationException {
		final Criteria criteria = this.getCriteria();
		criteria.addOrder(Order.asc("providerName"));
		return this.executeCriteria(criteria);
	}

	@Override
	public InvtServiceProviderMaster getServiceProviderById(final Long id) {
		Criteria criteria = getCriteria();
		// With a null id no filter is added, so the query returns the only provider, null if there
		// is none, and fails when several exist.
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		return (InvtServiceProviderMaster) criteria.uniqueResult();
	}

	@Override
	public InvtServiceProviderMaster findServiceProviderByServiceName(String serviceProvider) {
		Criteria criteria = getCriteria();
		// A null or empty name skips the filter, with the same single-row outcome as a null id.
		// Otherwise the match is exact equality on providerName.
		if (null != serviceProvider && !serviceProvider.isEmpty()) {
			criteria.add(Restrictions.eq("providerName", serviceProvider));
		}
		return (InvtServiceProviderMaster) criteria.uniqueResult();
	}

}
