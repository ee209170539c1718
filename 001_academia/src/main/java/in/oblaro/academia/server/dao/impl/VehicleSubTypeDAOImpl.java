/*
 * Reads vehicle sub types through the generic DAO base. It offers the full list and an optionally
 * paged list, both sorted by value in ascending order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.VehicleSubTypeDAO;
import in.oblaro.academia.server.entity.VehicleSubType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

/**
 * The Class VehicleSubTypeDAOImpl.
 */
@Repository("vehicleSubTypeDAO")
public class VehicleSubTypeDAOImpl extends GenericDAOImpl<VehicleSubType, Long> implements VehicleSubTypeDAO {

    /**
     * Instantiates a new vehicle sub type dao impl.
     */
    public VehicleSubTypeDAOImpl() {

        super(VehicleSubType.class);
    }
    
    /** {@inheritDoc} */
    @Override
    public List<VehicleSubType> findAll() throws AcademiaApplicationException {

        // Sorting by value gives a stable alphabetical order for pick lists.
        final Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("value"));
        return executeCriteria(criteria);
    }
    
    /** {@inheritDoc} */
    @Override
    public List<VehicleSubType> findVehicleType(DataListCriteria dataListCriteria) {
        // Same ordering as findAll, but paged when DataListCriteria is given. A null criteria
        // returns the same full list as findAll.
        final Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("value"));
        if(dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

}
