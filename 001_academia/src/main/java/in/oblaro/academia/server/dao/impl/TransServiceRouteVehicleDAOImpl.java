/*
 * Reads route-vehicle assignments with Hibernate Criteria queries. Each method starts from
 * getCriteria for the entity and adds left outer join aliases for the associations it needs. It
 * then adds a restriction only for each argument that is non-null, or non-empty for id lists. One
 * method returns an aggregate, the total vehicle capacity on a route, instead of entities. The
 * list methods pass optional paging to DAOUtil just before execution.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.TransServiceRouteVehicleDAO;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("transServiceRouteVehicleDAO")
public class TransServiceRouteVehicleDAOImpl extends GenericDAOImpl<TransServiceRouteVehicle, Long> implements TransServiceRouteVehicleDAO {

    public TransServiceRouteVehicleDAOImpl() {
        super(TransServiceRouteVehicle.class);
    }

    @Override
    public NameValueModel findSumOfVehicleCapacity(Long transServiceRouteId, Long academyLocationId) {
        // The joins run from route to vehicle to resource as left outer joins, so an assignment
        // without a vehicle still forms a row, and SQL SUM ignores its null capacity.
        Criteria criteria = getCriteria(TransServiceRouteVehicle.class);
        criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        // The summed capacity is the only projection and is given the alias id, which is the name
        // under which the returned NameValueModel carries the total. When no rows match, SUM
        // yields null rather than zero.
        proList.add(Projections.sum("vehicle.capacity"), "id");

        // A null route id sums across all routes.
        if (transServiceRouteId != null) {
            criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
        }

        // The location join is made only when a location is asked for. Filtering on its columns
        // drops rows that have no location link, so here the outer join acts like an inner one.
        // Deleted location links are excluded.
        if (academyLocationId != null) {
            criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
            criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
        }

        // An aggregate without grouping gives exactly one row, for example vehicles of capacity 40
        // and 32 on route 5 give 72, so uniqueResult never sees several rows.
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
        criteria.setMaxResults(1);

        return (NameValueModel) criteria.uniqueResult();
    }

    /**
     * A null or empty argument adds no restriction, so all-null arguments list every assignment.
     * The driver-detail, conductor and driver joins are left outer joins, so assignments without a
     * driver detail still appear.
     */
    @Override
    public List<TransServiceRouteVehicle> findByCriteria(List<Long> transServiceRouteIds, List<Long> academyLocationIds, DataListCriteria dataListCriteria, Long vehicleId, Long vehicleTypeId) {
        Criteria criteria = getCriteria(TransServiceRouteVehicle.class);
        criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteDriverDetail", "transServiceRouteDriverDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteDriverDetail.conductorId", "conductorId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteDriverDetail.driverId", "driverId", JoinType.LEFT_OUTER_JOIN);
        if (transServiceRouteIds != null && !transServiceRouteIds.isEmpty()) {
            criteria.add(Restrictions.in("transServiceRoute.id", transServiceRouteIds));
        }

        if (vehicleId != null) {
            criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        }

        if(vehicleTypeId != null) {
            criteria.add(Restrictions.eq("vehicleSubType.id", vehicleTypeId));
        }
        // Paging is applied after all restrictions are in place. A null DataListCriteria returns
        // the full list.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * Loads one assignment by primary key with its route, driver detail, vehicle, resource and
     * sub-type joined. It returns null when no row has that id.
     */
    @Override
    public TransServiceRouteVehicle findById(Long id) {
        Criteria criteria = getCriteria(TransServiceRouteVehicle.class);
        criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteDriverDetail", "transServiceRouteDriverDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.idEq(id));
        return (TransServiceRouteVehicle) criteria.uniqueResult();
    }

    /**
     * Finds other assignments that match the given route and vehicle. Without a vehicle id, only
     * active assignments are considered. A non-null transServiceRouteVehicleId excludes that
     * record, so checking record 7 with vehicle 3 on route 2 returns only other records holding
     * vehicle 3 on route 2.
     */
    @Override
    public List<TransServiceRouteVehicle> checkUniqueness(Long transServiceRouteVehicleId, Long vehicleId, Long transServiceRouteId) {
        Criteria criteria = getCriteria(TransServiceRouteVehicle.class);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);

        if (transServiceRouteId != null) {
            criteria.add(Restrictions.eq("transServiceRoute.id", transServiceRouteId));
        }

        if (vehicleId != null) {
            criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        } else {
            criteria.add(Restrictions.eq("whetherActive", Boolean.TRUE));
        }

        if (transServiceRouteVehicleId != null) {
            criteria.add(Restrictions.ne("id", transServiceRouteVehicleId));
        }

        return executeCriteria(criteria);
    }

    /**
     * Keeps active assignments whose route period overlaps the job period, with a null bound
     * leaving that side open. For example, a route running days 10 to 20 is kept for a job on days
     * 15 to 25, because 10 ≤ 25 and 20 ≥ 15. It is dropped for days 21 to 25, because 20 < 21.
     */
    @Override
    public List<TransServiceRouteVehicle> findVehicleByServiceRouteDate(Date jobFromDate, Date jobTillDate) {
        Criteria criteria = getCriteria(TransServiceRouteVehicle.class);

        criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);

        if (jobTillDate != null) {
            criteria.add(Restrictions.le("transServiceRoute.startDate", jobTillDate));
        }

        if (jobFromDate != null) {
            criteria.add(Restrictions.ge("transServiceRoute.endDate", jobFromDate));
        }

        criteria.add(Restrictions.eq("whetherActive", Boolean.TRUE));

        return executeCriteria(criteria);
    }

    /**
     * Builds the same joins and the same route, vehicle and sub-type filters as findByCriteria,
     * with the same handling of null and empty arguments and the same optional paging.
     */
    @Override
    public List<TransServiceRouteVehicle> findByTransServiceRouteVehicleByType(List<Long> transServiceRouteIds, List<Long> academyLocationIds, DataListCriteria dataListCriteria, Long vehicleId, Long vehicleTypeId) {
        Criteria criteria = getCriteria(TransServiceRouteVehicle.class);
        criteria.createAlias("transServiceRoute", "transServiceRoute", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteDriverDetail", "transServiceRouteDriverDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle", "vehicle", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("vehicle.resource", "resource", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("resource.vehicleSubType", "vehicleSubType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteDriverDetail.conductorId", "conductorId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("transServiceRouteDriverDetail.driverId", "driverId", JoinType.LEFT_OUTER_JOIN);
        if (transServiceRouteIds != null && !transServiceRouteIds.isEmpty()) {
            criteria.add(Restrictions.in("transServiceRoute.id", transServiceRouteIds));
        }

        if (vehicleId != null) {
            criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        }

        if (vehicleTypeId != null) {
            criteria.add(Restrictions.eq("vehicleSubType.id", vehicleTypeId));
        }

        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

}
