/*
 * Declares the mapping between one termination reason id and a set of academy location ids, which
 * is read back as WSNameValue pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.TerminationAcademyLocation;

import java.util.List;

public interface TerminationAcademyLocationService extends GenericService<TerminationAcademyLocation> {
    List<WSNameValue> findByTerminationReasonId(Long id);

    /**
     * Save and update both take the reason id plus the full list of location ids, and return a
     * Long.
     */
    Long saveTerminationAcademyLocation(Long id, List<Long> academyLocationIds);

    Long updateTerminationAcademyLocation(Long id, List<Long> academyLocationIds);
}
