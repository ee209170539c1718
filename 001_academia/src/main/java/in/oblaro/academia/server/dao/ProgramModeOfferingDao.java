/*
 * Declares lookups for ProgramModeOffering records keyed by Long: the full list, or a single
 * record by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramModeOffering;

import java.util.List;

public interface ProgramModeOfferingDao extends GenericDAO<ProgramModeOffering, Long>{
	List<ProgramModeOffering> findAll();
	ProgramModeOffering findByName(String programModeOfferingName);

}
