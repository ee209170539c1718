/*
 * Reads PlacementCampusRecruitingOrganization rows, each linking a placement campus to an academy
 * location. It builds Hibernate Criteria queries on the inherited getCriteria and executeCriteria
 * helpers. Each query left-joins the associations it needs and adds only the filters whose
 * arguments are given. The results are a paged grid of entities, a list of entities whose academy
 * is still live, and academy-location id/name pairs for a lookup list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.PlacementCampusRecruitingOrganizationDAO;
import in.oblaro.academia.server.entity.PlacementCampusRecruitingOrganization;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name placementCampusRecruitingOrganizationDAO, which is the name any
 * injection by name has to use.
 */
@Repository(value="placementCampusRecruitingOrganizationDAO")
public class PlacementCampusRecruitingOrganizationDAOImpl extends GenericDAOImpl<PlacementCampusRecruitingOrganization, Long> implements PlacementCampusRecruitingOrganizationDAO {

	
	public PlacementCampusRecruitingOrganizationDAOImpl() {
		super(PlacementCampusRecruitingOrganization.class);
	}
	
	@Override
	public List<PlacementCampusRecruitingOrganization> gridData(DataListCriteria dataListCriteria, Long placementCampusId, Long academyLocationId) {
		Criteria criteria = getCriteria(PlacementCampusRecruitingOrganization.class);
		// Left outer joins keep rows whose location or campus is unset; inner joins would drop
		// them and shrink the grid.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("placementCampus", "placementCampus", JoinType.LEFT_OUTER_JOIN);
		// Rows sort by campus code, then campus name, then location name, so each campus's rows
		// stay together.
		criteria.addOrder(Order.asc("placementCampus.campusCode"));
		criteria.addOrder(Order.asc("placementCampus.campusName"));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		// A null id skips its filter; passing null for both ids lists every row.
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// A null criteria object skips the DAOUtil pagination step altogether.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	@Override
	public List<PlacementCampusRecruitingOrganization> findByPlacementCampusId(Long placementCampusId) {
		Criteria criteria = getCriteria(PlacementCampusRecruitingOrganization.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The academy is reached through the location, so a row with no location carries null
		// academy fields and then fails the status check below.
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		Disjunction disjunction = Restrictions.disjunction();
		// An academy counts as live when its till date is later than now or not set; a till date
		// of yesterday fails both branches and the row is excluded.
		disjunction.add(Restrictions.gt("academy.tillDate", new Date())).add(Restrictions.isNull("academy.tillDate"));
		criteria.add(disjunction);
		criteria.add(Restrictions.eq("academy.status", true));
		// Unlike gridData, the campus id filter here is added unconditionally.
		criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));
		return executeCriteria(criteria);
	}
	
	@Override
	public List<NameValueModel> findAllRecruitingOrgByPlacementCampusId(Long placementCampusId, String academyLocationName) {
		Criteria criteria = getCriteria(PlacementCampusRecruitingOrganization.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (placementCampusId != null) {
			criteria.add(Restrictions.eq("placementCampus.id", placementCampusId));	
		}
		// Blank or whitespace-only names skip the filter; otherwise the match ignores case and may
		// fall anywhere, so "east" matches "North East Hub".
		if (StringUtils.isNotBlank(academyLocationName)) {
			criteria.add(Restrictions.ilike("academyLocation.academyLocationName", academyLocationName, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
	    ProjectionList proList = Projections.projectionList();

	    // Each entry pairs an entity path with the NameValueModel property it is meant to fill, id
	    // or value.
	    projections.put("academyLocation.id", "id");
	    projections.put("academyLocation.academyLocationName", "value");
	    // Grouping by location id collapses several campus links to the same location into one
	    // entry.
	    proList.add(Projections.groupProperty("academyLocation.id"));
	    
	    DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
	    return executeCriteria(criteria);
	}
}
