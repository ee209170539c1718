/*
 * Hibernate-backed implementation of the uuid data access, registered as the leadsquaredUuidDAO
 * bean; the generic base class receives the entity class and supplies criteria creation and
 * execution.
 */
package in.oblaro.academia.server.leadsquared.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.LeadsquaredUuid;
import in.oblaro.academia.server.leadsquared.dao.LeadsquaredUuidDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("leadsquaredUuidDAO")
public class LeadsquaredUuidDAOImpl extends GenericDAOImpl<LeadsquaredUuid, Long> implements LeadsquaredUuidDAO {

	public LeadsquaredUuidDAOImpl() {
		super(LeadsquaredUuid.class);
	}

	@Override
	public List<LeadsquaredUuid> findByStatus(LeadsquaredUuid.Status status) {
		Criteria criteria = getCriteria();
		// Filters on the mapped property named status, so renaming that entity field means
		// changing this string as well.
		criteria.add(Restrictions.eq("status", status));
		return executeCriteria(criteria);
	}
}
