/*
 * Reads alumni portal setups for search lookups, duplicate checks and a paged grid. The lookup
 * methods project a few columns into partial AlumniPortalSetup or User beans.
 * findAllAlumniPortalSetupGridData and findAllAlumniPortalSetupGridDataCount apply identical joins
 * and filters, so the count describes the same set of setups the grid pages through. Every setup
 * query excludes rows flagged whetherDeleted. findAllAlumniModuleData instead reads the
 * AlumniPortalModules table with no filter.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniPortalSetup;
import in.oblaro.academia.server.dao.AlumniPortalSetupDAO;
import in.oblaro.academia.server.entity.AlumniPortalModules;
import in.oblaro.academia.server.entity.AlumniPortalSetup;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

@Repository("alumniPortalSetupDAO")
public class AlumniPortalSetupDAOImpl extends GenericDAOImpl<AlumniPortalSetup, Long> implements AlumniPortalSetupDAO {
	public AlumniPortalSetupDAOImpl() {
		super(AlumniPortalSetup.class);
	}

	/**
	 * Returns the creators of live setups as partial User beans holding id, code, first and last
	 * name, and print name. One row is produced per setup, so a user who created three setups
	 * appears three times.
	 */
	@Override
	public List<User> findAllAlumniSetupUser(String user) {
		Criteria criteria = getCriteria(AlumniPortalSetup.class);
		criteria.createAlias("createdBy", "createdBy", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (user != null) {
			// The search text matches case-insensitively anywhere inside any one of six name
			// fields. For "ann", a user with firstName "Joanne" and a user with lastName "Hann"
			// both match. Null text returns every creator.
			Disjunction searchFields = Restrictions.disjunction();
			searchFields.add(Restrictions.ilike("createdBy.code", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.firstName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.middleName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.lastName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.shortName", user, MatchMode.ANYWHERE));
			searchFields.add(Restrictions.ilike("createdBy.printName", user, MatchMode.ANYWHERE));
			criteria.add(searchFields);
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("createdBy.id", "id");
		projections.put("createdBy.code", "code");
		projections.put("createdBy.firstName", "firstName");
		projections.put("createdBy.lastName", "lastName");
		projections.put("createdBy.printName", "printName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, User.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns AlumniPortalSetup beans that hold only id and setupName; all other fields are null,
	 * so they are not loaded entities. A null name returns every live setup.
	 */
	@Override
	public List<AlumniPortalSetup> findAllAlumniSetupName(String SetupName) {
		Criteria criteria = getCriteria(AlumniPortalSetup.class);
		if (SetupName != null)
			criteria.add(Restrictions.ilike("setupName", SetupName, MatchMode.ANYWHERE));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		criteria.setProjection(Projections.projectionList().add(Projections.property("id"), "id")
				.add(Projections.property("setupName"), "setupName"))
				.setResultTransformer(Transformers.aliasToBean(AlumniPortalSetup.class));

		return executeCriteria(criteria);
	}

	/**
	 * Tests exact equality on setupName among live setups, not the partial ilike match used above,
	 * and returns true when at least one exists. Only the emptiness of the list is checked, so its
	 * declared element type plays no part.
	 */
	@Override
    public Boolean isDuplicateSetupName(String setupName) {
    	Criteria criteria=getCriteria(AlumniPortalSetup.class);
    	criteria.add(Restrictions.eq("setupName", setupName));
    	criteria.add(Restrictions.eq("whetherDeleted", false));
    	List<ApplicantPortalSetup> list=criteria.list();
    	if(!list.isEmpty() && list.size()>0)
    		return true;
    	return false;
    }
	/**
	 * Builds one grid row per live setup, with its creator's print name and the number of academy
	 * locations it is applied to. wsAlumniSetup is dereferenced without a check, and each of its
	 * non-null fields adds an AND filter.
	 */
	@Override
	public List<WSAlumniPortalSetup> findAllAlumniPortalSetupGridData(DataListCriteria dataListCriteria,
			WSAlumniPortalSetup wsAlumniSetup, List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "createdFromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPortalApplyTo", "alumniPortalApplyTo", JoinType.LEFT_OUTER_JOIN);
		// Location access limits results to setups created from one of the given locations. A null
		// or empty list imposes no limit; it does not return nothing.
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("createdFromAL.id", academyLocationAccess));
		}

		if (wsAlumniSetup.getAlumniSetupId() != null) {
			criteria.add(Restrictions.eq("id", wsAlumniSetup.getAlumniSetupId()));
		}

		if (wsAlumniSetup.getMappingStatus() != null) {
			criteria.add(Restrictions.eq("mappingStatus", wsAlumniSetup.getMappingStatus()));
		}

		if (wsAlumniSetup.getCreatedById() != null) {
			criteria.add(Restrictions.eq("createdBy.id", wsAlumniSetup.getCreatedById()));
		}
		// The academy location filter is an OR of two equality tests, one through the
		// createdFromAL alias and one through the academyLocation path of the setup.
		if (wsAlumniSetup.getAcademyLocationId() != null) {
			Disjunction or = Restrictions.disjunction();
			or.add(Restrictions.eq("createdFromAL.id", wsAlumniSetup.getAcademyLocationId()));
			or.add(Restrictions.eq("academyLocation.id", wsAlumniSetup.getAcademyLocationId()));
			criteria.add(or);
		}
		// Both date bounds are inclusive, so a setup created exactly at startDate or at endDate is
		// kept.
		if (wsAlumniSetup.getStartDate() != null) {
			criteria.add(Restrictions.ge("createdDate", wsAlumniSetup.getStartDate()));
		}
		if (wsAlumniSetup.getEndDate() != null) {
			criteria.add(Restrictions.le("createdDate", wsAlumniSetup.getEndDate()));
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// Each selected column is also a group key, which collapses the rows multiplied by the
		// left join to alumniPortalApplyTo back to one per setup. The count of applied location
		// ids ignores nulls. A setup mapped to three locations joins into three rows and yields
		// countOfAL 3, while an unmapped setup yields one row with a null id and countOfAL 0.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("setupName"), "setupName");
		projectionList.add(Projections.property("createdDate"), "createdDate");
		projectionList.add(Projections.property("mappingStatus"), "mappingStatus");
		projectionList.add(Projections.property("status"), "status");
		projectionList.add(Projections.property("createdBy.printName"), "printName");
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.groupProperty("setupName"));
		projectionList.add(Projections.groupProperty("createdDate"));
		projectionList.add(Projections.groupProperty("mappingStatus"));
		projectionList.add(Projections.groupProperty("status"));
		projectionList.add(Projections.groupProperty("createdBy.printName"));
	    projectionList.add(Projections.count("alumniPortalApplyTo.academyLocation.id"), "countOfAL");
		criteria.setProjection(projectionList);
		// aliasToBean replaces the distinct-root transformer set earlier and fills
		// WSAlumniPortalSetup properties by the aliases given above.
		criteria.setResultTransformer(Transformers.aliasToBean(WSAlumniPortalSetup.class));

		return executeCriteria(criteria);
	}

	/**
	 * Counts the setups the grid query would list, using the same joins and filters, so paging
	 * totals agree with the grid.
	 */
	@Override
	public Long findAllAlumniPortalSetupGridDataCount(WSAlumniPortalSetup wsAlumniSetup,
			List<Long> academyLocationAccess) {
		Criteria criteria = getCriteria();
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "createdFromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("alumniPortalApplyTo", "alumniPortalApplyTo", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationAccess != null && !academyLocationAccess.isEmpty()) {
			criteria.add(Restrictions.in("createdFromAL.id", academyLocationAccess));
		}

		if (wsAlumniSetup.getAlumniSetupId() != null) {
			criteria.add(Restrictions.eq("id", wsAlumniSetup.getAlumniSetupId()));
		}

		if (wsAlumniSetup.getMappingStatus() != null) {
			criteria.add(Restrictions.eq("mappingStatus", wsAlumniSetup.getMappingStatus()));
		}

		if (wsAlumniSetup.getCreatedById() != null) {
			criteria.add(Restrictions.eq("createdBy.id", wsAlumniSetup.getCreatedById()));
		}

		if (wsAlumniSetup.getAcademyLocationId() != null) {
			Disjunction or = Restrictions.disjunction();
			or.add(Restrictions.eq("createdFromAL.id", wsAlumniSetup.getAcademyLocationId()));
			or.add(Restrictions.eq("academyLocation.id", wsAlumniSetup.getAcademyLocationId()));
			criteria.add(or);
		}

		if (wsAlumniSetup.getStartDate() != null) {
			criteria.add(Restrictions.ge("createdDate", wsAlumniSetup.getStartDate()));
		}
		
		if (wsAlumniSetup.getEndDate() != null) {
			criteria.add(Restrictions.le("createdDate", wsAlumniSetup.getEndDate()));
		}

		criteria.add(Restrictions.eq("whetherDeleted", false));

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.groupProperty("setupName"));
		projectionList.add(Projections.groupProperty("createdDate"));
		projectionList.add(Projections.groupProperty("mappingStatus"));
		projectionList.add(Projections.groupProperty("status"));
	    projectionList.add(Projections.count("alumniPortalApplyTo.academyLocation.id"), "countOfAL");
		 
		// Counting distinct setup ids keeps a setup mapped to several locations, which appears on
		// several joined rows, from being counted more than once.
		criteria.setProjection(Projections.countDistinct("id"));

		// uniqueResult returns the single count value, which is cast to Long.
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Returns every module definition in ascending id order. No whetherDeleted or other filter is
	 * applied.
	 */
	@Override
	public List<AlumniPortalModules> findAllAlumniModuleData() {
		Criteria criteria = getCriteria(AlumniPortalModules.class);
		criteria.addOrder(Order.asc("id"));
		return executeCriteria(criteria);
	}
}
