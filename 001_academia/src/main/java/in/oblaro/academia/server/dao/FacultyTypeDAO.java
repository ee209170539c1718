/*
 * Declares Long-keyed data access for FacultyTypeCSM entities, relying only on the inherited
 * GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FacultyTypeCSM;

public interface FacultyTypeDAO extends GenericDAO<FacultyTypeCSM, Long> {

}
