/*
 * Declares data access for TerminationAcademyLocation entities keyed by Long, with a lookup by
 * termination reason id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TerminationAcademyLocation;

import java.util.List;

public interface TerminationAcademyLocationDAO extends GenericDAO<TerminationAcademyLocation, Long> {
	
	List<TerminationAcademyLocation> findByTerminationReasonId(Long terminationReasonId);
}
