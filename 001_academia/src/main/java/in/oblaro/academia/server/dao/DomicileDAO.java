/*
 * Adds a name lookup to the generic DAO for domicile records with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Domicile;

public interface DomicileDAO extends GenericDAO<Domicile, Long> {

	Domicile findByName(String name);
}
