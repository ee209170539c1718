/*
 * Exposes read-only queries for organization supervisory units, each delegating to one DAO method
 * inside a read-only transaction that joins a caller's transaction. The queries return either a
 * single unit or a list, filtered by structure type, status or short code. The same DAO is handed
 * to the generic base class through getBaseDAO for its standard operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.OrganizationSupervisoryUnitDAO;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;
import in.oblaro.academia.server.service.OrganizationSupervisoryUnitService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("organizationSupervisoryUnitService")
public class OrganizationSupervisoryUnitServiceImpl extends GenericServiceImpl<OrganizationSupervisoryUnit> implements OrganizationSupervisoryUnitService {

	@Autowired
	@Qualifier("organizationSupervisoryUnitDAO")
	private OrganizationSupervisoryUnitDAO organizationSupervisoryUnitDAO;

	OrganizationSupervisoryUnitServiceImpl() {
	}

	/**
	 * The method name differs from the DAO call: it delegates to
	 * findSupervisoryManagementAccountUnit with the given structure type, so the filtering rules
	 * live in that query.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<OrganizationSupervisoryUnit> findSupervisoryUnits(StructureType structureType) {
		return organizationSupervisoryUnitDAO.findSupervisoryManagementAccountUnit(structureType);
	}
	
	@Override
	public GenericDAO<OrganizationSupervisoryUnit, Long> getBaseDAO() {
		return organizationSupervisoryUnitDAO;
	}

	/**
	 * Despite the Id in its name, this returns the whole unit entity from findSupervisionUnit, not
	 * an identifier.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public OrganizationSupervisoryUnit findSupervisionUnitId() {
		return organizationSupervisoryUnitDAO.findSupervisionUnit();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public OrganizationSupervisoryUnit findStatutoryAccountingUnit() {
		return organizationSupervisoryUnitDAO.findStatutoryAccountingUnit();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<OrganizationSupervisoryUnit> findAllActiveSupervisoryUnit() {
		return organizationSupervisoryUnitDAO.findAllActiveSupervisoryUnit();
	}

	/**
	 * Passes the short code through unchanged; matching, including case sensitivity, is done by
	 * the DAO.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public OrganizationSupervisoryUnit findByShortCode(String shortCode) {
		return organizationSupervisoryUnitDAO.findByShortCode(shortCode);
	}


}
