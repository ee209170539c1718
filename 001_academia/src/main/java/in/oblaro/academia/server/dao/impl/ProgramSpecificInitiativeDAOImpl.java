/*
 * Spring repository for ProgramSpecificInitiative with no extra queries, relying entirely on
 * GenericDAOImpl, which the constructor points at this entity class.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ProgramSpecificInitiativeDAO;
import in.oblaro.academia.server.entity.ProgramSpecificInitiative;

import org.springframework.stereotype.Repository;

@Repository("programSpecificInitiativeDAO")
public class ProgramSpecificInitiativeDAOImpl extends GenericDAOImpl<ProgramSpecificInitiative, Long>
		implements ProgramSpecificInitiativeDAO {

	public ProgramSpecificInitiativeDAOImpl() {
		super(ProgramSpecificInitiative.class);
	}
	
}
