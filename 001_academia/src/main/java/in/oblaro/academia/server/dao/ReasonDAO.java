/*
 * Binds Reason entities to the shared generic DAO contract under Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Reason;

public interface ReasonDAO extends GenericDAO<Reason, Long> {
}
