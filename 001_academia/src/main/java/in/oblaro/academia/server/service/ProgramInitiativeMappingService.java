/*
 * Extends GenericService for ProgramInitiativeMapping with a String-returning save over
 * WSMappedProgramModel items and a lookup returning those models for one program id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSMappedProgramModel;
import in.oblaro.academia.server.entity.ProgramInitiativeMapping;

import java.util.List;

public interface ProgramInitiativeMappingService extends GenericService<ProgramInitiativeMapping> {

    String saveProgramInitiativeMapping(List<WSMappedProgramModel> wsProgramInitiativeMappingModelList);

    List<WSMappedProgramModel> findAllMappedProgram(Long programId);
}
