/*
 * Looks up D365SOAConfiguration entities through the generic Hibernate DAO base. The only query
 * returns every configuration whose active flag is true, as a possibly empty list with no ordering
 * applied.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.D365SOAConfigurationDAO;
import in.oblaro.academia.server.entity.D365SOAConfiguration;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("D365SOAConfigurationDAO")
public class D365SOAConfigurationDAOImpl extends GenericDAOImpl<D365SOAConfiguration, Integer>
		implements D365SOAConfigurationDAO {

	public D365SOAConfigurationDAOImpl() {
		super(D365SOAConfiguration.class);
	}

	@Override
	public List<D365SOAConfiguration> findActiveD365SOAConf() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("active", Boolean.TRUE));
		return criteria.list();
	}

}
