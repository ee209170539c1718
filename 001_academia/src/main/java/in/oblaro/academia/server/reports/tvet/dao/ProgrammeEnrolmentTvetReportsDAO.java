package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the ProgrammeEnrolment TVET extract (file 501). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface ProgrammeEnrolmentTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findProgrammeEnrolmentOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
