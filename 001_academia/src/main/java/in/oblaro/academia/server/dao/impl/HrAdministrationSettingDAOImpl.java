/*
 * Reads HR administration settings: a row count grouped by id, a lookup by id, an optionally
 * paginated grid list and a lookup by code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HrAdministrationSettingDAO;
import in.oblaro.academia.server.entity.HrAdministrationSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository(value = "HrAdministrationSettingDAO")
public class HrAdministrationSettingDAOImpl extends GenericDAOImpl<HrAdministrationSetting, Long>
		implements HrAdministrationSettingDAO {

	public HrAdministrationSettingDAOImpl() {
		super(HrAdministrationSetting.class);
	}

	@Override
	public List<HrAdministrationSetting> findTotalCountForHrAdministrationSetting() {
		Criteria criteria = this.getCriteria(HrAdministrationSetting.class);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("id"), "id");
		criteria.setProjection(projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * uniqueResult gives null when no setting has this id.
	 */
	@Override
	public HrAdministrationSetting findById(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("id", id));
		return (HrAdministrationSetting) criteria.uniqueResult();
	}

	/**
	 * A non-null id narrows the grid to one setting, and pagination is applied only when criteria
	 * are passed. A null dataListCriteria together with a null id returns every setting.
	 */
	@Override
	public List<HrAdministrationSetting> gridData(DataListCriteria dataListCriteria, Long id) {
		Criteria criteria = this.getCriteria();
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns settings with this administrationCode other than the one whose id is given. For
	 * example, code ADM with id 5 yields every other setting using ADM, so an empty list means no
	 * other record holds that code. With a null id, every holder is returned.
	 */
	@Override
	public List<HrAdministrationSetting> findByCode(String code, Long id) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("administrationCode", code));
		if (id != null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return executeCriteria(criteria);
	}
}
