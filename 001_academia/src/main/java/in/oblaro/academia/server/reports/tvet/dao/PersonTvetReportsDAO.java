package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the Person TVET extract (file 400). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface PersonTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findPersonOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
