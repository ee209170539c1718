/*
 * Declares the service contract for FTPServerConfiguration entities, adding one lookup that
 * returns a single configuration for an academy location id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.FTPServerConfiguration;

public interface FTPServerConfigurationService extends GenericService<FTPServerConfiguration>{
	
	public FTPServerConfiguration findByAcademyLoaction(Long academyLocationId);

}
