/*
 * Data access for campuses, with one lookup listing the campus entities of a given academy
 * location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AcademyLocationCampus;

import java.util.List;

public interface AcademyLocationCampusDAO extends GenericDAO<AcademyLocationCampus, Long>  {

	public List<AcademyLocationCampus> findCampusByAcademyLocation(Long academyLocationId);

}
