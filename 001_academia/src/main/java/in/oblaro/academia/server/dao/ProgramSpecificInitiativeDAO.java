/*
 * Data access for ProgramSpecificInitiative entities keyed by Long, adding nothing to GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramSpecificInitiative;

public interface ProgramSpecificInitiativeDAO extends GenericDAO<ProgramSpecificInitiative, Long> {

}
