/*
 * Adds one query returning the AcademyLocationCampus entities for a given academy location id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationCampus;

import java.util.List;

public interface AcademyLocationCampusService extends GenericService<AcademyLocationCampus>{

	public List<AcademyLocationCampus> findCampusByAcademyLocation(Long academyLocationId);

}
