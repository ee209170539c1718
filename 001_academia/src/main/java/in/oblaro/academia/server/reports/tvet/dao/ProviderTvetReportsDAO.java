package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the Provider TVET extract (file 100). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface ProviderTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findProviderTvetOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
