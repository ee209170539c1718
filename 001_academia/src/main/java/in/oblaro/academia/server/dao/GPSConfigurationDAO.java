/*
 * Offers two single-result GPSConfiguration reads beyond GenericDAO: one for an academy location
 * id and one that takes no arguments.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GPSConfiguration;

public interface GPSConfigurationDAO extends GenericDAO<GPSConfiguration, Long>{

	public GPSConfiguration findGPSConfigurationByAcademyLocation(Long academyLocationId);

	public GPSConfiguration findDefaultGPSConfiguration();
}
