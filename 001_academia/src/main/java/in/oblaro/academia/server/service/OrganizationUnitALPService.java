/*
 * Declares allocation queries for AcademyLocationPurpose records against organization units. Four
 * list queries are paired with counts: the list forms take DataListCriteria for paging, while the
 * counts take only the academy location id, so a count gives the total across all pages.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.MappingErrorModel;
import in.oblaro.academia.server.entity.AcademyLocationPurpose;
import in.oblaro.academia.server.entity.OrganizationUnitALP;

import java.util.List;

public interface OrganizationUnitALPService extends GenericService<OrganizationUnitALP> {

    public List<AcademyLocationPurpose> findUnallocatedALP(Long academyLocationId, DataListCriteria dataListCriteria);

    public Long findUnAllocatedALPCount(Long academyLocationId);

    public List<OrganizationUnitALP> findAllocatedALP(Long academyLocationId, DataListCriteria dataListCriteria);

    public Long findAllocatedALPCount(Long academyLocationId);

    public List<OrganizationUnitALP> findAllocatedALPToOthers(Long academyLocationId, DataListCriteria dataListCriteria);

    public Long findAllocatedALPToOthersCount(Long academyLocationId);

    /**
     * Keyed by organization rather than academy location, and returns MappingErrorModel rows.
     */
    List<MappingErrorModel> findMappingErrors(final Long organizationId);

    List<OrganizationUnitALP> findAllocatedALPByParent(Long academyLocationId, DataListCriteria dataListCriteria);

    public Long findAllocatedALPByParentCount(Long academyLocationId);

    List<OrganizationUnitALP> findALPOfSupervisoryUnit(Long supervisoryUnitId);

    /**
     * Combines the academy location, Purpose and StructureType to return a single
     * OrganizationUnitALP.
     */
    OrganizationUnitALP findOrganizationUnitALP(Long academiLocationId, Purpose purpose, StructureType structureType);

    List<OrganizationUnitALP> findOrganizationUnitCurrency(final Long academiLocationId);
}
