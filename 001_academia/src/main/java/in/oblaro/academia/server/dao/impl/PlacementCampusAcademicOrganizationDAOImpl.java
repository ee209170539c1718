/*
 * Queries the rows that link placement campuses to academy locations, and lists the placement
 * agreement types. Each method builds a Hibernate Criteria with getCriteria and adds left outer
 * join aliases so that filters and sort orders can reach the joined entities. Filters are added
 * only for arguments that are non-null or non-empty. The criteria then goes to executeCriteria.
 * The lookup methods first pass the criteria through DAOUtil.transformResultListToBeanClass, so
 * they return small name/value beans instead of entities.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.PlacementCampusAcademicOrganizationDAO;
import in.oblaro.academia.server.entity.PlacementCampusAcademicOrganization;
import in.oblaro.academia.server.entity.PlacementTypeOfAgreement;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("placementCampusAcademicOrganizationDAO")
public class PlacementCampusAcademicOrganizationDAOImpl extends GenericDAOImpl<PlacementCampusAcademicOrganization , Long>  implements PlacementCampusAcademicOrganizationDAO{
	
	/**
	 * Hands the entity class to GenericDAOImpl so the inherited operations work on
	 * PlacementCampusAcademicOrganization.
	 */
	public PlacementCampusAcademicOrganizationDAOImpl() {
		super(PlacementCampusAcademicOrganization.class);
	}

	@Override
	public List<PlacementCampusAcademicOrganization> gridData(DataListCriteria dataListCriteria, Long placementCampusId,
			Long academyLocationId) {
		Criteria criteria = getCriteria(PlacementCampusAcademicOrganization.class);
		// Left outer joins keep link rows whose location or campus is absent; inner joins would
		// drop them from both the grid and the sort.
		criteria.createAlias("academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus","placementCampus",JoinType.LEFT_OUTER_JOIN);
		// Rows are sorted by campus code, then campus name, then location name, so each campus's
		// locations appear together.
		criteria.addOrder(Order.asc("placementCampus.campusCode"));
		criteria.addOrder(Order.asc("placementCampus.campusName"));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		// Without a DataListCriteria, no paging is applied and every matching link row is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public List<PlacementCampusAcademicOrganization> findByPlacementCampusId(Long placementCampusId,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(PlacementCampusAcademicOrganization.class);
		criteria.createAlias("academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		
		// A null or empty id list adds no location restriction, so the campus's links at every
		// location are returned.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAcademyLocationByPlacementCampusId(Long placementCampusId,
			String academyLocationName) {
		Criteria criteria = getCriteria(PlacementCampusAcademicOrganization.class);
		criteria.createAlias("academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		
		// Blank or null names are ignored; otherwise the match is case-insensitive and anywhere in
		// the text, so "north" matches both "North Block" and "Far Northern".
		if (StringUtils.isNotBlank(academyLocationName)) {
			criteria.add(Restrictions.ilike("academyLocation.academyLocationName", academyLocationName, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		// Each key is a path in the query and each value is a NameValueModel field: the location
		// id fills id and the location name fills value.
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.academyLocationName", "value");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
	
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllPlacementCampusTypeOfAgreement() {
		Criteria criteria = getCriteria(PlacementTypeOfAgreement.class);
		
			// The keys are PlacementTypeOfAgreement properties; itemCode is copied into code and
			// itemValue into value of WSNameValue.
			Map<String, String> projections = new HashMap<>();
		
			projections.put("id", "id");
			projections.put("itemCode", "code");
			projections.put("itemValue", "value");
		
			ProjectionList projectionList = Projections.projectionList();
			// Grouping on id returns one row per agreement type.
			projectionList.add(Projections.groupProperty("id"));
		
			DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList , WSNameValue.class);
		
		return executeCriteria(criteria);
	}
	

}
