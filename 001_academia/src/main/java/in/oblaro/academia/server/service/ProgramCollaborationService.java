/*
 * Declares ProgramCollaboration lookups, redeclaring the inherited findAll and adding a
 * single-result lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramCollaboration;

import java.util.List;

public interface ProgramCollaborationService extends GenericService<ProgramCollaboration>{

	@Override
	public  List<ProgramCollaboration> findAll();

	public ProgramCollaboration findByName(String name);
}
