/*
 * Reads IdEntitySetting records, the per-table settings that ID definitions point to, either whole
 * or as just the id, matched by exact table name. Single lookups use uniqueResult, so a duplicated
 * table name throws and an unknown one gives null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.IdEntitySettingDAO;
import in.oblaro.academia.server.entity.IdEntitySetting;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("idEntitySettingDAO")
public class IdEntitySettingDAOImpl extends GenericDAOImpl<IdEntitySetting, Long> implements IdEntitySettingDAO {

	public IdEntitySettingDAOImpl() {
		super(IdEntitySetting.class);
	}

	@Override
	public IdEntitySetting findByTableName(String tableName) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("tableName", tableName));
		return (IdEntitySetting) criteria.uniqueResult();

	}

	/**
	 * Loads all settings through the current session's own criteria, with no filter or ordering.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<IdEntitySetting> findEntityPickListItems() {
		Session crntSession = getCrntSession();
		Criteria criteria = crntSession.createCriteria(IdEntitySetting.class);
		return criteria.list();
	}

	/**
	 * Projects only the id, so the entity itself is not loaded.
	 */
	@Override
	public Long findEntityIdByTableName(String tableName) {
		Criteria criteria = getCriteria(IdEntitySetting.class);
		criteria.add(Restrictions.eq("tableName", tableName));
		Projection projection = Projections.property("id");
		criteria.setProjection(projection);
		return (Long) criteria.uniqueResult();
	}

}
