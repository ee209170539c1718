/*
 * Generic GPSConfiguration service with a lookup by academy location and one for the default
 * configuration.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GPSConfiguration;

public interface GPSConfigurationService extends GenericService<GPSConfiguration> {

	GPSConfiguration findGPSConfigurationByAcademyLocation(Long academyLocationId);

	GPSConfiguration findDefaultGPSConfiguration();

}
