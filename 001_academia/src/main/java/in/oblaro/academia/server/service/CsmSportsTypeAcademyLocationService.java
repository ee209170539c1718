/*
 * Declares links between sports types and academy locations: a name/value lookup by sports type,
 * plus save and update calls that each take one location and a list of sports type ids and return
 * a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CsmSportsTypeAcademyLocation;

import java.util.List;

public interface CsmSportsTypeAcademyLocationService extends GenericService<CsmSportsTypeAcademyLocation> {

    List<WSNameValue> findByCsmSportsTypesId(Long sportsTypeId);

    Long saveCsmSportsTypeAcademyLocation(Long academyLocationId, List<Long> csmSportsTypesId);

    Long updateCsmSportsTypeAcademyLocation(Long academyLocationId, List<Long> csmSportsTypesId);
}
