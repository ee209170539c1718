/*
 * Exposes only the inherited GenericDAO operations for HostIdentifier entities and adds no further
 * methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostIdentifier;

public interface HostIdentifierDAO extends GenericDAO<HostIdentifier, Long> {
	
}
