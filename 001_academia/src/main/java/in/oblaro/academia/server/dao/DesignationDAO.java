/*
 * Adds one lookup to GenericDAO: a single Designation fetched by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Designation;

public interface DesignationDAO extends GenericDAO<Designation, Long> {

	Designation findByName(String name);

}
