/*
 * Keyed by Integer, not Long; its one lookup returns a String for an academy location id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GoogleAddressKeyConfiguration;

public interface GoogleAddressKeyConfigurationDao extends GenericDAO<GoogleAddressKeyConfiguration, Integer> {

	String findAllByAcademyLocationId(Long academyLocationId);

}
