/*
 * Binds the generic service operations to ProgramSpecificInitiative and adds none of its own.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramSpecificInitiative;

public interface ProgramSpecificInitiativeService extends GenericService<ProgramSpecificInitiative> {

}
