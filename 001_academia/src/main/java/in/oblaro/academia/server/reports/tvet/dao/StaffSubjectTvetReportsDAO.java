package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the StaffSubject TVET extract (file 404). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface StaffSubjectTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findStaffSubjectOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
