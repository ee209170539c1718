/*
 * Reads receipt settings rows keyed by academy location. One method lists all of them sorted by
 * location name; the other fetches the single row for one location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ReceiptSettingsDAO;
import in.oblaro.academia.server.entity.ReceiptSettings;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Receipt Settings Spring Hibernate Implementation
 */
@Repository("receiptSettingsDAO")
public class ReceiptSettingsDAOImpl extends GenericDAOImpl<ReceiptSettings, Long> implements ReceiptSettingsDAO {

	public ReceiptSettingsDAOImpl() {
		super(ReceiptSettings.class);
	}
	
	/**
	 * 
	 * @return List(ReceiptSettings)
	 */
	@Override
	public List<ReceiptSettings> gridData() {
		Criteria criteria = getCriteria();
		// A left outer join keeps settings that have no academy location in the list, so the sort
		// can still reach the location name.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		return criteria.list();
	}
	
	/**
	 * @param academyLocationId
	 * @return the receipt settings of the academy location
	 */
	@Override
	public ReceiptSettings findByAL(Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// uniqueResult expects at most one settings row per location. It returns null when there
		// is none and throws if there are several.
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return(ReceiptSettings) criteria.uniqueResult();
	}
}
