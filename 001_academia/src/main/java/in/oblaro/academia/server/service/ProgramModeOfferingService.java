/*
 * Extends GenericService for ProgramModeOffering, redeclaring findAll with an override and adding
 * a single-result lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramModeOffering;

import java.util.List;

public interface ProgramModeOfferingService extends GenericService<ProgramModeOffering> {

	@Override
	public List<ProgramModeOffering> findAll();

	public ProgramModeOffering findByName(String name);
	
	
	
}
