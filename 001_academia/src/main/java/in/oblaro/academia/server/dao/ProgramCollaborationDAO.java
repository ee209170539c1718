/*
 * Declares data access for ProgramCollaboration records keyed by Long. @Override makes compilation
 * fail if GenericDAO stops declaring a matching findAll.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramCollaboration;

import java.util.List;

public interface ProgramCollaborationDAO extends GenericDAO<ProgramCollaboration, Long> {

	@Override
	List<ProgramCollaboration> findAll();

	ProgramCollaboration findByName(String partnerName);

	
}
