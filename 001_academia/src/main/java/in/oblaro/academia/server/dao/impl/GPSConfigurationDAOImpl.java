/*
 * Finds either the active GPS configuration for an academy location or the active one flagged as
 * default, returning a single entity or null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.GPSConfigurationDAO;
import in.oblaro.academia.server.entity.GPSConfiguration;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("gPSConfigurationDAO")
public class GPSConfigurationDAOImpl extends GenericDAOImpl<GPSConfiguration,Long> implements GPSConfigurationDAO {

	public GPSConfigurationDAOImpl(){
		super(GPSConfiguration.class);
	}

	@Override
	public GPSConfiguration findGPSConfigurationByAcademyLocation(Long academyLocationId) {
		Criteria criteria = getCriteria(GPSConfiguration.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		// Only active configurations qualify. setMaxResults(1) then makes uniqueResult take the
		// first match rather than fail when a location has several active rows.
		criteria.add(Restrictions.eq("isActive", true));
		return (GPSConfiguration) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public GPSConfiguration findDefaultGPSConfiguration() {
		Criteria criteria = getCriteria(GPSConfiguration.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The default lookup does not filter by location, so a default row is found whatever
		// location it is linked to.
		criteria.add(Restrictions.eq("isDefault", true));
		criteria.add(Restrictions.eq("isActive", true));
		return (GPSConfiguration) criteria.setMaxResults(1).uniqueResult();
	}


}
