/*
 * Declares lookups for ProgramGroupFinance records keyed by Long: one by name, one returning the
 * whole set, and one returning a list of matches for a name string.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramGroupFinance;

import java.util.List;

public interface ProgramGroupFinanceDAO extends GenericDAO<ProgramGroupFinance, Long> {

	ProgramGroupFinance findByName(String name);

	List<ProgramGroupFinance> findAll();

	/**
	 * Takes the same single String as findByName but returns a list, so more than one record can
	 * match.
	 */
	List<ProgramGroupFinance> findByNames(String name);

}
