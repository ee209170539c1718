package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the StaffQualification TVET extract (file 403). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface StaffQualificationTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findStaffQualificationOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
