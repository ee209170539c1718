package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the Staff TVET extract (file 401). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface StaffTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findStaffOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
