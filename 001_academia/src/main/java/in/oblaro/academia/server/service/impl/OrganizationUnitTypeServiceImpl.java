/*
 * Exposes OrganizationUnitType entities through the generic CRUD service and adds no methods of
 * its own, so every inherited operation runs on the DAO returned by getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationUnitTypeDAO;
import in.oblaro.academia.server.entity.OrganizationUnitType;
import in.oblaro.academia.server.service.OrganizationUnitTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("organizationUnitTypeService")
public class OrganizationUnitTypeServiceImpl extends GenericServiceImpl<OrganizationUnitType> implements OrganizationUnitTypeService {

	@Autowired
	@Qualifier("organizationUnitTypeDAO")
	private OrganizationUnitTypeDAO organizationUnitTypeDAO;

	OrganizationUnitTypeServiceImpl() {
		super();
	}

	/**
	 * Hands GenericServiceImpl the bean named organizationUnitTypeDAO.
	 */
	@Override
	public GenericDAO<OrganizationUnitType, Long> getBaseDAO() {
		return organizationUnitTypeDAO;
	}
}
