/*
 * Extends GenericService for ProgramNqfLevel, redeclaring findAll with an override and adding a
 * lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramNqfLevel;

import java.util.List;

public interface ProgramNqfLevelService extends GenericService<ProgramNqfLevel> {
	
	@Override
	public List<ProgramNqfLevel> findAll();

    public ProgramNqfLevel findByName(String name);
}
