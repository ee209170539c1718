/*
 * Adds a single-record lookup to GenericDAO for FlagColor.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.FlagColor;

public interface FlagColorDAO extends GenericDAO<FlagColor, Long> {
	
	/**
	 * Looks up one color by flag type id and code.
	 */
	FlagColor getByTypeAndCode(Long flagTypeId, String code);
}
