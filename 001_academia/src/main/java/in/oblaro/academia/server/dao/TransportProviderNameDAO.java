/*
 * Declares data access for transport provider names through GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransportProviderName;

import java.util.List;

public interface TransportProviderNameDAO extends GenericDAO<TransportProviderName, Long> {
  /**
   * Narrows the provider names to one academy location id.
   */
  List<TransportProviderName> findAllTransportProviderName(Long academyLocationId);
}
