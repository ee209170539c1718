package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EmployeeAttendanceMarkingType;

/**
 * The only addition is a lookup by name, which yields a single marking type.
 */
public interface EmployeeAttendanceMarkingTypeService extends GenericService<EmployeeAttendanceMarkingType> {

	/**
	 * Employee Daily Attendance marking type
	 * @param name
	 * @return
	 */
	EmployeeAttendanceMarkingType findByName(String name);
}
