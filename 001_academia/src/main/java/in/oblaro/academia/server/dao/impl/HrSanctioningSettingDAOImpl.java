/*
 * Reads sanctioning settings for a paged grid, and checks sanctioning codes for uniqueness.
 * gridData left-joins each setting's combine leave types, and findByCode compares the code
 * exactly, optionally leaving out one id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.HrSanctioningSettingDAO;
import in.oblaro.academia.server.entity.HrSanctioningSetting;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("HrSanctioningSettingDAO")
public class HrSanctioningSettingDAOImpl extends GenericDAOImpl<HrSanctioningSetting, Long> implements HrSanctioningSettingDAO{


	public HrSanctioningSettingDAOImpl() {
		super(HrSanctioningSetting.class);
		
	}

	@Override
	public List<HrSanctioningSetting> gridData(DataListCriteria dataListCriteria, Long id) {
		Criteria criteria = getCriteria(HrSanctioningSetting.class);
		criteria.createAlias("hrSanctioningCombineLeaveTypes", "hrSanctioningCombineLeaveTypes", JoinType.LEFT_OUTER_JOIN);
		// A null id adds no filter, so all settings are listed and paged.
		if(id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		 // The combine-leave-type join yields one row per combine entry, and this folds those rows
		 // back into one HrSanctioningSetting each.
		 criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return executeCriteria(criteria);
	}

	@Override
	public List<HrSanctioningSetting> findByCode(String code, Long id) {
		Criteria criteria = getCriteria(HrSanctioningSetting.class);
			criteria.add(Restrictions.eq("sanctioningCode", code));
		// Passing the id of the setting being edited excludes it, so a non-empty result means
		// another setting already uses the code.
		if(id!=null) {
			criteria.add(Restrictions.ne("id", id));
		}
		return criteria.list();
	}
}
