/*
 * Declares no methods of its own; PlacementJobStudent access comes from GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PlacementJobStudent;

public interface PlacementJobStudentDAO extends GenericDAO<PlacementJobStudent, Long> {

}
