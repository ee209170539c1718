package in.oblaro.academia.server.rules;

import in.oblaro.academia.server.dao.IdFormatCounterByIntakeYearDAO;
import in.oblaro.academia.server.entity.IdFormatCounterByIntakeYear;

/**
 * Returns nothing, so the generated ID reaches the caller through the passed entity or counter, or
 * other side effects; counter updates use the caller's DAO.
 */
public interface IdGenerationRule {
	
	/**
     * Executes an ID generation rule for the specified entity.
     *
     * @param roll the identifier for the current user (e.g., username)
     * @param entity the entity for which the ID is to be generated
     * @param idFormatCounterByIntakeYear the counter record for intake year-based ID formatting
     * @param idFormatCounterByIntakeYearDAO the DAO for accessing and updating the counter
     */
	void executeRule(String roll,Object entity,IdFormatCounterByIntakeYear idFormatCounterByIntakeYear,IdFormatCounterByIntakeYearDAO idFormatCounterByIntakeYearDAO);
}
