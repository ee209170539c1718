/*
 * Runs Hibernate Criteria queries over ZohoLead behind the zohoLeadDAO bean. One query fetches
 * leads whose leadRecordId is in a given list; the other fetches leads whose recordProcessed flag
 * is not true. Both build a query with the base class's getCriteria, add a single restriction and
 * run it through executeCriteria.
 */
package in.oblaro.academia.server.zoho.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.zoho.dao.ZohoLeadDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("zohoLeadDAO")
public class ZohoLeadDAOImpl extends GenericDAOImpl<ZohoLead, Long> implements ZohoLeadDAO {

	public ZohoLeadDAOImpl() {
		super(ZohoLead.class);
	}

	@Override
	public List<ZohoLead> searchLeadByRecordIds(List<String> recordIds) {
		Criteria criteria = getCriteria(ZohoLead.class);
		// Becomes an SQL IN on leadRecordId, so IDs ["A","B"] return every lead holding either
		// value, and a duplicated ID adds no extra rows.
		criteria.add(Restrictions.in("leadRecordId", recordIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<ZohoLead> getRecordForReprocess(List<String> recordIds) {
		// recordIds is not used; every lead not yet processed is returned
		Criteria criteria = getCriteria(ZohoLead.class);
		// This is an SQL inequality, so rows where recordProcessed is null are excluded along with
		// rows where it is true.
		criteria.add(Restrictions.ne("recordProcessed", true));
		return executeCriteria(criteria);
	}

}
