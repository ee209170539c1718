/*
 * Declares OrganizationSupervisoryUnit lookups by StructureType, by short code and by active
 * state, plus two parameterless single-unit lookups.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.server.entity.OrganizationSupervisoryUnit;

import java.util.List;

public interface OrganizationSupervisoryUnitService extends GenericService<OrganizationSupervisoryUnit> {
    List<OrganizationSupervisoryUnit> findSupervisoryUnits(final StructureType structureType);

    /**
     * Takes no arguments and returns one unit, so no argument chooses among candidates.
     */
    OrganizationSupervisoryUnit findSupervisionUnitId();

    OrganizationSupervisoryUnit findStatutoryAccountingUnit();

    List<OrganizationSupervisoryUnit> findAllActiveSupervisoryUnit();

    OrganizationSupervisoryUnit findByShortCode(final String shortCode);
}
