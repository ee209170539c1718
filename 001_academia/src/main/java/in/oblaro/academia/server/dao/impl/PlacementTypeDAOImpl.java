/*
 * Queries placement types: either as entities for a paged grid with an optional single-id filter,
 * or as id and name pairs ordered by name with an optional search on the name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementTypeDAO;
import in.oblaro.academia.server.entity.PlacementType;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("PlacementTypeDAO")
public class PlacementTypeDAOImpl extends GenericDAOImpl<PlacementType, Long> implements PlacementTypeDAO {

	public PlacementTypeDAOImpl() {
		super(PlacementType.class);
	}

	@Override
	public List<PlacementType> gridData(DataListCriteria dataListCriteria, Long placementTypeId) {
		Criteria criteria = getCriteria(PlacementType.class);
		// Both null and 0 mean no id filter, so a request for id 0 lists every type.
		if (placementTypeId != null && placementTypeId != 0) {
			criteria.add(Restrictions.eq("id", placementTypeId));
		}
		// Unlike the other grids here, paging is applied without a null check on the criteria.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	@Override
	public List<NameValueModel> findAllPlacementType(String name) {
	Criteria criteria = getCriteria(PlacementType.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("placementType", "value");
		
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// Case-insensitive substring match on the name; a null or blank name lists every type.
			nameDisjunction.add(Restrictions.ilike("placementType", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		criteria.addOrder(Order.asc("placementType"));
		
		
		// The id and placementType columns go to NameValueModel as id and value. No grouping list
		// is passed, unlike the grouped lookups in the other DAOs.
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	
}
