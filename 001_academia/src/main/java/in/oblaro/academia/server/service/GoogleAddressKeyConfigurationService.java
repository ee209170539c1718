/*
 * Generic GoogleAddressKeyConfiguration service plus a String lookup by academy location id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GoogleAddressKeyConfiguration;

public interface GoogleAddressKeyConfigurationService extends GenericService<GoogleAddressKeyConfiguration> {

	String findAllByAcademyLocationId(Long id);

}
