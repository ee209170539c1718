package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AnalyticsDAO;
import in.oblaro.academia.server.entity.AnalyticsPowerBI;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * DAO for AnalyticsPowerBI.
 */
@Repository(value = "AnalyticsDAO")
public class AnalyticsDAOImpl extends GenericIDGenDAOImpl<AnalyticsPowerBI, Long> implements AnalyticsDAO{

	public AnalyticsDAOImpl() {
		super(AnalyticsPowerBI.class);
	}	
	/**
	 * Lookup by key. Returns null when absent; uniqueResult throws if the key occurs more than
	 * once.
	 */
	@Override
	public AnalyticsPowerBI findData(String key) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("key", key));
		return (AnalyticsPowerBI) criteria.uniqueResult();
	}
	@Override
	public String findCredentials() {
Criteria criteria = getCriteria();
        
        // Set the projection to retrieve only the "value" field
        criteria.setProjection(Projections.property("value"));
        
        // Set the first result and limit to get only one record
        criteria.setFirstResult(0); // Start from the beginning
        // Capping the result at one row keeps uniqueResult from throwing when several rows exist.
        // With no order set, which row is picked is left to the database. An empty table gives
        // null.
        criteria.setMaxResults(1); // Get only one record
        
        
		return (String) criteria.uniqueResult();
	}

}
