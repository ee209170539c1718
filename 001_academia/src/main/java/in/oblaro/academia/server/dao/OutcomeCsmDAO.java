package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.OutcomeCSM;

/**
 * DAO for OutcomeCSM entities keyed by Long ids, with a lookup by outcome value.
 */
public interface OutcomeCsmDAO extends GenericDAO<OutcomeCSM, Long> {

	/**
	 * To find Outcome by its value
	 * 
	 * @param outcomeValue
	 * @return
	 */
	OutcomeCSM findOutcomeByValue(String outcomeValue);

}
