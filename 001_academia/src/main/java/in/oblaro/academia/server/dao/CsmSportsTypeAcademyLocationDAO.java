/*
 * Fetches CsmSportsTypeAcademyLocation rows linked to the given id, using the query named for the
 * Csm sports type.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CsmSportsTypeAcademyLocation;

import java.util.List;

public interface CsmSportsTypeAcademyLocationDAO extends GenericDAO<CsmSportsTypeAcademyLocation, Long> {

    List<CsmSportsTypeAcademyLocation> findByCsmSportsTypesId(Long id);
}
