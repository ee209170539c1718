/*
 * Declares access to ProgramPhase records keyed by Long, plus a single-result lookup by name.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramPhase;

public interface ProgramPhaseDAO extends GenericDAO<ProgramPhase, Long> {

	public ProgramPhase findByName(String name);

}
