/*
 * Data-access contract for Network keyed by Long, looked up by academy location id together with
 * an IP address string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Network;

public interface NetworkDAO extends GenericDAO<Network, Long> {
		
	public Network findByAcademyLocationId(Long academyLocationId, String ipAddress);
}
