/*
 * Data-access contract for OrganizationSupervisoryUnit keyed by Long. It has list queries by
 * StructureType or for active units, and single-unit lookups for the supervision unit, the
 * statutory accounting unit or a short code.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;

import java.util.List;

public interface OrganizationSupervisoryUnitDAO extends GenericDAO<OrganizationSupervisoryUnit, Long> {
	
	/**
	 * StructureType selects which unit list is returned.
	 */
	public List<OrganizationSupervisoryUnit> findSupervisoryManagementAccountUnit(StructureType structureType);
	
	public OrganizationSupervisoryUnit findSupervisionUnit();
	
	public OrganizationSupervisoryUnit findStatutoryAccountingUnit();
	
	public List<OrganizationSupervisoryUnit> findAllActiveSupervisoryUnit();
	
	public OrganizationSupervisoryUnit findByShortCode(String shortCode);
}
