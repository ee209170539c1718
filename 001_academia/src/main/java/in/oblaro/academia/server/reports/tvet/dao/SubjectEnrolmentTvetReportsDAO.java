package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the SubjectEnrolment TVET extract (file 503). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface SubjectEnrolmentTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findSubjectEnrolmentOfCurrentYear(String academyLocationIds, Long intakeYearId);
}
