/*
 * Fetches the active FTP server configuration, optionally for one academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.FTPServerConfigurationDAO;
import in.oblaro.academia.server.entity.FTPServerConfiguration;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("ftpServerConfigurationDAO")
public class FTPServerConfigurationDAOImpl extends GenericDAOImpl<FTPServerConfiguration, Long> implements FTPServerConfigurationDAO {

	public FTPServerConfigurationDAOImpl() {
		super(FTPServerConfiguration.class);
	}

	@Override
	public FTPServerConfiguration findByAcademyLoaction(Long academyLocationId) {
		Criteria criteria = getCriteria();
		// The left join aliases the location so that its id can be filtered.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Only active rows qualify, whatever location is given.
		criteria.add(Restrictions.eq("isActive", true));
		// With a null location every active row qualifies, and uniqueResult throws when more than
		// one matches. No match yields null.
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id",academyLocationId));
		}
		return (FTPServerConfiguration) criteria.uniqueResult();
	}

}
