/*
 * Data-access contract for OrganizationUnitALP keyed by Long, handling how academy location
 * purposes are allocated to organization units. Queries come in four pairs: unallocated,
 * allocated, allocated to others and by parent. In each pair, the list method takes
 * DataListCriteria and its Count method takes the same ids without it.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.OrganizationUnitALP;

import java.util.List;

public interface OrganizationUnitALPDAO extends GenericDAO<OrganizationUnitALP, Long> {
	
	/**
	 * Returns AcademyLocationPurpose rather than OrganizationUnitALP.
	 */
	public List<AcademyLocationPurpose> findUnallocatedALP(Long organizationUnitId, DataListCriteria criteria);
	
	public Long findUnAllocatedALPCount(Long organizationUnitId);
	
	public List<OrganizationUnitALP> findAllocatedALP(Long organizationUnitId, DataListCriteria criteria);

	public Long findAllocatedALPCount(Long organizationUnitId);
	
	/**
	 * Takes both the parent unit id and the current unit id. Keep the same order in the paired
	 * count call.
	 */
	public List<OrganizationUnitALP> findAllocatedALPToOthers(Long parentOrganizationUnitId, Long organizationUnitId, DataListCriteria criteria);
	
	public Long findAllocatedALPToOthersCount(Long parentOrganizationUnitId, Long organizationUnitId);
	
	public List<Long> findAcademyLocationPurposeIds(Long organizationUnitId);
	
	public List<OrganizationUnitALP> findAllocatedALPByParent(Long parentId, DataListCriteria criteria);
	
	public Long findAllocatedALPByParentCount(Long parentId);
	
	/**
	 * Returns a single result chosen by unit id, Purpose and StructureType together.
	 */
	public OrganizationUnitALP findOrganizationUnitALP(Long organizationUnitId, Purpose purpose, StructureType structureType);
	
	public List<OrganizationUnitALP> findOrganizationUnitCurrency(Long organizationUnitId);
	
}
