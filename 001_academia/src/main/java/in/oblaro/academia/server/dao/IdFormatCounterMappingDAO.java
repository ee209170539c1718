/*
 * Declares IdFormatCounterMapping lookups keyed by an intake year string plus one id or a list of
 * ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.IdFormatCounterMapping;

import java.util.List;

public interface IdFormatCounterMappingDAO extends GenericDAO<IdFormatCounterMapping, Long>{

	IdFormatCounterMapping getCounterByIdCounterPrefix(String intakeYear,Long intakeId);

	List<IdFormatCounterMapping> getCounterByIdCounterPrefixAndidDefinitionIds(String intakeYear,List<Long> intakeId);

	/**
	 * Takes an extra Long type before the id and returns a Long instead of a mapping.
	 */
	Long getCounterByIdCounterPrefixBill(String intakeYear,Long type,Long intakeId);

	
}
