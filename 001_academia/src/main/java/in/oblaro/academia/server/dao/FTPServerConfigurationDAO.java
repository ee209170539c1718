package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FTPServerConfiguration;

/**
 * Interface for {@link FTPServerConfigurationDAO} 
 * 
 *
 */
public interface FTPServerConfigurationDAO extends GenericDAO<FTPServerConfiguration, Long> {

	/**
	 * method is used to find FTP server configuration using academy location id
	 * @param academyLocationId
	 * @return FTP server configuration
	 */
	FTPServerConfiguration findByAcademyLoaction(Long academyLocationId);

}
