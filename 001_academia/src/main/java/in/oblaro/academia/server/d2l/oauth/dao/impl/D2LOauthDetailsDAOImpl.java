/*
 * Hibernate-backed repository for D2LOauthDetails that finds one stored record whose tokenFor
 * value matches a given callback string.
 */
package in.oblaro.academia.server.d2l.oauth.dao.impl;

import in.oblaro.academia.server.d2l.oauth.dao.D2LOauthDetailsDAO;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.D2LOauthDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

//@formatter:off
@Repository(value ="d2lOauthDetailsDAO")
public class D2LOauthDetailsDAOImpl extends GenericDAOImpl<D2LOauthDetails, Long> implements D2LOauthDetailsDAO{

	public D2LOauthDetailsDAOImpl() {
		super(D2LOauthDetails.class);
	}

	@Override
	public D2LOauthDetails getOauthDetail(String callback) {
		// Matches rows whose tokenFor property equals the callback and caps the query at one row;
		// with no ordering, which row comes back when several match is left to the database.
		Criteria criteria = getCriteria(D2LOauthDetails.class);
		criteria.add(Restrictions.eq("tokenFor", callback));
		criteria.setMaxResults(1);
		List<D2LOauthDetails> oauthDetails = criteria.list();
		// An empty result yields null rather than an exception, so callers must null-check the
		// lookup.
		if (oauthDetails.stream().count() > 0) {
			return oauthDetails.get(0);
		} else {
			return null;
		}
		
	}
	

}
