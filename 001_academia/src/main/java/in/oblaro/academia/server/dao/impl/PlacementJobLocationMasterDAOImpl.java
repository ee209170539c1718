/*
 * Looks up location master entries, either all of them or those whose code or value contains a
 * search text, and orders both lists by value.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.PlacementJobLocationMasterDAO;
import in.oblaro.academia.server.entity.PlacementJobLocationMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("placementJobLocationMasterDAO")
public class PlacementJobLocationMasterDAOImpl extends GenericDAOImpl<PlacementJobLocationMaster, Long>
		implements PlacementJobLocationMasterDAO {

	public PlacementJobLocationMasterDAOImpl() {
		super(PlacementJobLocationMaster.class);
	}

	@Override
	public List<PlacementJobLocationMaster> findAllLocation(String placementJobLocation) {
		Criteria criteria = getCriteria(PlacementJobLocationMaster.class);

		// Null or blank text returns every entry. Otherwise matching ignores case and position,
		// and a hit in either code or value is enough.
		if (placementJobLocation != null && StringUtils.isNotBlank(placementJobLocation)) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("code", placementJobLocation, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("value", placementJobLocation, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}

		criteria.addOrder(org.hibernate.criterion.Order.asc("value"));
		return executeCriteria(criteria);

	}

	@Override
	public List<PlacementJobLocationMaster> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(PlacementJobLocationMaster.class);
		// Same ordering as findAllLocation, with no filter.
		criteria.addOrder(org.hibernate.criterion.Order.asc("value"));
		return executeCriteria(criteria);
	}

}
