package in.oblaro.academia.server.reports.tvet.dao;

import java.util.List;

/**
 * Read query behind the ProviderNQF TVET extract (file 101). Each element is an Object[] whose columns
 * follow the order the report service reads them in.
 */
public interface ProviderNQFTvetReportsDAO {

	/**
	 * Rows for the given academy locations (comma-separated ids) and intake year.
	 */
	List<?> findProviderNQFOfIntakeCurrentAcademic(String academyLocationIds, Long intakeYearId);
}
