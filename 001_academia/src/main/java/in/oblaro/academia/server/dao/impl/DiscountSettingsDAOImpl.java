/*
 * Reads DiscountSettings in two ways: a grid list, paged when criteria are given, and the single
 * settings row joined to one academy location.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DiscountSettingsDAO;
import in.oblaro.academia.server.entity.DiscountSettings;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("discountSettingsDAO")
public class DiscountSettingsDAOImpl extends GenericDAOImpl<DiscountSettings, Long> implements DiscountSettingsDAO {

	public DiscountSettingsDAOImpl() {
		super(DiscountSettings.class);
	}

	@Override
	public List<DiscountSettings> gridData(DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DiscountSettings.class);

		// With a null DataListCriteria, every settings row is returned unpaged.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return criteria.list();

	}

	@Override
	public DiscountSettings discountSettingsByLoggedAL(Long academyLocationId) {
		Criteria criteria = getCriteria(DiscountSettings.class);
		// The inner join drops settings that have no academy location. uniqueResult returns null
		// when the location has no settings and throws when it has more than one.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		return (DiscountSettings) criteria.uniqueResult();
	}
}
