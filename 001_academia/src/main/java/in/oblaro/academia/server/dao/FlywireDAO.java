package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Flywire;

/**
 * Flywire configuration is looked up per academy location through findByAcademyLocationId.
 */
public interface FlywireDAO extends GenericDAO<Flywire, Long> {

	/**
	 * Fetches the flywire configuration for the given academy location.
	 * @param academyLocationId Id of the academy location.
	 * @return Returns the Flywire object for the academy location.
	 */
	public Flywire findByAcademyLocationId(Long academyLocationId);
}
