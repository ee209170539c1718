/*
 * Finds stored OAuth token rows with a Hibernate Criteria query. GenericDAOImpl supplies the
 * criteria and runs it, and it also provides the other CRUD operations.
 */
package in.oblaro.academia.server.oauth.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.ClientOauthDetails;
import in.oblaro.academia.server.oauth.dao.ClientOauthDetailsDAO;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("clientOauthDetailsDAO")
public class ClientOauthDetailsDAOImpl extends GenericDAOImpl<ClientOauthDetails, Long> implements ClientOauthDetailsDAO {

	/**
	 * Gives the generic DAO the entity class that its criteria and CRUD calls work on.
	 */
	public ClientOauthDetailsDAOImpl() {
		super(ClientOauthDetails.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public ClientOauthDetails getOauthDetail(String tokenFor) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("tokenFor", tokenFor));
		// Should there be more than one row for the same service, the latest one is used.
		criteria.addOrder(Order.desc("id"));
		// Together with the descending id order, this fetches only the row with the highest id.
		criteria.setMaxResults(1);
		List<ClientOauthDetails> list = executeCriteria(criteria);
		// Both a null and an empty result give null, so callers must handle a service with no
		// stored row.
		return (list == null || list.isEmpty()) ? null : list.get(0);
	}
}
