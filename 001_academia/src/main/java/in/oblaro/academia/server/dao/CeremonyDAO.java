/*
 * Declares data access for ceremonies through GenericIDGenDAO rather than GenericDAO, with
 * searches that return lightweight web-service models.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CeremonyGridParameters;
import in.oblaro.academia.common.wsentity.WSBasicCeremonyData;
import in.oblaro.academia.common.wsentity.WSCreateCeremony;
import in.oblaro.academia.server.entity.Ceremony;

import java.util.List;
import java.util.Map;

public interface CeremonyDAO extends GenericIDGenDAO<Ceremony, Long> {

    List<WSBasicCeremonyData> findCeremonyDetailsByCeremonyNameOrId(String name, List<Long> academyLocationIds);

    /**
     * Takes the same two arguments as findCeremonyRecordsTotalCount below, which returns a Long
     * total instead of rows.
     */
    List<WSBasicCeremonyData> findCeremonyRecords(DataListCriteria c,
            CeremonyGridParameters ceremonyGridParameters);

    Long findCeremonyRecordsTotalCount(DataListCriteria c,
            CeremonyGridParameters ceremonyGridParameters);

    /**
     * Returns a Map of Long to Long for a list of ceremony ids.
     */
    Map<Long, Long> findMappedStudentCount(List<Long> ceremonyIds);

    List<WSCreateCeremony> findCeremoyByStudentId(Long studentId);

    /**
     * Takes the ceremony id as a String, unlike the Long ids used by the other methods here.
     */
    WSBasicCeremonyData findCeremonyDetailsByCeremonyId(String ceremonyId);

    List<WSCreateCeremony> findCeremoyByStudentIdAndPeriodId(Long studentId, Long periodId);

}
