/*
 * Runs Hibernate Criteria queries over ServiceStaff rows, each of which links a service to a
 * coordinator staff member. Every query aliases service and coordinator with left outer joins, so
 * filters and projected columns can use dotted paths such as coordinator.printName. Two methods
 * project chosen columns through DAOUtil into WSServiceStaff beans, and one returns the
 * ServiceStaff entities themselves. All three pass the finished criteria to the inherited
 * executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSServiceStaff;
import in.oblaro.academia.server.dao.ServiceStaffDAO;
import in.oblaro.academia.server.entity.ServiceStaff;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("serviceStaffDAO")
public class ServiceStaffDAOImpl extends GenericDAOImpl<ServiceStaff, Long> implements ServiceStaffDAO {

	/**
	 * Registers ServiceStaff as the entity type of the inherited generic DAO.
	 */
	public ServiceStaffDAOImpl() {
		super(ServiceStaff.class);
	}

	/**
	 * Lists the coordinators linked to one service. Unlike the filters in the other methods, the
	 * service id restriction is always added, so it is not optional here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSServiceStaff> findAllCoordinator(Long serviceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("service.id", serviceId));

		// Columns come from two places here: the path-to-alias map and the ProjectionList.
		// coordinator.id is added directly to the list under two aliases, coordinatorId and id,
		// and DAOUtil receives both the map and the list.
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("service.id", "serviceId");
		projectionList.add(Projections.property("coordinator.id"), "coordinatorId");
		projectionList.add(Projections.property("coordinator.id"), "id");
		projections.put("coordinator.printName", "staffName");
		projections.put("coordinator.code", "staffCode");
		projections.put("id", "serviceStaffId");
		projections.put("coordinator.status", "status");
		projections.put("coordinator.whetherDeleted", "whetherDeleted");

		// Sets up the projection and the bean mapping on the criteria, so this call has to come
		// before executeCriteria runs the query.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSServiceStaff.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the link entities, not projected beans. Each filter is optional: a null serviceId or
	 * a null staffIds drops that restriction, so passing both as null returns every ServiceStaff
	 * row. A non-null empty staffIds list still reaches Restrictions.in.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ServiceStaff> findStaffServiceByServiceAndCoordinatorIds(List<Long> staffIds, Long serviceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);

		if (serviceId != null) {
			criteria.add(Restrictions.eq("service.id", serviceId));
		}

		if (staffIds != null) {
			criteria.add(Restrictions.in("coordinator.id", staffIds));
		}

		return executeCriteria(criteria);
	}

	/**
	 * Lists the coordinators of active services, optionally narrowed by academy location, a set of
	 * service ids and part of a coordinator name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSServiceStaff> findAllCoordinatorByServiceIds(Long alId, List<Long> serviceIdList, String name) {
		Criteria criteria = getCriteria();
		criteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		// This chain of left joins exists only to reach academyLocation for the alId filter. The
		// joins live in a subquery on link ids, used only when alId is given.
		DetachedCriteria locationCriteria = DetachedCriteria.forClass(ServiceStaff.class);
		locationCriteria.createAlias("service", "service", JoinType.LEFT_OUTER_JOIN);
		locationCriteria.createAlias("service.serviceLocations", "serviceLocations", JoinType.LEFT_OUTER_JOIN);
		locationCriteria.createAlias("serviceLocations.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		locationCriteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		locationCriteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		locationCriteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		locationCriteria.setProjection(Projections.property("id"));
		criteria.createAlias("coordinator", "coordinator", JoinType.LEFT_OUTER_JOIN);

		// Example: with alId 5, only ServiceStaff rows whose id shows up among links that reach
		// academy location 5 through service locations, seat configurations, batches and programs
		// are kept.
		if (alId != null) {
			locationCriteria.add(Restrictions.eq("academyLocation.id", alId));
			criteria.add(Subqueries.propertyIn("id", locationCriteria));
		}

		// An empty list counts the same as null here, so no service filter is added.
		if (serviceIdList != null && (!serviceIdList.isEmpty())) {
			criteria.add(Restrictions.in("service.id", serviceIdList));
		}

		// Matches the text anywhere in printName, so "ann" matches both "Ann Lee" and "Joanna". A
		// null or empty name adds no name filter.
		if (name != null && (!name.isEmpty())) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("coordinator.printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Always applied, so coordinators of inactive services are left out whatever the other
		// arguments are.
		criteria.add(Restrictions.eq("service.active", Boolean.TRUE));
		// The ProjectionList starts empty here, and every column goes through the map.
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("service.id", "serviceId");
		projections.put("coordinator.id", "coordinatorId");
		projections.put("coordinator.printName", "staffName");
		projections.put("coordinator.code", "staffCode");
		projections.put("id", "serviceStaffId");
		projections.put("coordinator.status", "status");
		projections.put("coordinator.whetherDeleted", "whetherDeleted");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSServiceStaff.class);

		return executeCriteria(criteria);
	}

}
