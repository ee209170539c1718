/*
 * Declares lookups for ProgramNqfLevel records keyed by Long: the full list, or a single record by
 * name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramNqfLevel;

import java.util.List;

public interface ProgramNqfLevelDao extends GenericDAO<ProgramNqfLevel, Long>{
	List<ProgramNqfLevel> findAll();
	ProgramNqfLevel findByName(String programNqfLevelName);

}
