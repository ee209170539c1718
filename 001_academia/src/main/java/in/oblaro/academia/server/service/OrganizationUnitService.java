/*
 * Declares OrganizationUnit lookups by supervisory unit, code, academy location, and Purpose with
 * StructureType, plus loader and id-mapping helpers.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface OrganizationUnitService extends GenericService<OrganizationUnit> {
    List<OrganizationUnit> findAll(final Long supervisoryUnitId);

    @Override
    OrganizationUnit findById(final Long id);

    List<OrganizationUnit> findActiveSupervisoryUnitHierarchy(final Long supervisoryUnitId);

    List<OrganizationUnit> findAllExpired();

    /**
     * Overloaded: this form returns a single Long id, while the List form below returns units for
     * several supervisory units.
     */
    Long findDefaultOrganizationUnit(final Long supervisoryUnitId);

    List<OrganizationUnit> findAllIau();

    List<OrganizationUnit> findAllIauAcaemyLocationWise(final Long academyLocationId);

    OrganizationUnit findByCode(final String iauCode);

    OrganizationUnit findOrganizationUnitByIAUCode(final Long academyLocationId, final String iauCode);

    List<OrganizationUnit> findDefaultOrganizationUnit(List<Long> supervisoryUnitId, Purpose purpose, StructureType structureType);

    List<NameValueModel> findDefaultOrganizationUnitForLoader(List<Long> programId);

    /**
     * Returns a Map<Long, Long>, so looking up an absent key yields null rather than failing.
     */
    Map<Long, Long> findUnitIdAndAcademyLocationId(List<Long> organizationUnitIds, Purpose purpose, StructureType oou);

}
