package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OrganizationUnitType;

/**
 *
 *  DAO class for Organization Unit Type
 *
 */
public interface OrganizationUnitTypeDAO extends GenericDAO<OrganizationUnitType, Long> {

}
