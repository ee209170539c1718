/*
 * Extends GenericService for ProgramPhase with one lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramPhase;

public interface ProgramPhaseService extends GenericService<ProgramPhase> {

	ProgramPhase findByName(String name);
}
