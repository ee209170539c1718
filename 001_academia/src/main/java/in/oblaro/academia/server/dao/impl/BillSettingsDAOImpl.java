/*
 * Reads bill settings: every row for a grid with optional paging, the settings of one academy
 * location, and the settings for a list of locations.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillSettingsDAO;
import in.oblaro.academia.server.entity.BillSettings;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billSettingsDAO")
public class BillSettingsDAOImpl extends GenericDAOImpl<BillSettings, Long> implements BillSettingsDAO {

	public BillSettingsDAOImpl() {
		super(BillSettings.class);
	}

	/**
	 * With a null dataListCriteria every BillSettings row comes back, and the list is read with
	 * criteria.list directly.
	 */
	@Override
	public List<BillSettings> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(BillSettings.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * The inner join leaves out settings with no academy location. uniqueResult gives null when
	 * the location has none and expects at most one per location.
	 */
	@Override
	public BillSettings billSettingsByLoggedAL(Long academyLocationId) {
		Criteria criteria = getCriteria(BillSettings.class);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return (BillSettings) criteria.uniqueResult();
	}

	/**
	 * Returns the settings of any location whose id is in academyLocationIds, one entry per
	 * matching row.
	 */
	@Override
	public List<BillSettings> billSettingsByAllAcademyLocation(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(BillSettings.class);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.INNER_JOIN);
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		return executeCriteria(criteria);
	}

}
