package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the ProgramSubject TVET extract (file 307). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface ProgramSubjectTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findProgramSubjectOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
