/*
 * Serves organization unit types on top of the generic DAO base, adding only a listing of every
 * type sorted by name.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.OrganizationUnitTypeDAO;
import in.oblaro.academia.server.entity.OrganizationUnitType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.springframework.stereotype.Repository;

@Repository("organizationUnitTypeDAO")
public class OrganizationUnitTypeDAOImpl extends GenericDAOImpl<OrganizationUnitType, Long>
        implements OrganizationUnitTypeDAO {

    public OrganizationUnitTypeDAOImpl() {
        super(OrganizationUnitType.class);
    }

    /**
     * No restriction is added, so every OrganizationUnitType row is returned, ordered ascending by
     * typeName as the database compares those values.
     */
    @Override
    public List<OrganizationUnitType> findAll() throws AcademiaApplicationException {
        final Criteria criteria = getCriteria();
        criteria.addOrder(Order.asc("typeName"));
        return executeCriteria(criteria);
    }

}
