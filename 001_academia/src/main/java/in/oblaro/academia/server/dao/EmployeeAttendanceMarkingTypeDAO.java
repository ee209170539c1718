/*
 * Adds a lookup of one attendance marking type by name to the generic DAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;

public interface EmployeeAttendanceMarkingTypeDAO extends GenericDAO<EmployeeAttendanceMarkingType, Long> {
 EmployeeAttendanceMarkingType findByName(String presentCode);
}
