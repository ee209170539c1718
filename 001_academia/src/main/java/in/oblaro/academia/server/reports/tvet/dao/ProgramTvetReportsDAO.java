package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the Program TVET extract (file 301). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface ProgramTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findProgramOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
