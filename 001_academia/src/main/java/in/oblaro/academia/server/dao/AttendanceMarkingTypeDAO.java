/*
 * Looks up a single AttendanceMarkingType by its name, on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AttendanceMarkingType;

public interface AttendanceMarkingTypeDAO extends GenericDAO<AttendanceMarkingType, Long> {

	AttendanceMarkingType findByName(String name);

}
