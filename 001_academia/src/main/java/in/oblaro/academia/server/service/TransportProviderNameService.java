/*
 * Extends GenericService for TransportProviderName and adds one lookup that lists the names for a
 * transport provider id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TransportProviderName;

import java.util.List;

public interface TransportProviderNameService extends GenericService<TransportProviderName> {
    
    List<TransportProviderName> findAllTransportProviderName(Long transportProviderId);
    
}
