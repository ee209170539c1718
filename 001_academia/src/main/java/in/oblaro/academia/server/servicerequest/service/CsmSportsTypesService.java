/*
 * Declares the sports types service with a lookup by academy location.
 */
package in.oblaro.academia.server.servicerequest.service;

import in.oblaro.academia.server.entity.CsmSportsTypes;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface CsmSportsTypesService extends GenericService<CsmSportsTypes> {
    /**
     * The exception is unchecked, since the transfer resource throws it undeclared, so callers
     * need not catch it.
     */
    List<CsmSportsTypes> findCsmSportsTypesByAcademyLocationId(Long academyLocationId) throws AcademiaApplicationException;
}
