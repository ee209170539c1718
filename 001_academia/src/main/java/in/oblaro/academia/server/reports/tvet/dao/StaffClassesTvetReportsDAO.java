package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the StaffClasses TVET extract (file 405). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface StaffClassesTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findStaffClassesOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
