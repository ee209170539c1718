/*
 * Queries a vehicle's service history through Hibernate criteria on the generic DAO base. There
 * are three reads: the entry before a given id, a date-bounded projected list for a grid, and the
 * highest odometer reading recorded for the vehicle. The first two order by id descending, so a
 * higher id counts as a later entry.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSVehicleServiceHistory;
import in.oblaro.academia.server.dao.VehicleServiceHistoryDAO;
import in.oblaro.academia.server.entity.VehicleServiceHistory;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * The Class VehicleServiceHistoryDAOImpl.
 */
@Repository("vehicleServiceHistoryDAO")
public class VehicleServiceHistoryDAOImpl extends GenericDAOImpl<VehicleServiceHistory, Long> implements VehicleServiceHistoryDAO {

    /**
     * Instantiates a new vehicle service history dao impl.
     */
    public VehicleServiceHistoryDAOImpl() {

        super(VehicleServiceHistory.class);
    }
    
    /** {@inheritDoc} */
    @Override
    public VehicleServiceHistory findByVehicle(final Long id, final Long vehicleId) {
        
        // Finds the vehicle's service entry with the largest id below the given id, or its newest
        // entry when id is null. With ids 5, 9 and 12, id 12 gives 9 and null gives 12.
        final Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        if(id != null) {
            criteria.add(Restrictions.lt("id", id));
        }
        criteria.addOrder(Order.desc("id"));
        criteria.setMaxResults(1);
        // With no earlier entry, as for id 5 in the example, uniqueResult() returns null and so
        // does this method.
        final Object object = criteria.uniqueResult();
        if(object != null) {
            return (VehicleServiceHistory)object;
        }
        return null;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("unchecked")
    public List<WSVehicleServiceHistory> findByCriteria(final DataListCriteria dataListCriteria, final Long vehicleId, final Date dateFrom, final Date dateTill) {

        // Builds rows of WSVehicleServiceHistory straight from columns, not entities. Each
        // projection alias must match a bean property name for aliasToBean to set it.
        final Criteria criteria = getCriteria();
        // The outer join keeps entries with no user. Their printName, code and userId stay null.
        criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
        final ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.property("id"), "id");
        projectionList.add(Projections.property("serviceDate"), "serviceDate");
        projectionList.add(Projections.property("nextServiceDueDate"), "nextServiceDueDate");
        projectionList.add(Projections.property("odometerReading"), "odometerReading");
        projectionList.add(Projections.property("amount"), "amount");
        projectionList.add(Projections.property("servicedBy"), "servicedBy");
        projectionList.add(Projections.property("remark"), "remark");
        // The user's first name is what the bean carries as printName.
        projectionList.add(Projections.property("user.firstName"), "printName");
        projectionList.add(Projections.property("user.code"), "code");
        projectionList.add(Projections.property("user.id"), "userId");
        criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        // Both date bounds are inclusive, and either may be null to leave that side open.
        if(dateFrom != null) {
            criteria.add(Restrictions.ge("serviceDate", dateFrom));
        }
        if(dateTill != null) {
            criteria.add(Restrictions.le("serviceDate", dateTill));
        }
        // Paging is applied only when a DataListCriteria is given. Otherwise every matching entry
        // is returned.
        if(dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        criteria.setProjection(projectionList);
        criteria.addOrder(Order.desc("id"));
        criteria.setResultTransformer(Transformers.aliasToBean(WSVehicleServiceHistory.class));
        return criteria.list();
    }

    /** {@inheritDoc} */
    @Override
    public Double findByMaxValueOdometerReading(final Long vehicleId) {
        
        // Returns the largest odometerReading among the vehicle's service entries. A vehicle with
        // no entries gets null, because SQL MAX over no rows is null.
        final Criteria criteria = getCriteria(VehicleServiceHistory.class);
        // This alias is an inner join, but the vehicle id filter would drop entries without a
        // vehicle anyway.
        criteria.createAlias("vehicle", "vehicle");
        criteria.add(Restrictions.eq("vehicle.id", vehicleId));
        criteria.setProjection(Projections.max("odometerReading"));
        return (Double) criteria.uniqueResult();
    }

}
