package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the Subject TVET extract (file 303). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface SubjectTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findSubjectOfCurrentYear(String academyLocationIds, Long intakeYearId);
}
