/*
 * Declares data access for ceremony-to-academy-location mappings, adding a grid listing and two
 * lookups keyed by a ceremony id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCeremonyAcademyLocation;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;

import java.util.List;

public interface CeremonyAcademyLocationDAO extends GenericDAO<CeremonyAcademyLocation, Long> {

    List<CeremonyAcademyLocation> gridData(DataListCriteria criteria, Long ceremonyId);

    /**
     * Returns web-service models, not entities, for one ceremony id and a list of academy location
     * ids.
     */
    List<WSCeremonyAcademyLocation> findMappingByCeremonyAcademyLocation(Long ceremonyId, List<Long> academyLoactionId);

    public List<Long> findPeriodIdsByCeremonyId(Long ceremonyId);

}
