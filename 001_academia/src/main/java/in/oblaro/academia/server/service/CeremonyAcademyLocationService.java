/*
 * Declares the service for CeremonyAcademyLocation mappings: a grid for one ceremony and a lookup
 * of mappings by ceremony and a list of academy locations.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCeremonyAcademyLocation;
import in.oblaro.academia.server.entity.CeremonyAcademyLocation;

import java.util.List;

public interface CeremonyAcademyLocationService extends GenericService<CeremonyAcademyLocation> {
	
	public List<CeremonyAcademyLocation> gridData(DataListCriteria criteria, Long ceremonyId);

	/**
	 * Returns web-service models rather than the entity that gridData returns.
	 */
	List<WSCeremonyAcademyLocation> findMappingByCeremonyAcademyLocation(Long ceremonyId,
			List<Long> academyLocationIds);

	
}
