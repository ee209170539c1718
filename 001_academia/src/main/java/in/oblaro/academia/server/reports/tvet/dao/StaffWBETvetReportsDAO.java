package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the StaffWBE TVET extract (file 406). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface StaffWBETvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findStaffWBEOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
