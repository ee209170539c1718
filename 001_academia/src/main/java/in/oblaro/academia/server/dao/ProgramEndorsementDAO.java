/*
 * Declares lookups for ProgramEndorsement records keyed by Long, adding a single-result search by
 * name to GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramEndorsement;

public interface ProgramEndorsementDAO extends GenericDAO<ProgramEndorsement, Long>{
	ProgramEndorsement findByName(String name);
}
