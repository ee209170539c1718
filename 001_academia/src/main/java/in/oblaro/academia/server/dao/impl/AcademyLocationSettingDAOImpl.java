/*
 * Finds settings attached to academy locations: either one setting picked by entity setting and
 * location, or all settings of a location under different join rules.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.AcademyLocationSettingDAO;
import in.oblaro.academia.server.entity.AcademyLocationSetting;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "academyLocationSettingDAO")
public class AcademyLocationSettingDAOImpl extends GenericDAOImpl<AcademyLocationSetting, Long>
		implements AcademyLocationSettingDAO {

	public AcademyLocationSettingDAOImpl() {
		super(AcademyLocationSetting.class);
	}

	@Override
	public AcademyLocationSetting findByAcademyLocationAndEntitySetting(Long academyLocationId, Long entitySettingId,Long academyId,Long locationId) {
		Criteria criteria = getCriteria(AcademyLocationSetting.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("entitySetting", "entitySetting", JoinType.LEFT_OUTER_JOIN);
		if (null != academyLocationId) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if (null != academyId && null != locationId) {
			// These aliases are created only in this branch, because only the restrictions below
			// use them.
			criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academy.id", academyId));
			criteria.add(Restrictions.eq("location.id", locationId));
		}
		criteria.add(Restrictions.eq("entitySetting.id", entitySettingId));
		return (AcademyLocationSetting) criteria.uniqueResult();
	}

	@Override
	public List<AcademyLocationSetting> findByAcademyLocation(Long id) {
		Criteria criteria = getCriteria(AcademyLocationSetting.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("entitySetting", "entitySetting", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", id));
		return criteria.list();
	}

	@Override
	public List<AcademyLocationSetting> findByEntitySetting(Long AcademyLocationId) {
		Criteria criteria = getCriteria(AcademyLocationSetting.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("entitySetting", "entitySetting", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", AcademyLocationId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}
}
