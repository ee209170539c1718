/*
 * Exposes only the inherited GenericDAO operations for HostIdentifierType entities and adds no
 * further methods.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HostIdentifierType;

public interface HostIdentifierTypeDAO extends GenericDAO<HostIdentifierType, Long> {
}
